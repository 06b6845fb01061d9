/*
 * Serializable holder for a bank or bound card: numeric id, name, card number, zhiHang and zone,
 * each with a plain getter and setter.
 */
package hong.cai.beans;

import java.io.Serializable;

/**
 * 银行 / 绑定的银行卡
 */
public class Bank implements Serializable {

	/**
	 * With an explicit serialVersionUID, Java serialization checks this value instead of one
	 * computed from the class shape.
	 */
	private static final long serialVersionUID = 1L;
	private int id;
	private String name;
	private String cardNum;
	private String zhiHang;
	private String zone;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCardNum() {
		return cardNum;
	}

	public void setCardNum(String cardNum) {
		this.cardNum = cardNum;
	}

	public String getZhiHang() {
		return zhiHang;
	}

	public void setZhiHang(String zhiHang) {
		this.zhiHang = zhiHang;
	}

	public String getZone() {
		return zone;
	}

	public void setZone(String zone) {
		this.zone = zone;
	}

}
