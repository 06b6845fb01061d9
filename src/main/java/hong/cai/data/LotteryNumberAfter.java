/*
 * Builds a "第N期/共M期" label where N is total minus current, or returns "-" when the total is 0.
 */
package hong.cai.data;

public class LotteryNumberAfter {
	public String NumberAfter(int lotteryAllNumber, int lotteryNumber){
		int numberAfter = lotteryAllNumber - lotteryNumber;
		if (lotteryAllNumber==0) {
			return "-";
		}
		return "第"+numberAfter+"期"+"/"+"共"+lotteryAllNumber+"期";
	}
}
