/*
 * Hosts the app's main tab bar inside an ActivityGroup, where each tab runs its own child activity
 * through the local activity manager, and checks for a newer app version on creation. onCreate
 * builds the five tabs through initTab, which calls addTabSpec once per tag, activity, icon and
 * label, and then starts a version request whose listener hands the server's version and url to
 * SystemUpdate. dispatchKeyEvent handles the back key as a double press to exit: the first release
 * shows a toast and opens a two-second window, and a second release inside that window finishes
 * the activity.
 */
package hong.cai.main;

import android.app.ActivityGroup;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.TabHost;
import android.widget.Toast;

import hong.cai.app.SystemUpdate;
import hong.cai.classes.Newver;
import hong.cai.main.lib.base.system.HCApplication;
import hong.cai.main.lib.intf.OnBasicDataLoadListener;
import hong.cai.view.HCTabItemView;
import hong.cai.webService.RequestUtil;

import java.util.Timer;
import java.util.TimerTask;

public class BaseViewActivity extends ActivityGroup implements
		TabHost.OnTabChangeListener {
	private static final String TAG = "BaseViewActivity";

	/**
	 * Tags passed to newTabSpec. TabHost records these string values, not the constant names, so
	 * the draw-result tab's tag is "search".
	 */
	private static final String TAB_ITHC_LOTTERY_CENTER = "lottery_center";
	private static final String TAB_ITHC_RECOMMENDED_NUMBERS = "category";
	private static final String TAB_ITHC_DRAW_RESULT = "search";
	private static final String TAB_ITHC_MY_HC = "management";
	private static final String TAB_ITHC_MORE = "more";

	private TabHost mTabHost;

	/**
	 * Milliseconds after a first back press during which a second one exits.
	 */
	private static final int TIME_OUT_EXIT = 2000;
	/**
	 * True while the exit window is open; the first back release sets it and the timer task clears
	 * it.
	 */
	private boolean mWillExit;
	/**
	 * Timer of the current exit window, kept so that a second back press can cancel it before
	 * finishing.
	 */
	private Timer mExitTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_base);

		initData();

		updateVersion();
	}

	private void initData() {
		initTab();

	}

	private void initTab() {
		mTabHost = (TabHost) findViewById(R.id.tabhost);
		// TabHost needs setup with a LocalActivityManager before addTab accepts Intent content, so
		// this call must come before the tabs are added.
		mTabHost.setup(this.getLocalActivityManager());

		// Tabs are added in display order, so index 0, selected below, is the lottery center tab.
		addTabSpec(TAB_ITHC_LOTTERY_CENTER, LotteryCenterActivity.class,
				R.drawable.icon_lottery_center, R.string.lottery_center);
		addTabSpec(TAB_ITHC_RECOMMENDED_NUMBERS, NewActivity.class,
				R.drawable.icon_recommend_numbers, R.string.recommended_numbers);
		addTabSpec(TAB_ITHC_DRAW_RESULT, KaijiangList.class,
				R.drawable.icon_draw_result, R.string.draw_result);

		addTabSpec(TAB_ITHC_MY_HC, HCCountGroup.class, R.drawable.icon_my_hc,
				R.string.my_hc);

		addTabSpec(TAB_ITHC_MORE, About.class, R.drawable.icon_more,
				R.string.more);

		mTabHost.setCurrentTab(0);
		mTabHost.setOnTabChangedListener(this);

	}

	/**
	 * Builds one tab whose content is an Intent for the given activity class, started as a child
	 * of this group, and whose indicator is a custom view made from the icon and label resource
	 * ids.
	 */
	private void addTabSpec(String tag, Class<?> cls, int indicatroIconResId,
			int indicatorLabelResId) {
		TabHost.TabSpec spec = mTabHost.newTabSpec(tag);
		spec.setContent(new Intent(BaseViewActivity.this, cls));
		HCTabItemView indicatorHomePage = new HCTabItemView(this,
				indicatroIconResId, indicatorLabelResId);
		spec.setIndicator(indicatorHomePage);
		mTabHost.addTab(spec);
	}

	@Override
	public void onTabChanged(String tabId) {
	}

	@Override
	protected void onResume() {
		// Registers this activity with the application as the focused one before the superclass
		// resume runs.
		HCApplication.getInstance().setFocusableActivity(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the key-up of back is handled here; the matching key-down passes to the superclass
		// unchanged.
		if (event.getAction() == KeyEvent.ACTION_UP
				&& event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (!mWillExit) {
				mWillExit = true;
				// A new Timer is made for each window. The task holds it in a final local, so two
				// seconds later it cancels its own timer and resets mWillExit. Example: back at 0s
				// shows the toast, back at 1.5s finishes, but back at 2.5s opens a fresh window
				// instead.
				final Timer exitTimer = new Timer();
				mExitTimer = exitTimer;
				mExitTimer.schedule(new TimerTask() {
					@Override
					public void run() {
						exitTimer.cancel();
						mWillExit = false;
					}
				}, TIME_OUT_EXIT);
				Toast.makeText(this, R.string.will_exit, Toast.LENGTH_SHORT)
						.show();
				// Returning true consumes the first press, so the superclass never sees it.
				return true;
			} else {
				// The pending reset task is cancelled before finishing, and the event still goes
				// on to the superclass.
				mExitTimer.cancel();
				finish();
			}
		}
		return super.dispatchKeyEvent(event);
	}

	protected void updateVersion() {

		// The listener receives the server's version data; load errors are ignored.
		RequestUtil.newverManager(new OnBasicDataLoadListener<Newver>() {

			@Override
			public void onBaseDataLoaded(Newver data) {
				Log.v(TAG, "on version data loaded....");

				PackageInfo pinfo;
				try {
					pinfo = getPackageManager().getPackageInfo(
							getPackageName(),
							PackageManager.GET_CONFIGURATIONS);

					int currentVer = pinfo.versionCode;
					int ver = data.version;
					String url = data.url;

					// SystemUpdate receives the server's version number and download url directly
					// from the loaded data.
					SystemUpdate su = new SystemUpdate(BaseViewActivity.this);
					su.checkForUpdate(data.version, data.url);

				} catch (PackageManager.NameNotFoundException e) {
					// If the package lookup fails, only the stack trace is printed and no update
					// check runs.
					e.printStackTrace();
				}

			}

			@Override
			public void onBaseDataLoadErrorHappened(int errorCode, String errMsg) {

			}
		});

	}

}
