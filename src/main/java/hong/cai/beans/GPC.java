/*
 * Serializable holder of three values, wanFaName, bonuses and isJiaJiang, each read and written
 * through plain getters and setters with no logic.
 */
package hong.cai.beans;

import java.io.Serializable;

public class GPC implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private String wanFaName;
	private String bonuses;
	private boolean isJiaJiang;

	public String getwanFaName() {
		return wanFaName;
	}

	public void setwanFaName(String wanFaName) {
		this.wanFaName = wanFaName;
	}

	public String getBonuses() {
		return bonuses;
	}

	public void setBonuses(String bonuses) {
		this.bonuses = bonuses;
	}

	public boolean getisJiaJiang() {
		return isJiaJiang;
	}

	public void setJiaJiang(boolean isJiaJiang) {
		this.isJiaJiang = isJiaJiang;
	}
}
