/*
 * Shows input hints for the two password fields of a RegisterActivity. When either field gains
 * focus, it records index 0 or 1 on the activity and shows a hint anchored to a view found in that
 * activity itself.
 */
package com.unionpay.upomp.bypay.other;

import android.content.Intent;
import android.view.View;

import com.unionpay.upomp.bypay.activity.RegisterActivity;
import com.unionpay.upomp.bypay.util.Utils;

public class RegisterFocusListener implements View.OnFocusChangeListener {

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		Intent intent = new Intent();

		if (v == RegisterActivity.getPasswordField(activity) && v.isFocused()) { 

			RegisterActivity.setFocusIndex(activity, 0); 
			// The anchor is looked up in activity rather than AppState.currentActivity. Both
			// fields use the same inputpsw_hint text and differ only in their anchor ids.
			Utils.showInputHint(activity, activity.findViewById(Utils.getResourceId(Utils.packageName, "id", "btn_userpass_register")),
					Utils.getResourceId(Utils.packageName, "id", "btn_userpass_register"), 12, true, null, null,
					activity.getResources().getString(Utils.getResourceId(Utils.packageName, "string", "upomp_bypay_utils_inputpsw_hint")));

		} else if (v == RegisterActivity.getRePasswordField(activity) && v.isFocused()) { 

			RegisterActivity.setFocusIndex(activity, 1); 
			Utils.showInputHint(activity, activity.findViewById(Utils.getResourceId(Utils.packageName, "id", "btn_userpass_re_register")),
					Utils.getResourceId(Utils.packageName, "id", "btn_userpass_re_register"), 12, true, null, null,
					activity.getResources().getString(Utils.getResourceId(Utils.packageName, "string", "upomp_bypay_utils_inputpsw_hint")));

		}
	}

	/**
	 * Activity whose fields are matched and whose focus index is set; fixed at construction.
	 */
	final RegisterActivity activity;

	public RegisterFocusListener(RegisterActivity activity) {
		this.activity = activity;
	}

}
