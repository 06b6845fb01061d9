/*
 * Fills a context menu with ten consecutive years starting at the current one, titled by the
 * selectyy string. Each item routes clicks to the activity's yearItemListener.
 */
package com.unionpay.upomp.bypay.other;

import android.view.ContextMenu;
import android.view.View;

import com.unionpay.upomp.bypay.activity.AuthBindCardActivity;
import com.unionpay.upomp.bypay.util.Utils;

import java.util.Date;

public class AuthBindCardYearMenuListener implements View.OnCreateContextMenuListener {

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

		// Date.getYear() counts years since 1900, so adding 1900 gives the calendar year.
		int year = (new Date().getYear() + 1900);

		for (int i = 0; i < 10; i++) {
			menu.setHeaderTitle(activity.getResources().getString(
					Utils.getResourceId(Utils.packageName, "string", "upomp_bypay_pay_it_selectyy")));
			// Item id and order are both i, so id 0 is the current year and id 9 the ninth after
			// it.
			menu.add(0, i, i, "" + (year + i)).setOnMenuItemClickListener(activity.yearItemListener);
		}

	}

	final AuthBindCardActivity activity;

	public AuthBindCardYearMenuListener(AuthBindCardActivity activity) {
		this.activity = activity;
	}

}
