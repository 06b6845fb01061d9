/*
 * Gson-mapped object carrying user id, start, count, money, time, enable, state and an update
 * flag. Its state is compared against the SATE_* constants, which add CHECKING to the three values
 * DrawingList uses. count is a string here while start is an int.
 */
package hong.cai.classes;

import com.google.gson.annotations.SerializedName;

public class DrawingOrder {
    public static final String SATE_PASS = "PASS";
    public static final String SATE_FAILCHECK = "FAILCHECK";
    public static final String SATE_PASSCHECK = "PASSCHECK";
    public static final String SATE_CHECKING = "CHECKING";
    @SerializedName(value = "userId")
    public int userId;
    @SerializedName(value = "start")
    public int start;
    @SerializedName(value = "count")
    public String count;
    @SerializedName(value = "money")
    public String money;
    @SerializedName(value = "createTime")
    public String createTime;
    @SerializedName(value = "enable")
    public String enable;
    @SerializedName(value = "state")
    public String state;
    /**
     * The JSON key userPwd fills tradePassword.
     */
    @SerializedName(value = "userPwd")
    public String tradePassword;
    @SerializedName(value = "update")
    public boolean update;
}
