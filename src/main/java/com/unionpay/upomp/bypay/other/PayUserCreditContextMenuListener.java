/*
 * Fills a context menu with the first twelve entries of AppState.menuItems, titled by the selectmm
 * string, and routes clicks to the activity's contextMenuItemListener.
 */
package com.unionpay.upomp.bypay.other;

import android.view.ContextMenu;
import android.view.View;

import com.unionpay.upomp.bypay.activity.PayUserCreditActivity;
import com.unionpay.upomp.bypay.util.Utils;

public class PayUserCreditContextMenuListener implements View.OnCreateContextMenuListener {

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		for (int i = 0; i < 12; i++) {
			menu.setHeaderTitle(activity.getResources().getString(
					Utils.getResourceId(Utils.packageName, "string", "upomp_bypay_pay_it_selectmm")));
			// Item id and order equal the array index. The array must hold at least twelve
			// entries, or this throws ArrayIndexOutOfBoundsException.
			menu.add(0, i, i, AppState.menuItems[i]).setOnMenuItemClickListener(activity.contextMenuItemListener);
		}
	}

	final PayUserCreditActivity activity;

	public PayUserCreditContextMenuListener(PayUserCreditActivity activity) {
		this.activity = activity;
	}

}
