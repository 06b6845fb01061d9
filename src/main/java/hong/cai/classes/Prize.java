/*
 * Gson model holding prize amounts as strings for many lottery types. Each JSON key equals its
 * field name. A key missing from the payload leaves its field null, so a lottery that reports only
 * a few prize tiers yields mostly null fields.
 */
package hong.cai.classes;

import com.google.gson.annotations.SerializedName;

/**
 * 所有彩种的奖金模型
 */
public class Prize {

	// 单位奖金，两种玩法
	@SerializedName("unitPrize")
	public String unitPrize;

	// 一等奖
	@SerializedName("firstPrize")
	public String firstPrize;

	// 二等奖
	@SerializedName("secondPrize")
	public String secondPrize;

	// 三等奖
	@SerializedName("thirdPrize")
	public String thirdPrize;

	// 排列3单复式
	@SerializedName("p3UnitPrize")
	public String p3UnitPrize;

	// 排列3-组三单复式
	@SerializedName("p3G3UnitPrize")
	public String p3G3UnitPrize;

	// 排列3-组六单复式
	@SerializedName("p3G6UnitPrize")
	public String p3G6UnitPrize;

	// 排列5单复式
	@SerializedName("p5UnitPrize")
	public String p5UnitPrize;

	/**
	 * A separate key from p3G6UnitPrize; a payload that uses one name does not fill the other.
	 */
	@SerializedName("g6UnitPrize")
	public String g6UnitPrize;

	/**
	 * Likewise separate from p3G3UnitPrize; each is filled only by its own exact key.
	 */
	@SerializedName("g3UnitPrize")
	public String g3UnitPrize;

	// 四等奖
	@SerializedName("fourthPrize")
	public String fourthPrize;

	// 五等奖
	@SerializedName("fifthPrize")
	public String fifthPrize;

	// 六等奖
	@SerializedName("sixthPrize")
	public String sixthPrize;

	// 七等奖
	@SerializedName("seventhPrize")
	public String seventhPrize;

	// 八等奖
	@SerializedName("eighthPrize")
	public String eighthPrize;

	// 七星彩十二选二中奖的奖金
	@SerializedName("select12to2Prize")
	public String select12to2Prize;

	// 福彩3D七等奖情况
	@SerializedName("sevenPrize")
	public String sevenPrize;

}
