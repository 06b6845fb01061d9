/*
 * Gson model for a report exchange; the JSON key id fills UserId and password fills tradePassword,
 * and only errorMsg is public.
 */
package hong.cai.classes;

import com.google.gson.annotations.SerializedName;

/**
 * 咨询返回模型
 */
public class Report {
	
	@SerializedName("id")
	private String UserId;
	
	@SerializedName("password")
	private String tradePassword;
	
	@SerializedName("report")
	private String report;

	//0撤销合买方案（已满员）
	//1冻结方案（已天截止）
	//2投注金额（拒绝投注）
	//3出票方案（拒绝出票）
	//4出票返款（出票失败）
	//5中奖返款（方案中奖）
	@SerializedName("errorMsg")
	public String errorMsg;
}
