/*
 * Holder for one account statement entry: type code and name, sum, remark, date and balance.
 * Fields are filled only through setters, and this class offers no getter for any of them.
 */
package hong.cai.beans;

/**
 * 一条账户流水
 */
public class Bill {

	private int type;
	private String typeName;
	private String sum;
	private String remark;
	private String date;
	private String balance;

	public void setType(int type) {
		this.type = type;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public void setSum(String sum) {
		this.sum = sum;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

}
