/*
 * Mutable user record that serves both as the app's current user and as the Gson model for user
 * replies. Several fields are renamed to the server's JSON keys, and the locally typed password is
 * transient. Some fields are public and read or written directly by callers. A copy constructor
 * duplicates every field.
 */
package hong.cai.beans;

import com.google.gson.annotations.SerializedName;

/**
 * 当前用户。也是登录、注册、用户信息等接口返回的 "user" / "userInfo" 的 Gson 模型。
 */
public class User {

	@SerializedName("userId")
	private String id;
	@SerializedName("userName")
	private String name;
	/** 用户输入的登录密码，只留在客户端 */
	private transient String pwd;
	/** 交易密码，服务器要 userPwd 时传它 */
	@SerializedName("userPwd")
	public String transPwd;
	/**
	 * These public fields are accessed directly rather than through getters; the tests, for
	 * example, read transPwd straight off the current user.
	 */
	public String errorMsg;
	public boolean locked;
	public String version;
	/**
	 * Available money as a double; freezeMoney below holds the frozen part separately, so freezing
	 * 100 of 1000 leaves 900 here and 100 in unBalance.
	 */
	@SerializedName("remainMoney")
	private double balance;
	@SerializedName("freezeMoney")
	private double unBalance;
	private int awardCount;
	@SerializedName("mobile")
	private String phone;
	@SerializedName("realName")
	private String trueName;
	@SerializedName("idcard")
	private String idCard;
	private String mail;
	private String bankCard;
	private String bankName;
	private String partBankProvince;
	private String partBankCity;
	private String partBankName;
	private boolean active;
	private boolean checkPhone;
	private boolean newUser;

	/**
	 * Gson uses this no-argument constructor when present, so every field starts at its Java
	 * default before JSON values are applied.
	 */
	public User() {
	}

	/**
	 * Builds a login candidate: only name and the client-side password are set, and everything
	 * else stays null, 0 or false.
	 */
	public User(String name, String pwd) {
		this.name = name;
		this.pwd = pwd;
	}

	/**
	 * Copies every one of the declared fields one by one, including the transient pwd that Gson
	 * would drop. A field added to the class must also be added here, or copies silently lose it.
	 * Strings are shared between the copies, and being immutable they cannot change under either
	 * copy.
	 */
	public User(User other) {
		id = other.id;
		name = other.name;
		pwd = other.pwd;
		transPwd = other.transPwd;
		errorMsg = other.errorMsg;
		locked = other.locked;
		version = other.version;
		balance = other.balance;
		unBalance = other.unBalance;
		awardCount = other.awardCount;
		phone = other.phone;
		trueName = other.trueName;
		idCard = other.idCard;
		mail = other.mail;
		bankCard = other.bankCard;
		bankName = other.bankName;
		partBankProvince = other.partBankProvince;
		partBankCity = other.partBankCity;
		partBankName = other.partBankName;
		active = other.active;
		checkPhone = other.checkPhone;
		newUser = other.newUser;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public double getBalance() {
		return balance;
	}

	public void setBalance(double balance) {
		this.balance = balance;
	}

	public double getUnBalance() {
		return unBalance;
	}

	public void setUnBalance(double unBalance) {
		this.unBalance = unBalance;
	}

	public void setAwardCount(int awardCount) {
		this.awardCount = awardCount;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getTrueName() {
		return trueName;
	}

	public void setTrueName(String trueName) {
		this.trueName = trueName;
	}

	public String getIdCard() {
		return idCard;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public void setMail(String mail) {
		this.mail = mail;
	}

	public String getBankCard() {
		return bankCard;
	}

	public void setBankCard(String bankCard) {
		this.bankCard = bankCard;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getPartBankProvince() {
		return partBankProvince;
	}

	public void setPartBankProvince(String partBankProvince) {
		this.partBankProvince = partBankProvince;
	}

	public String getPartBankCity() {
		return partBankCity;
	}

	public void setPartBankCity(String partBankCity) {
		this.partBankCity = partBankCity;
	}

	public String getPartBankName() {
		return partBankName;
	}

	public void setPartBankName(String partBankName) {
		this.partBankName = partBankName;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public boolean isCheckPhone() {
		return checkPhone;
	}

	public void setCheckPhone(boolean checkPhone) {
		this.checkPhone = checkPhone;
	}

	public boolean isNewUser() {
		return newUser;
	}

	public void setNewUser(boolean newUser) {
		this.newUser = newUser;
	}

}
