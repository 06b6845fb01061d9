/*
 * A draw result parsed by Gson; the transient lotteryType field is skipped by Gson.
 */
package hong.cai.lib.logic.classes;

public class DrawResult extends HCClass {
	public String periodNumber;
	public transient String lotteryType;
}
