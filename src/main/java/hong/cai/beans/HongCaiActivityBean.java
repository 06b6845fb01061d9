/*
 * Holder for one promotional activity with getters only. It has no setters or constructor
 * arguments, so its private fields can only be filled by reflection, such as a JSON parser.
 */
package hong.cai.beans;

/**
 * 一个活动（接口 225 的 activityList）。wapUrl 为空时用 clientUrl。
 */
public class HongCaiActivityBean {

	private String title;
	private String startDate;
	private String endDate;
	private String wapUrl;
	private String clientUrl;
	private String picUrl;

	public String getTitle() {
		return title;
	}

	public String getStartDate() {
		return startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public String getWapUrl() {
		return wapUrl;
	}

	public String getClientUrl() {
		return clientUrl;
	}

	public String getPicUrl() {
		return picUrl;
	}

}
