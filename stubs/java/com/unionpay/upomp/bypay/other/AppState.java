// Stand-in for the UnionPay UPOMP plug-in's shared state; not the vendor's code.
package com.unionpay.upomp.bypay.other;

import android.app.Activity;
import android.content.Context;

public class AppState {

	public static Context appContext;

	/** The plug-in screen on top. */
	public static Activity currentActivity;

	/** Labels of the month menu of the card expiry date. */
	public static String[] menuItems = { "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12" };
}
