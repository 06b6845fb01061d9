// Stand-in for the Alipay mobile secure-pay client (the payer); not the vendor's code. It takes no payment.
package hong.cai.alipy;

import android.content.Context;
import android.os.Handler;

public class MobileSecurePayer {

	private static boolean sPaid = false;

	/** Test hook: whether the payments that follow answer paid (9000). The app never calls it. */
	public static void setPaid(boolean paid) {
		sPaid = paid;
	}

	/**
	 * Hands the order to the payer. The result comes back later on callback as a Message whose
	 * what is the given code and whose obj is "resultStatus={..};memo={..};result={..}"; it is
	 * "not paid" (4000) unless a test called setPaid(true).
	 * 
	 * @return whether the request was sent
	 */
	public boolean pay(String strOrderInfo, Handler callback, int myWhat, Context context) {
		String result = sPaid ? "resultStatus={9000};memo={};result={}"
				: "resultStatus={4000};memo={未支付};result={}";
		return callback.sendMessage(callback.obtainMessage(myWhat, result));
	}
}
