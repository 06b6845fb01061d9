// Stand-in for the UnionPay UPOMP plug-in's bind-card screen (fields its listeners use); not the vendor's code.
package com.unionpay.upomp.bypay.activity;

import android.app.Activity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

/**
 * Static accessors reach the private views and the focus and keyboard state; no code in this class
 * assigns a view, so each getter gives null unless one is set from outside.
 */
public class AuthBindCardActivity extends Activity {

	public MenuItem.OnMenuItemClickListener yearItemListener;

	private View cardNoField;
	private View expiryDateField;
	private View holderField;
	private View cvn2Field;
	private View pinField;
	private View keyboardTabA;
	private View keyboardTabB;
	private ViewGroup keyboardContainer;
	private int focusIndex;
	private boolean keyboardVisible;

	public static View getCardNoField(AuthBindCardActivity a) {
		return a.cardNoField;
	}

	public static View getExpiryDateField(AuthBindCardActivity a) {
		return a.expiryDateField;
	}

	public static View getHolderField(AuthBindCardActivity a) {
		return a.holderField;
	}

	public static View getCvn2Field(AuthBindCardActivity a) {
		return a.cvn2Field;
	}

	public static View getPinField(AuthBindCardActivity a) {
		return a.pinField;
	}

	public static View getKeyboardTabA(AuthBindCardActivity a) {
		return a.keyboardTabA;
	}

	public static View getKeyboardTabB(AuthBindCardActivity a) {
		return a.keyboardTabB;
	}

	public static ViewGroup getKeyboardContainer(AuthBindCardActivity a) {
		return a.keyboardContainer;
	}

	public static void setFocusIndex(AuthBindCardActivity a, int index) {
		a.focusIndex = index;
	}

	public static void setKeyboardVisible(AuthBindCardActivity a, boolean visible) {
		a.keyboardVisible = visible;
	}
}
