/*
 * Gson model of a user account; userId fills UserId, remainMoney is parsed as a double, and locked
 * stays false when the key is absent.
 */
package hong.cai.classes;

import com.google.gson.annotations.SerializedName;

/**
 * 用户模型
 */
public class User {

	@SerializedName("userId")
	public String UserId;

	@SerializedName("password")
	public String password;

	@SerializedName("userName")
	public String userName;

	@SerializedName("remainMoney")
	public double remainMoney;

	@SerializedName("version")
	public String version;

	@SerializedName("locked")
	public boolean locked;

	@SerializedName("errorMsg")
	public String errorMsg;

}
