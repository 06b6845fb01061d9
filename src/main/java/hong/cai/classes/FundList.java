/*
 * Gson-mapped fund-detail entry whose JSON keys are renamed into Java fields. The class also
 * carries code constants and ConvertName, which turns a FUND_* code into a Chinese display label.
 * Every value except userId, start and count is kept as a string, so amounts are not parsed here.
 */
package hong.cai.classes;

import com.google.gson.annotations.SerializedName;

public class FundList {
    @SerializedName(value = "id")
    public String fundingDetailId;
    @SerializedName(value = "money")
    public String money;
    @SerializedName(value = "resultMoney")
    public String resultMoney;
    /**
     * The JSON key mode fills fundingDetails and type fills fundingPrograms, so the field names do
     * not match the keys; trace data by the annotation value.
     */
    @SerializedName(value = "mode")
    public String fundingDetails;
    @SerializedName(value = "createTimeStr")
    public String createTimeStr;
    @SerializedName(value = "remarkString")
    public String remarkString;
    @SerializedName(value = "lotteryType")
    public String lotteryType;
    @SerializedName(value = "userId")
    public int userId;
    @SerializedName(value = "userName")
    public String userName;
    /**
     * userPwd fills tradePassword, as in DrawingList and DrawingOrder.
     */
    @SerializedName(value = "userPwd")
    public String tradePassword;
    @SerializedName(value = "start")
    public int start;
    @SerializedName(value = "count")
    public int count;
    @SerializedName(value = "type")
    public String fundingPrograms;

    // IN 收入 OUT支出 NONE无变化
    public static final String FUNDING_NONE = "NONE";
    public static final String FUNDING_IN = "IN";
    public static final String FUNDING_OUT = "OUT";
    /**
     * These are the codes ConvertName recognises; any string without a branch there yields null.
     */
    public static final String FUND_SUBSCRIPTION = "SUBSCRIPTION";
    public static final String FUND_DRAWING = "DRAWING";
    public static final String FUND_SCHEME_BONUS = "SCHEME_BONUS";
    public static final String FUND_PAY = "PAY";
    public static final String FUND_CANCEL_SUBSCRIPTION = "CANCEL_SUBSCRIPTION";
    public static final String FUND_BAODI = "BAODI";
    public static final String FUND_CANCEL_BAODI = "CANCEL_BAODI";
    public static final String FUND_CANCEL_SCHEME = "CANCEL_SCHEME";
    public static final String FUND_REFUNDMENT_SCHEME = "REFUNDMENT_SCHEME";
    public static final String FUND_SCHEME_COMMISSION = "SCHEME_COMMISSION";
    public static final String FUND_ADMIN_OPR = "ADMIN_OPR";
    public static final String FUND_CHASE = "CHASE";
    public static final String FUND_STOP_CHASE = "STOP_CHASE";
    public static final String FUND_DRAWINGFAIL = "DRAWINGFAIL";
    public static final String FUND_ADMINPAY = "ADMINPAY";
    public static final String FUND_RECHARGEACTIVITY = "RECHARGEACTIVITY";
    public static final String FUND_AGENTOPR = "AGENTOPR";
    public static final String FUND_REBATE = "REBATE";


    /**
     * Tests str against each code in order and returns the first matching label. equals is called
     * on the constant, so a null str matches nothing and returns null, as does any unknown code.
     * FUND_PAY and FUND_ADMIN_OPR return the same label.
     */
    public static String ConvertName(String str) {
        if (FUND_SUBSCRIPTION.equals(str)) {
            return "投注";
        } else if (FUND_DRAWING.equals(str)) {
            return "提现";
        } else if (FUND_SCHEME_BONUS.equals(str)) {
            return "派奖";
        } else if (FUND_PAY.equals(str)) {
            return "充值";
        } else if (FUND_CANCEL_SUBSCRIPTION.equals(str)) {
            return "撤销认购";
        } else if (FUND_BAODI.equals(str)) {
            return "保底";
        } else if (FUND_CANCEL_BAODI.equals(str)) {
            return "撤销保底";
        } else if (FUND_CANCEL_SCHEME.equals(str)) {
            return "方案撤单";
        } else if (FUND_REFUNDMENT_SCHEME.equals(str)) {
            return "方案退款";
        } else if (FUND_SCHEME_COMMISSION.equals(str)) {
            return "方案佣金";
        } else if (FUND_ADMIN_OPR.equals(str)) {
            return "充值";
        } else if (FUND_CHASE.equals(str)) {
            return "追号";
        } else if (FUND_DRAWING.equals(str)) {
            return "用户提款";
        } else if (FUND_STOP_CHASE.equals(str)) {
            return "停止追号";
        } else if (FUND_DRAWINGFAIL.equals(str)) {
            return "提款失败返还资金";
        } else if (FUND_ADMINPAY.equals(str)) {
            return "后台通过充值";
        } else if (FUND_RECHARGEACTIVITY.equals(str)) {
            return "活动赠送彩金";
        } else if (FUND_AGENTOPR.equals(str)) {
            return "代理商操作";
        } else if (FUND_REBATE.equals(str)) {
            return "佣金";
        }

        return null;
    }
}
