/*
 * Six device values fixed at construction. With no getters or setters, the object is only useful
 * when its fields are read by reflection, for example during serialization.
 */
package hong.cai.classes;

/**
 * 启动时上传的手机信息（接口 219）。字段名即请求参数名。
 */
public class PhoneBasicInfo {

	private String imei;
	private String model;
	private String sdk;
	private String phoneNumber;
	private String mid;
	private String imsi;

	public PhoneBasicInfo(String imei, String model, String sdk,
			String phoneNumber, String mid, String imsi) {
		this.imei = imei;
		this.model = model;
		this.sdk = sdk;
		this.phoneNumber = phoneNumber;
		this.mid = mid;
		this.imsi = imsi;
	}

}
