/*
 * Gson model of news details: the same fields as News, with title mapped to titleString, plus a
 * lastContent string.
 */
package hong.cai.classes;

import com.google.gson.annotations.SerializedName;

/**
 * 资讯详情
 */
public class NewsDetail {

	@SerializedName("title")
	public String titleString;

	@SerializedName("content")
	public String content;

	@SerializedName("analyse")
	public String analyse;

	@SerializedName("singleAnalyse")
	public String singleAnalyse;
	
	@SerializedName("lastContent")
	public String lastContent;

	@SerializedName("id")
	public String id;

	@SerializedName("lotteryType")
	public String lotteryType;

}
