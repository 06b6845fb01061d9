// Stand-in for the Yeepay payment plug-in's screen; not the vendor's code. It takes no payment.
package com.yeepay.android.plugin;

import android.app.Activity;
import android.os.Bundle;

/** Started for a result with the order in its extras; ends at once with result code 1 (paid) or 2 (not paid: the caller re-reads the balance). */
public class YeepayPlugin extends Activity {

	private static boolean sPaid = false;

	/** Test hook: whether the payments that follow answer paid. The app never calls it. */
	public static void setPaid(boolean paid) {
		sPaid = paid;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(sPaid ? 1 : 2);
		finish();
	}
}
