/*
 * Application subclass that publishes itself in a static field during onCreate, so getInstance
 * returns null until then. It also reports the screen density and stores whichever activity a
 * caller registers as focused.
 */
package hong.cai.main.lib.base.system;

import android.app.Activity;
import android.app.Application;

/**
 * 应用基类，onCreate后可通过getInstance()在任何地方取得
 */
public class HCApplication extends Application {

	private static HCApplication mInstance;

	/** 当前获得焦点的Activity */
	private Activity mFocusableActivity;

	public static HCApplication getInstance() {
		return mInstance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mInstance = this;
	}

	/** 屏幕密度 */
	public float getDensity() {
		return getResources().getDisplayMetrics().density;
	}

	public void setFocusableActivity(Activity a) {
		mFocusableActivity = a;
	}

	public Activity getFocusableActivty() {
		return mFocusableActivity;
	}
}
