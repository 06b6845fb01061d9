// Stand-in for the UnionPay UPOMP plug-in's credit-card pay screen (fields its listeners use); not the vendor's code.
package com.unionpay.upomp.bypay.activity;

import android.app.Activity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

/**
 * Static accessors reach the private views, the focus and keyboard state and two static panel
 * views; no code in this class assigns a view, so each getter gives null unless one is set from
 * outside.
 */
public class PayUserCreditActivity extends Activity {

	public MenuItem.OnMenuItemClickListener yearItemListener;
	public MenuItem.OnMenuItemClickListener contextMenuItemListener;

	private static View panelHiddenView;
	private static View panelShownView;

	private View cardNoField;
	private View expiryDateField;
	private View holderField;
	private View cvn2Field;
	private View extraFieldA;
	private View pinField;
	private View expiryField;
	private View keyboardTabA;
	private View keyboardTabB;
	private ViewGroup keyboardContainer;
	private int focusIndex;
	private boolean keyboardVisible;

	public static View getPanelHiddenView() {
		return panelHiddenView;
	}

	public static View getPanelShownView() {
		return panelShownView;
	}

	public static View getCardNoField(PayUserCreditActivity a) {
		return a.cardNoField;
	}

	public static View getExpiryDateField(PayUserCreditActivity a) {
		return a.expiryDateField;
	}

	public static View getHolderField(PayUserCreditActivity a) {
		return a.holderField;
	}

	public static View getCvn2Field(PayUserCreditActivity a) {
		return a.cvn2Field;
	}

	public static View getExtraFieldA(PayUserCreditActivity a) {
		return a.extraFieldA;
	}

	public static View getPinField(PayUserCreditActivity a) {
		return a.pinField;
	}

	public static View getExpiryField(PayUserCreditActivity a) {
		return a.expiryField;
	}

	public static View getKeyboardTabA(PayUserCreditActivity a) {
		return a.keyboardTabA;
	}

	public static View getKeyboardTabB(PayUserCreditActivity a) {
		return a.keyboardTabB;
	}

	public static ViewGroup getKeyboardContainer(PayUserCreditActivity a) {
		return a.keyboardContainer;
	}

	public static void setFocusIndex(PayUserCreditActivity a, int index) {
		a.focusIndex = index;
	}

	public static void setKeyboardVisible(PayUserCreditActivity a, boolean visible) {
		a.keyboardVisible = visible;
	}
}
