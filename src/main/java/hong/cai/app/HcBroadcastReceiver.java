/*
 * When the "isHelpUsLogin" extra is true, opens suggestion feedback on the About screen.
 * Otherwise, if an account screen instance exists and the selected root item is tagged "isInMyHc",
 * it tells that screen to show the account.
 */
package hong.cai.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tormera.lib.uf.HCBaseActivity;

import hong.cai.main.About;
import hong.cai.main.HcAccount;

public class HcBroadcastReceiver extends BroadcastReceiver {
	public static final String FLAG_MODE = "key_mode";

	@Override
	public void onReceive(Context context, Intent intent) {

		// About.getInstance() is used without a null check, so that screen must already exist
		// whenever the flag is sent.
		if(intent.getBooleanExtra("isHelpUsLogin", false)) {
			About.getInstance().goSuggestionFeedback();
		} else if(HcAccount.getInstance() != null){
			if("isInMyHc".equals(HCBaseActivity.getInstance().getItemManger().getSelectedItem().getTag()))
				HcAccount.getInstance().goAccount();
		}
			
	}

}
