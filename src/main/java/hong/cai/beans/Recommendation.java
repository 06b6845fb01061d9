/*
 * Serializable holder for a lottery recommendation: its analysis text, recommended and selected
 * numbers, lottery code and name, issue number, and a today flag. The lottery type is not stored
 * but computed from loNo through LotteryType.convert each time getLoType is called.
 */
package hong.cai.beans;

import hong.cai.util.LotteryType;

import java.io.Serializable;

public class Recommendation implements Serializable {

	private static final long serialVersionUID = 1L;
	private String analysis;
	private String recommendation;
	private String recommendNum;
	private String choicenessNum;
	private String loNo;
	private String loName;
	private int qihao;
	private boolean today;

	public String getLoNo() {
		return loNo;
	}

	public void setLoNo(String loNo) {
		this.loNo = loNo;
	}

	public String getLoName() {
		return loName;
	}

	public void setLoName(String loName) {
		this.loName = loName;
	}

	/**
	 * Computed on every call, so it follows any later change to loNo.
	 */
	public int getLoType() {
		return LotteryType.convert(loNo);
	}

	public int getQihao() {
		return qihao;
	}

	public void setQihao(int qihao) {
		this.qihao = qihao;
	}

	public boolean getToday() {
		return today;
	}

	/**
	 * Returns the value it was given, so the call can be used inside a condition.
	 */
	public boolean setToday(boolean today) {
		this.today = today;
		return today;
	}

	public String getAnalysis() {
		return analysis;
	}

	public void setAnalysis(String analysis) {
		this.analysis = analysis;
	}

	public String getRecommendation() {
		return recommendation;
	}

	public void setRecommendation(String recommendation) {
		this.recommendation = recommendation;
	}

	public String getRecommendNum() {
		return recommendNum;
	}

	public void setRecommendNum(String recommendNum) {
		this.recommendNum = recommendNum;
	}

	public String getChoicenessNum() {
		return choicenessNum;
	}

	public void setChoicenessNum(String choicenessNum) {
		this.choicenessNum = choicenessNum;
	}
}
