/*
 * Gson model of a news list item; the JSON key title fills titleString, and the other keys match
 * their field names.
 */
package hong.cai.classes;

import com.google.gson.annotations.SerializedName;

/**
 * 资讯列表
 */
public class News {

	@SerializedName("title")
	public String titleString;
	
	@SerializedName("content")
	public String content;

	@SerializedName("analyse")
	public String analyse;
	
	@SerializedName("singleAnalyse")
	public String singleAnalyse;
	
	@SerializedName("id")
	public String id;
	
	@SerializedName("lotteryType")
	public String lotteryType;

}
