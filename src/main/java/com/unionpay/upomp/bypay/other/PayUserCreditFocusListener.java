/*
 * Handles focus on the fields, keyboard tabs and hidden panel of a PayUserCreditActivity. Each
 * match sets a focus index on the activity and may open a context menu, show an input hint, swap
 * two panels, or attach a keyboard. Views are compared by identity with the activity's static
 * getters, and every branch requires v.isFocused(), so losing focus changes nothing.
 */
package com.unionpay.upomp.bypay.other;

import android.view.View;

import com.unionpay.upomp.bypay.activity.PayUserCreditActivity;
import com.unionpay.upomp.bypay.util.Utils;

public class PayUserCreditFocusListener implements View.OnFocusChangeListener {

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Card number and expiry fields open their context menus once focused.
		if (v == PayUserCreditActivity.getCardNoField(activity) && v.isFocused()) { 

			PayUserCreditActivity.setFocusIndex(activity, 0);
			v.showContextMenu();

		} else if (v == PayUserCreditActivity.getExpiryDateField(activity) && v.isFocused()) { 

			PayUserCreditActivity.setFocusIndex(activity, 0);
			v.showContextMenu();

		}

		// Index values set here: holder and the first keyboard tab set 0, CVN2 and the second tab
		// set 1, the first extra field and the hidden panel set 2, PIN and expiry set 3.
		if (v == PayUserCreditActivity.getHolderField(activity) && v.isFocused()) { 

			PayUserCreditActivity.setFocusIndex(activity, 0);

		} else if (v == PayUserCreditActivity.getCvn2Field(activity) && v.isFocused()) { 
			
			PayUserCreditActivity.setFocusIndex(activity, 1);
			// The anchor view comes from AppState.currentActivity. The resource names given to
			// Utils.getResourceId must exist in the package.
			Utils.showInputHint(AppState.appContext, AppState.currentActivity.findViewById(Utils.getResourceId(Utils.packageName, "id", "btn_cvn2_content_credit")),
					Utils.getResourceId(Utils.packageName, "id", "btn_cvn2_content_credit"), 3, true, null, null,
					activity.getResources().getString(Utils.getResourceId(Utils.packageName, "string", "upomp_bypay_utils_cvn2_hint")));

		} else if (v == PayUserCreditActivity.getExtraFieldA(activity) && v.isFocused()) { 

			PayUserCreditActivity.setFocusIndex(activity, 2);

		} else if (v == PayUserCreditActivity.getPanelHiddenView() && v.isFocused()) { 

			// Focusing the hidden panel hides it and makes the shown panel visible before
			// Utils.switchViews runs on the pair. These getters take no activity, unlike the
			// others.
			PayUserCreditActivity.setFocusIndex(activity, 2);
			PayUserCreditActivity.getPanelHiddenView().setVisibility(View.GONE);
			PayUserCreditActivity.getPanelShownView().setVisibility(View.VISIBLE);
			Utils.switchViews(PayUserCreditActivity.getPanelHiddenView(), PayUserCreditActivity.getPanelShownView());

		} else if (v == PayUserCreditActivity.getPinField(activity) && v.isFocused()) { 

			PayUserCreditActivity.setFocusIndex(activity, 3);

		} else if (v == PayUserCreditActivity.getExpiryField(activity) && v.isFocused()) { 

			PayUserCreditActivity.setFocusIndex(activity, 3);

		} else if (v == PayUserCreditActivity.getKeyboardTabA(activity) && v.isFocused()) { 

			PayUserCreditActivity.setKeyboardVisible(activity, true);
			PayUserCreditActivity.setFocusIndex(activity, 0);
			// Appends a newly built keyboard to the container and then shows it.
			PayUserCreditActivity.getKeyboardContainer(activity).addView(Utils.createKeyboard(activity));
			Utils.showKeyboard();

		} else if (v == PayUserCreditActivity.getKeyboardTabB(activity) && v.isFocused()) { 

			PayUserCreditActivity.setKeyboardVisible(activity, true);
			PayUserCreditActivity.setFocusIndex(activity, 1);
			PayUserCreditActivity.getKeyboardContainer(activity).addView(Utils.createKeyboard(activity));
			Utils.showKeyboard();

		}
	}

	final PayUserCreditActivity activity;

	public PayUserCreditFocusListener(PayUserCreditActivity activity) {
		this.activity = activity;
	}

}
