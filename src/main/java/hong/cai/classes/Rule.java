/*
 * Gson model linking a lottery id and play type to its rule text.
 */
package hong.cai.classes;

import com.google.gson.annotations.SerializedName;

/**
 * 规则模型
 */
public class Rule {

	@SerializedName("wLotteryId")
	public String wLotteryId;

	@SerializedName("playType")
	public String playType;

	@SerializedName("rule")
	public String rule;

}
