package hong.cai.alipy;

/**
  * @description AlixId定义了一些该demo中可能会用到的id的标识，此id非彼id。
  *
 */
final public class AlixId {
	
	/**
	 * 基本id，所有的id、如requestCode、resultId等都在该id基础上累加。
	 */
	public static final int BASE_ID				= 0;
	
	/**
	 * 请求码，唯一标示一次接口请求。
	 */
	public static final int RQF_PAY				= BASE_ID + 1;
	
	/**
	 * 请求码，唯一标示一次安装安全服务插件
	 */
	public static final int RQF_INSTALL_CHECK		= BASE_ID + 2;

}
