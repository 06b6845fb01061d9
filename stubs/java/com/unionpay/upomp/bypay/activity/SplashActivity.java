// Stand-in for the UnionPay UPOMP plug-in's entry screen; not the vendor's code. It takes no payment.
package com.unionpay.upomp.bypay.activity;

import android.app.Activity;
import android.os.Bundle;

import com.unionpay.upomp.bypay.util.UPOMP;

/** Started with the order XML in the extra "xml"; ends at once and leaves its result in UPOMP.getPayResult(). */
public class SplashActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UPOMP.endPay();
		finish();
	}
}
