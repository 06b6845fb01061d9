/*
 * A bet ticket, built in code through the constructor and also read back with Gson. The
 * constructor sets every field except process and errorMsg, which only a parsed response can fill.
 * The class has no no-argument constructor, so Gson creates parsed instances without running this
 * one, and any key absent from the JSON leaves its field at the default.
 */
package hong.cai.classes;

import com.google.gson.annotations.SerializedName;

public class TicketProperty {

	/**
	 * Takes 17 arguments in the same order as the field declarations. Many neighbouring arguments
	 * share a type (cost, multiple, units, playType are all int), so passing two of them in
	 * swapped order still compiles.
	 */
	public TicketProperty(int mode, String periodNumber, int cost,
			int multiple, int units, int playType, String type,
			String passType, String specialFlag, String value, String userId,
			String tradePassword, boolean isChase, int periodSizeOfChase,
			int totalCostOfChase, boolean wonStopOfChase,String orderId) {
		super();
		this.mode = mode;
		this.periodNumber = periodNumber;
		this.cost = cost;
		this.multiple = multiple;
		this.units = units;
		this.playType = playType;
		this.type = type;
		this.passType = passType;
		this.specialFlag = specialFlag;
		this.value = value;
		this.userId = userId;
		this.tradePassword = tradePassword;
		// The chase settings: isChase, the number of periods, the total chase cost, and whether to
		// stop after a win.
		this.isChase = isChase;
		this.periodSizeOfChase = periodSizeOfChase;
		this.totalCostOfChase = totalCostOfChase;
		this.wonStopOfChase = wonStopOfChase;
		this.orderId = orderId;
	}

	@SerializedName("mode")
	public int mode;

	@SerializedName("periodNumber")
	public String periodNumber;

	@SerializedName("cost")
	public int cost;

	@SerializedName("multiple")
	public int multiple;

	@SerializedName("units")
	public int units;

	@SerializedName("playType")
	public int playType;

	// value的type，如:digital
	@SerializedName("type")
	public String type;

	@SerializedName("passType")
	public String passType;

	// 特殊标记，如:white
	@SerializedName("specialFlag")
	public String specialFlag;

	// value,如: 01,02-01,02-03
	@SerializedName("value")
	public String value;

	@SerializedName("userId")
	public String userId;

	/**
	 * Sent and read under the JSON key "userPwd", not "tradePassword".
	 */
	@SerializedName("userPwd")
	public String tradePassword;

	@SerializedName("isChase")
	public boolean isChase;

	@SerializedName("periodSizeOfChase")
	public int periodSizeOfChase;

	@SerializedName("totalCostOfChase")
	public int totalCostOfChase;

	@SerializedName("wonStopOfChase")
	public boolean wonStopOfChase;

	@SerializedName("orderId")
	public String orderId;

	/**
	 * process and errorMsg are not constructor parameters, so a ticket built in code has both null
	 * until a response is parsed.
	 */
	@SerializedName("process")
	public String process;
	
	@SerializedName("errorMsg")
	public String errorMsg;
}
