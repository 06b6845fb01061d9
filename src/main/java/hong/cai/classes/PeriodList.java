/*
 * Gson model of one lottery period: its id, number, title, state and time strings. periodNumber
 * has no annotation, so Gson reads it from a key of the same name. The JSON key endJoinTime_single
 * fills wLotteryIdendJoinTime_single, not a field named endJoinTime_single.
 */
package hong.cai.classes;

import com.google.gson.annotations.SerializedName;

/**
 * 期次列表
 */
public class PeriodList {

	/**
	 * The state field is compared against these constants. They are mixed-case, for example
	 * "SaleEnded", and matching is exact, so "saleended" matches none of them.
	 */
	public static final String STATE_INITED = "Inited"; // 已初始化

	public static final String STATE_STARTED = "Started"; // 发行

	public static final String STATE_SALEENDED = "SaleEnded"; // 封单

	public static final String STATE_PAUSED = "Paused"; // 暂停

	public static final String STATE_FINISHED = "Finished"; // 结束

	// 期次id
	@SerializedName("wLotteryId")
	public String wLotteryId;

	// 期次编号
	public String periodNumber;

	// 期次标题
	@SerializedName("periodTitle")
	public String periodTitle;

	// 投注状态
	@SerializedName("state")
	public String state;

	// 完成时间？
	@SerializedName("endedTime")
	public String endedTime;

	// 开奖时间
	@SerializedName("prizeTime")
	public String prizeTime;

	// 下单截止时间-单选
	@SerializedName("endJoinTime_single")
	public String wLotteryIdendJoinTime_single;

	// 下单截止时间-复式
	@SerializedName("endJoinTime_compound")
	public String endJoinTime_compound;

	// 期次发单时间-合买转自供-单选
	@SerializedName("selfEndInitTime_single")
	public String selfEndInitTime_single;

	// 期次发单时间-合买转自供-复式
	@SerializedName("selfEndInitTime_compound")
	public String selfEndInitTime_compound;

	// 期次发单时间-自供转合买-单选
	@SerializedName("shareEndInitTime_single")
	public String shareEndInitTime_single;

	// 期次发单时间-自供转合买-复式
	@SerializedName("shareEndInitTime_compound")
	public String shareEndInitTime_compound;

}
