/*
 * Gson-mapped record with amount, money, time, enable flag, state and user fields; its state
 * string is compared against the STATE_* constants. Amounts stay strings, while userId is numeric
 * and update is a boolean.
 */
package hong.cai.classes;

import com.google.gson.annotations.SerializedName;

public class DrawingList {
    public static final String STATE_PASS = "PASS";
    public static final String STATE_PASSCHECK = "PASSCHECK";
    public static final String STATE_FAILCHECK = "FAILCHECK";
    @SerializedName(value = "amount")
    public String amount;
    @SerializedName(value = "createTime")
    public String createTime;
    @SerializedName(value = "enable")
    public String enable;
    @SerializedName(value = "money")
    public String money;
    @SerializedName(value = "state")
    public String state;
    @SerializedName(value = "userId")
    public int userId;
    @SerializedName(value = "update")
    public boolean update;
    /**
     * The JSON key userPwd fills tradePassword, so search by the annotation value when tracing it.
     */
    @SerializedName(value = "userPwd")
    public String tradePassword;
}
