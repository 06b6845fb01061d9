package hong.cai.alipy;

/**
 * @description 提供default partner，seller，private key。
 */
public class PartnerConfig {
	
	/**
	 * 合作商户ID。
	 */
	public static final String PARTNER = "YOUR_PARTNER_ID";
	
	/**
	 * 收款支付宝账号。一般情况下收款账号就是签约账号。
	 */
	public static final String SELLER = "YOUR_SELLER_ID";
	
	/**
	 * 商户（RSA）私钥
	 */
	public static final String RSA_PRIVATE = "YOUR_RSA_PRIVATE_KEY";
	
	/**
	 * 支付宝（RSA）公钥用于商户验签
	 */
	public static final String RSA_ALIPAY_PUBLIC = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC0/YhRTHzBBeACKx3vbtwbN7ZBDN/VMwpK9E6e COzWqMrARrdVT4Yxxu0HrVWrY2zOVAGesQD8/GvH2GTj6YfWRECbknLgF1M+G9kcWus+9PSkk3gfD60n3kpti7oC2yB0YDgXpPMIjxJqM8tRVT+8UKmCP0woEUwjRNiQJ0aztQIDAQAB";
	
	/**
	 * 支付宝插件apk名字。
	 */
	public static final String ALIPAY_PLUGIN_NAME = "alipay_plugin_2.5.0_1221.apk";

}
