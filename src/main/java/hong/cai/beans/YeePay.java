/*
 * Plain holder for one recharge order: request id, amount and time, plus product name and
 * description, each with a getter and setter. Amount is kept as a String, so no numeric parsing or
 * rounding happens here.
 */
package hong.cai.beans;

/**
 * 易宝充值订单
 */
public class YeePay {

	private String requestId;
	private String amount;
	private String time;
	private String productName;
	private String productDesc;

	public String getRequestId() {
		return requestId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductDesc() {
		return productDesc;
	}

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

}
