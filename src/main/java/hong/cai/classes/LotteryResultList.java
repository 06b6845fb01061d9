/*
 * Gson model of one period's draw results for a lottery type. Sales, pool, times and the result
 * are kept as raw strings. The prize and winUnit keys deserialize into lists of Prize and WinUnit
 * objects, and errorMsg carries error text next to the data.
 */
package hong.cai.classes;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LotteryResultList {

	@SerializedName("lotteryType")
	public String lotteryType;

	@SerializedName("periodId")
	public String periodId;

	@SerializedName("periodTitle")
	public String periodTitle;

	@SerializedName("periodNumber")
	public String periodNumber;

	@SerializedName("errorMsg")
	public String errorMsg;

	@SerializedName("result")
	public String result;

	@SerializedName("endCashTime")
	public String endCashTime;

	@SerializedName("prizeTime")
	public String prizeTime;

	@SerializedName("totalSales")
	public String totalSales;

	@SerializedName("prizePool")
	public String prizePool;

	@SerializedName("prize")
	public ArrayList<Prize> prize;

	@SerializedName("winUnit")
	public ArrayList<WinUnit> winUnit;
}
