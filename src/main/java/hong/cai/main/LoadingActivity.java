/*
 * Shows a splash layout, reports device details to the server, tries a saved-credential login, and
 * after a fixed delay opens HCRootActivity. loadData gathers phone identifiers into a
 * PhoneBasicInfo and sends it with no listener. It then fires the auto-login request and starts a
 * thread that sleeps SLEEP_TIME and calls enterSystem. enterSystem starts the root activity, posts
 * a version check to the UI thread and finishes. The version check hands the server's version and
 * url to a SystemUpdate bound to this activity.
 */
package hong.cai.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.tormera.lib.uf.HCBaseActivity;

import hong.cai.app.HcApp;
import hong.cai.app.SystemUpdate;
import hong.cai.beans.User;
import hong.cai.classes.Newver;
import hong.cai.classes.PhoneBasicInfo;
import hong.cai.main.lib.base.webservices.HCHttpRequestClient;
import hong.cai.main.lib.intf.OnBasicDataLoadListener;
import hong.cai.view.TitleView;
import hong.cai.webService.RequestUtil;

public class LoadingActivity extends Activity {

	/**
	 * Splash delay in milliseconds. The root screen opens about two seconds after loadData,
	 * whether or not the upload or login requests have answered.
	 */
	private static final long SLEEP_TIME = 2000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.view_loading);
		super.onCreate(savedInstanceState);
		loadData();
	}

	private void loadData() {
		TelephonyManager tManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String imei = tManager.getDeviceId();
		String imsi = tManager.getSubscriberId();
		String sdk = android.os.Build.VERSION.RELEASE;
		String model = android.os.Build.DEVICE;
		String phoneNumber = tManager.getLine1Number();
		String mid = getResources().getString(R.string.phone_mid);

		PhoneBasicInfo phoneBasicInfo = new PhoneBasicInfo(imei, model, sdk,
				phoneNumber, mid, imsi);
		uploadPhoneBseicInfo(phoneBasicInfo);
		initLogin();
		// The delay runs on a separate thread so onCreate returns at once. An interruption only
		// prints the trace and still goes on to enterSystem.
		new Thread() {
			public void run() {
				try {
					Thread.sleep(SLEEP_TIME);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				enterSystem();
				super.run();
			};
		}.start();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	protected void updateVersion() {
		RequestUtil.newverManager(new OnBasicDataLoadListener<Newver>() {

			// Version-check failures are dropped silently.
			@Override
			public void onBaseDataLoadErrorHappened(int type, String msg) {
			}

			@Override
			public void onBaseDataLoaded(Newver result) {
				try {
					PackageInfo pi = getPackageManager().getPackageInfo(
							getPackageName(),
							PackageManager.GET_CONFIGURATIONS);
					int versionCode = pi.versionCode;
					int version = result.version;
					String url = result.url;
					SystemUpdate mSystemUp = new SystemUpdate(
							LoadingActivity.this);
					mSystemUp.checkForUpdate(result.version, result.url);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
			}
		});
	}

	protected void uploadPhoneBseicInfo(PhoneBasicInfo phoneBasicInfo) {
		RequestUtil.uploadPhoneInfo(phoneBasicInfo, null);
	}


	private void initLogin() {
		SharedPreferences userInfo = getSharedPreferences("userInfo",
				Activity.MODE_PRIVATE);
		String name = userInfo.getString("name", "");
		final String pwd = userInfo.getString("pwd", "");
		// Auto-login runs only when the autoLogin flag is set and both the saved name and pwd are
		// non-empty. The stored password is MD5-encoded with HCHttpRequestClient.MD5EnCode before
		// sending.
		if (userInfo.getBoolean("autoLogin", false)&&!name.equals("")&&!pwd.equals("")) {
			RequestUtil.loginManager(name,HCHttpRequestClient.MD5EnCode(pwd),new OnBasicDataLoadListener<User>(){
				@Override
				public void onBaseDataLoaded(User data) {
					// On success a fresh User copies the server's fields but keeps the plain saved
					// pwd. It becomes the application-wide user through HcApp.setUser, and the
					// shared title view is rebuilt.
					User mUser = new User();
					mUser.setId(data.getId());
					mUser.locked=data.locked;
					mUser.transPwd=data.transPwd;
					mUser.setBalance(data.getBalance());
					mUser.setName(data.getName());
					mUser.setPwd(pwd);
					mUser.setPhone(data.getPhone());
					mUser.setCheckPhone(data.isCheckPhone());
					mUser.setActive(data.isActive());
					mUser.setNewUser(data.isNewUser());
					mUser.version=data.version;
					((HcApp)getApplication()).setUser(mUser);
					HCBaseActivity.getInstance().reSetTitleView(new TitleView(LoadingActivity.this));
					setResult(Activity.RESULT_OK);
				}
				@Override
				public void onBaseDataLoadErrorHappened(int errorCode,String errorMsg) {
					// On failure the user is prompted with a toast and the server message is
					// logged; no user is stored.
					Toast.makeText(getBaseContext(), "请重新登录...", Toast.LENGTH_LONG).show();
					Log.v("zi dong denglu errorMsg == ",errorMsg);
				}
			});
		}
	}

	protected void enterSystem() {
		Intent intent = new Intent();
		intent.setClass(LoadingActivity.this, HCRootActivity.class);
		startActivity(intent);
		// updateVersion is posted to the UI thread because enterSystem is called from the delay
		// thread. finish follows without waiting for it.
		runOnUiThread(new Runnable() {
			public void run() {
				updateVersion();
			}
		});
		finish();
	}

}
