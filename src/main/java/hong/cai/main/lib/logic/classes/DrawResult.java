/*
 * Draw period holder; Gson skips the transient lotteryType field.
 */
package hong.cai.main.lib.logic.classes;

public class DrawResult extends HCClass{
    public String periodNumber;
    public transient String lotteryType;
}
