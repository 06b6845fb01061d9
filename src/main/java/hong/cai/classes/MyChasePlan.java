/*
 * Gson model of one chase plan, covering its periods, costs, prizes and stop flags. It is
 * Serializable, and every field is a String, int or boolean. The JSON keys id and state land in
 * chasingId and chasingNoState. getState turns a raw state code into display text.
 */
package hong.cai.classes;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 我的追号计划
 */
public class MyChasePlan implements Serializable {

	@SerializedName("lotteryType")
	public String lotteryType;

	@SerializedName("createTimeStr")
	public String createTimeStr;

	/**
	 * The JSON key "id" fills this field, so a payload key named chasingId is ignored.
	 */
	@SerializedName("id")
	public int chasingId;

	@SerializedName("userId")
	public int userId;

	@SerializedName("userName")
	public String userName;

	public static final String CHASING_STOPED = "STOPED"; // 已停止

	public static final String CHASING_RUNNING = "RUNNING";// 追号中

	/**
	 * Holds the raw code that getState expects, either "RUNNING" or "STOPED", spelled exactly so.
	 */
	@SerializedName("state")
	public String chasingNoState;

	@SerializedName("nextMultiple")
	public String nextMultiple;

	@SerializedName("curPeriodId")
	public String curPeriodId;

	@SerializedName("chaseTotalSize")
	public String chaseTotalSize; // 期数

	@SerializedName("chasedSize")
	public String chasedSize;// 已投期数

	@SerializedName("totalCost")
	public int totalCost; // 总投入,追号总金额

	@SerializedName("chasedCost")
	public String chasedCost; // 已投入金额

	@SerializedName("totalPrize")
	public int totalPrize;// 总中奖金额

	@SerializedName("prizeForWonStop")
	public String prizeForWonStop;// 中奖后的奖金

	@SerializedName("canStop")
	public boolean canStop;

	@SerializedName("wonStop")
	public boolean wonStop; // 中奖是否停止

	@SerializedName("multiples")
	public String multiples; // 追号倍数

	@SerializedName("errorMsg")
	public String errorMsg;

	@SerializedName("version")
	private String version;

	/**
	 * Calls equals on the constants, so a null input returns null instead of throwing. Matching is
	 * case-sensitive: "RUNNING" gives "追号中", but "running" gives null.
	 */
	public static String getState(String state) {
		if (CHASING_RUNNING.equals(state)) {
			return "追号中";
		} else if (CHASING_STOPED.equals(state)) {
			return "已停止";
		}
		return null;

	}

}
