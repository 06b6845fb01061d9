/*
 * Reloads the signed-in user's balance from the server, then redraws the title bar so the new
 * amount is shown.
 */
package hong.cai.util;

import android.content.Context;
import android.widget.Toast;

import com.tormera.lib.uf.HCBaseActivity;

import hong.cai.app.HcApp;
import hong.cai.beans.User;
import hong.cai.main.lib.intf.OnBasicDataLoadListener;
import hong.cai.view.TitleView;
import hong.cai.webService.RequestUtil;

/**
 *
 * 刷新用户账户余额
 *
 */
public class RefreshAmount {

	/**
	 *
	 * 用户总的金额刷新
	 *
	 * @param mContext 上下文
	 */
	public static void refreshMoney(final Context mContext) {
		User mUser = HcApp.getApp().getCurrentUser();
		// The request is keyed by the user's id and transPwd, so a user must be signed in when
		// this runs.
		RequestUtil.userAccountInfoManager(mUser.getId(),
				mUser.transPwd, new OnBasicDataLoadListener<User>() {
					@Override
					public void onBaseDataLoadErrorHappened(int errorCode,
							String errorMessage) {
						Toast.makeText(HcApp.getApp(), errorMessage,
								Toast.LENGTH_LONG).show();
					}

					@Override
					public void onBaseDataLoaded(User data) {
						// The current user is read again at callback time and only its balance is
						// replaced, keeping any other changes made meanwhile.
						User nUser = HcApp.getApp().getCurrentUser();
						nUser.setBalance(data.getBalance());
						HcApp.getApp().setUser(nUser);
						// The title view is rebuilt with the Context passed in, which is why
						// mContext is final.
						HCBaseActivity.getInstance().reSetTitleView(new TitleView(mContext));
					}
				});

	}
}
