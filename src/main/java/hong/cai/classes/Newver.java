/*
 * Gson model of new-version info; version is parsed as an int, name fills verName, and hasNew
 * stays false when absent.
 */
package hong.cai.classes;

import com.google.gson.annotations.SerializedName;

/**
 * 新版本信息
 */
public class Newver {

	@SerializedName("hasNew")
	public boolean hasNew;// 是否有新版本

	@SerializedName("version")
	public int version;// 最新版本

	@SerializedName("name")
	public String verName;// 最新版本名称

	@SerializedName("url")
	public String url;// 更新地址

	@SerializedName("info")
	public String info;// 更新信息

}
