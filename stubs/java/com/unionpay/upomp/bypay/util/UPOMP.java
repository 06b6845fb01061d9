// Stand-in for the UnionPay UPOMP plug-in's API; not the vendor's code. It takes no payment.
package com.unionpay.upomp.bypay.util;

public class UPOMP {

	private static String sPayResult;
	private static boolean sPaid = false;

	/** The XML result of the last payment (respCode, respDesc); null when there is none. */
	public static String getPayResult() {
		return sPayResult;
	}

	/** Forgets the last result. */
	public static void init() {
		sPayResult = null;
	}

	/** Test hook: whether the payments that follow answer paid (respCode 0000). The app never calls it. */
	public static void setPaid(boolean paid) {
		sPaid = paid;
	}

	/** Called by the plug-in's screen when it ends: records the result, "not paid" unless setPaid(true). */
	public static void endPay() {
		sPayResult = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><upomp>"
				+ (sPaid ? "<respCode>0000</respCode><respDesc>支付成功</respDesc>"
						: "<respCode>9999</respCode><respDesc>支付未完成</respDesc>") + "</upomp>";
	}
}
