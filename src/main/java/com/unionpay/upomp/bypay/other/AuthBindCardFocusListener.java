/*
 * Handles focus on the fields and keyboard tabs of an AuthBindCardActivity. The listener records a
 * focus index on that activity and, depending on the view, opens its context menu, shows an input
 * hint, or attaches and shows a generated keyboard. Views are matched by identity against the
 * activity's static getters. Every branch also requires v.isFocused(), so focus-loss callbacks
 * change nothing.
 */
package com.unionpay.upomp.bypay.other;

import android.view.View;

import com.unionpay.upomp.bypay.activity.AuthBindCardActivity;
import com.unionpay.upomp.bypay.util.Utils;

public class AuthBindCardFocusListener implements View.OnFocusChangeListener {

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Card number and expiry fields open their context menus as soon as they gain focus.
		if (v == AuthBindCardActivity.getCardNoField(activity) && v.isFocused()) {
			AuthBindCardActivity.setFocusIndex(activity, 0);
			v.showContextMenu();

		} else if (v == AuthBindCardActivity.getExpiryDateField(activity) && v.isFocused()) {
			AuthBindCardActivity.setFocusIndex(activity, 0);
			v.showContextMenu();

		}

		// Index values set here: holder and the first keyboard tab set 0, CVN2 and the second tab
		// set 1, PIN sets 2.
		if (v == AuthBindCardActivity.getHolderField(activity) && v.isFocused()) {
			AuthBindCardActivity.setFocusIndex(activity, 0);

		} else if (v == AuthBindCardActivity.getCvn2Field(activity) && v.isFocused()) {

			AuthBindCardActivity.setFocusIndex(activity, 1);
			// The hint anchor is found in AppState.currentActivity rather than in activity. The id
			// and text are passed to Utils.getResourceId as type and name strings, so those names
			// must exist in the package.
			Utils.showInputHint(AppState.appContext, AppState.currentActivity.findViewById(Utils.getResourceId(Utils.packageName, "id", "btn_cvn2_content_auth_bind_card")),
					Utils.getResourceId(Utils.packageName, "id", "btn_cvn2_content_auth_bind_card"), 3, true, null, null,
					activity.getResources().getString(Utils.getResourceId(Utils.packageName, "string", "upomp_bypay_utils_cvn2_hint")));

		} else if (v == AuthBindCardActivity.getPinField(activity) && v.isFocused()) {

			AuthBindCardActivity.setFocusIndex(activity, 2);
			Utils.showInputHint(AppState.appContext, AppState.currentActivity.findViewById(Utils.getResourceId(Utils.packageName, "id", "btn_pin_content_auth_bind_card")),
					Utils.getResourceId(Utils.packageName, "id", "btn_pin_content_auth_bind_card"), 6, true, null, null,
					activity.getResources().getString(Utils.getResourceId(Utils.packageName, "string", "upomp_bypay_utils_inputpsw_hint")));

		} else if (v == AuthBindCardActivity.getKeyboardTabA(activity) && v.isFocused()) {

			AuthBindCardActivity.setKeyboardVisible(activity, true);
			AuthBindCardActivity.setFocusIndex(activity, 0);
			// Appends a keyboard built by Utils.createKeyboard to the container and shows it,
			// after the visible flag and index are set.
			AuthBindCardActivity.getKeyboardContainer(activity).addView(Utils.createKeyboard(activity));
			Utils.showKeyboard();

		} else if (v == AuthBindCardActivity.getKeyboardTabB(activity) && v.isFocused()) {

			AuthBindCardActivity.setKeyboardVisible(activity, true);
			AuthBindCardActivity.setFocusIndex(activity, 1);
			AuthBindCardActivity.getKeyboardContainer(activity).addView(Utils.createKeyboard(activity));
			Utils.showKeyboard();

		}
	}

	/**
	 * Activity passed to every static getter and setter above; fixed at construction.
	 */
	final AuthBindCardActivity activity;

	public AuthBindCardFocusListener(AuthBindCardActivity activity) {
		this.activity = activity;
	}

}
