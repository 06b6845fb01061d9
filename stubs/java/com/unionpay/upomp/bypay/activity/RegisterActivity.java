// Stand-in for the UnionPay UPOMP plug-in's register screen (fields its listeners use); not the vendor's code.
package com.unionpay.upomp.bypay.activity;

import android.app.Activity;
import android.view.View;

public class RegisterActivity extends Activity {

	private View passwordField;
	private View rePasswordField;
	private int focusIndex;

	public static View getPasswordField(RegisterActivity a) {
		return a.passwordField;
	}

	public static View getRePasswordField(RegisterActivity a) {
		return a.rePasswordField;
	}

	public static void setFocusIndex(RegisterActivity a, int index) {
		a.focusIndex = index;
	}
}
