/*
 * Holds one user's account record for Gson, binding each public field to a JSON key through
 * @SerializedName. The constructor fills every field except errorMsg.
 */
package hong.cai.classes;

import com.google.gson.annotations.SerializedName;

public class UserInfo {
	@SerializedName("userId")  public String		userId;
	@SerializedName("realName") public String		realName;		
	/**
	 * The JSON key userPwd is read into the field tradePassword, so renaming the field leaves the
	 * wire name unchanged.
	 */
	@SerializedName("userPwd") public String		tradePassword;
	@SerializedName("idcard")public  String		idCard;
	@SerializedName("mobile")  public String		mobile;
	@SerializedName("bankCard") public String		bankCard;
	@SerializedName("bankName") public String		bankName;
	@SerializedName("errorMsg") public String		errorMsg;
	@SerializedName("update")  public String		update;
	
	/**
	 * Parameter order differs from field order, with tradePassword and update second and third, so
	 * positional callers must follow this signature.
	 */
	public UserInfo(String userId, String tradePassword, String update,
			String realName, String idCard, String mobile, String bankCard,  String bankName) {
		super();
		this.userId = userId;
		this.realName = realName;
		this.tradePassword = tradePassword;
		this.idCard = idCard;
		this.mobile = mobile;
		this.bankCard = bankCard;
		this.bankName = bankName;
		this.update = update;
	}	
}
