/*
 * Gson model holding a lottery id and an order id as strings.
 */
package hong.cai.classes;

import com.google.gson.annotations.SerializedName;

/**
 * 单个中奖信息模型
 */
public class LotteryDetail {
	@SerializedName("wLotteryId")
	public String wLotteryId;

	@SerializedName("orderId")
	public String orderId;

}
