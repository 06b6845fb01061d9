/*
 * Gson-mapped payment order filled by its constructor from amount, user way, user id, pay way and
 * password. id, memo, userName and errorMsg are left null by the constructor and get values only
 * through deserialization or direct assignment. The USERWAY_* and PAYWAY_* constants hold string
 * codes named for the userWay and payWay fields.
 */
package hong.cai.classes;

import com.google.gson.annotations.SerializedName;

public class Ipsorder {
    // 玩家WAP
    public static final String USERWAY_WAP = "WAP";
    // 玩家WEB
    public static final String USERWAY_WEB = "WEB";
    // 玩家Ipad
    public static final String USERWAY_IPAD = "IPAD";
    // 玩家Iphone
    public static final String USERWAY_IPHONE = "IPHONE";
    // 玩家APHONE
    public static final String USERWAY_APHONE = "APHONE";
    // 玩家APAD
    public static final String USERWAY_APAD = "APAD";
    // 玩家WPHONE
    public static final String USERWAY_WPHONE = "WPHONE";
    // 玩家WPAD
    public static final String USERWAY_WPAD = "WPAD";
    public static final String USERWAY_JAVA = "JAVA";


    // 易宝支付
    public static final String PAYWAY_YEEPAY = "YEEPAY";
    //支付宝支付
    public static final String PAYWAY_ALIPAY = "ALIPAY";
    //支付宝手机支付
    public static final String ALIPAY_PHONE = "ALIPAY_PHONE";
    //翼支付
    public static final String PAYWAY_BESTPAY = "BESTPAY";



    @SerializedName(value = "id")
    public String id;
    @SerializedName(value = "userId")
    public String userId;
    @SerializedName(value = "amount")
    public String amount;
    @SerializedName(value = "userWay")
    public String userWay;
    @SerializedName(value = "payWay")
    public String payWay;
    @SerializedName(value = "memo")
    public String memo;
    @SerializedName(value = "userName")
    public String userName;
    @SerializedName(value = "userPwd")
    public String userPwd;
    @SerializedName(value = "errorMsg")
    public String errorMsg;

    /**
     * Parameter order differs from field order: amount comes first and userId third, so callers
     * must pass arguments in that order. Each value is stored as given, with no checks.
     */
    public Ipsorder(String amount, String userWay, String userId, String payWay, String userPwd) {
        this.userId = userId;
        this.amount = amount;
        this.userWay = userWay;
        this.payWay = payWay;
        this.userPwd = userPwd;
    }
}
