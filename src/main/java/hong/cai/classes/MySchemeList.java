/*
 * Serializable Gson model of one scheme record. It comes with sets of constants for comparing its
 * status strings: scheme state, print state, joint-purchase state and winning update status.
 * getWinningState converts winningUpdateStatus into display text, and the other status fields are
 * compared against the constants directly.
 */
package hong.cai.classes;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MySchemeList implements Serializable{
	
	/**
	 * Several constants share a value: "SUCCESS" appears three times and "FULL" twice. The value
	 * alone cannot tell them apart, so it is the field being compared (schemeState,
	 * schemePrintState or state) that decides which meaning applies.
	 */
	public static final String SCHEMESTATE_SUCCESS="SUCCESS";//验证成功
	public static final String SCHEMESTATE_FULL="FULL";//已满员
	public static final String SCHEMESTATE_UNFULL="UNFULL";//未满员
	public static final String SCHEMESTATE_REFUNDMENT="REFUNDMENT";//已返款
	public static final String SCHEMESTATE_CANCEL="CANCEL";//已撤销
	public static final String SCHEME_PRIN_PRINT="PRINT";//出票中
	public static final String SCHEME_PRIN_SUCCESS="SUCCESS";//出票成功
	public static final String SCHEME_PRIN_FAILED="FAILED";//出票失败
	public static final String SCHEME_PRIN_UNPRINT="UNPRINT";//等待出票

	/**
	 * "FAILD" and SCHEME_PRIN_FAILED's "FAILED" are different strings, so each only matches its
	 * own field's exact spelling.
	 */
	public static final String STATE_FAILD="FAILD";
	public static final String STATE_FULL="FULL";
	public static final String STATE_SUCCESS="SUCCESS";
	
	/**
	 * getWinningState has no branch for this value, so "NONE" maps to an empty string there.
	 */
	public static final String UPDATE_NONE="NONE";//未开奖
	public static final String UPDATE_WINNING_UPDATED="WINNING_UPDATED";//未派奖
	public static final String UPDATE_PRICE_UPDATED="PRICE_UPDATED";//已派奖

	@SerializedName("winningUpdateStatus")
	public String winningUpdateStatus;
	
	@SerializedName("periodNumber")
	public String periodNumber;

	@SerializedName("plPlayType")
	public String plPlayType;
	
	/**
	 * Parsed as a double here, while TicketProperty.multiple is an int.
	 */
	@SerializedName("multiple")
	public double multiple;
	
	@SerializedName("start")
	public int start;

	@SerializedName("lotteryType")
	public String lotteryType;
	
	@SerializedName("sponsorId")
	public String sponsorId;

	@SerializedName("sponsorName")
	public String sponsorName;
	
	@SerializedName("schemeId")
	public String schemeId;
	
	@SerializedName("schemeState")
	public String schemeState; // 方案状态

	@SerializedName("myBonus")
	public String myBonus;
	
	@SerializedName("state")
	public String state;// 合买状态
	
	@SerializedName("schemePrintState")
	public String schemePrintState; // 方案打印状态
	
	@SerializedName("schemeCost")
	public String schemeCost;

	/*
	 * 奖金
	 */
	@SerializedName("prize")
	public String prize;
	
	/*
	 * 税后金额
	 */
	@SerializedName("prizeAfterTax")
	public String prizeAfterTax;
	
	
	@SerializedName("count")
	public int count;
	
	@SerializedName("units")
	public String units;

	@SerializedName("schemeNumber")
	public String schemeNumber;

    /**
     * Filled from the JSON key "userPwd", the same key that TicketProperty uses for its
     * tradePassword.
     */
    @SerializedName("userPwd")
    public String tradePassword;

	@SerializedName("createTimeStr")
	public String createTimeStr;
	
	@SerializedName("errorMsg")
	public String errorMsg;

	@SerializedName("won")
	public boolean won;

	@SerializedName("isLook")
	public int isLook;
	
	@SerializedName("sendToPrint")
	public boolean sendToPrint;
	
	@SerializedName("userId")
	public int userId;
	
	/**
	 * Returns "未派奖" for WINNING_UPDATED and "已派奖" for PRICE_UPDATED. Any other input, including
	 * "NONE" and null, gives an empty string rather than null, unlike MyChasePlan.getState.
	 */
	public static String getWinningState(String state) {
		String statString = "";
		if (MySchemeList.UPDATE_WINNING_UPDATED.equals(state)) {
			statString = "未派奖";
		} else if (MySchemeList.UPDATE_PRICE_UPDATED.equals(state)) {
			statString = "已派奖";
		}
		return statString;
	}

}
