/*
 * Base class for app screens that are panels hosted inside one root activity rather than real
 * Android activities. It redirects Activity-style calls (startActivity, getIntent, getResources,
 * getSharedPreferences, runOnUiThread, finish) to the panel manager or to the root HCBaseActivity
 * instance. Starting a screen creates the target panel class by reflection and pushes it onto, or
 * swaps it into, a left or right panel stack. Results travel back through a parent link that
 * startActivityForResult sets. It also formats a user's lottery number selections into a TextView.
 */
package hong.cai.app;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.gson.internal.StringMap;
import com.tormera.lib.uf.HCBaseActivity;
import com.tormera.lib.uf.HCPanel;
import com.tormera.lib.uf.HCPanelManager;

import hong.cai.beans.User;
import hong.cai.dialog.TitleDlg;
import hong.cai.main.AccountRecharge;
import hong.cai.main.HcAccount;
import hong.cai.main.HcLogin;
import hong.cai.main.R;
import hong.cai.view.FootBar;
import hong.cai.view.HcTitle;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 所有栏目类的基类
 * 
 * 
 */
public abstract class HcActivity extends HCPanel {

	public static final int CLIENTURL_ID = R.id.activityListView;
	public static final int WAPURL_ID = R.id.actWebView;

	/**
	 * These intent extra keys are read by startHCActivity: FLAG_CLEAR_TOP clears the stack down to
	 * its top panel first, FLAG_TYPE overrides the left/right show type, and FLAG_MODE replaces
	 * the top panel instead of pushing a new one.
	 */
	public static final String FLAG_CLEAR_TOP = "key_clear_top";

	public static final String FLAG_TYPE = "key_type";

	public static final String FLAG_MODE = "key_mode";

	protected HcTitle titleBar;

	protected FootBar footBar;

	/**
	 * These hold the same values as Activity.RESULT_OK (-1) and Context.MODE_PRIVATE (0), so
	 * subclasses can use those names even though this class is not an Activity.
	 */
	protected static final int RESULT_OK = -1;

	protected static final int MODE_PRIVATE = 0;

	/** 父窗口控制 */
	private HcActivity mParentPanel;

	/** 请求码 */
	private int mRequestCode;

	/**
	 * The lifecycle hooks are empty in this class; subclasses override the ones they need.
	 */
	@Override
	protected void onCreate(Bundle _data) {
	}

	@Override
	public void onStart() {
	}

	protected void setContentView(int res) {
		setPanelView(res);
	}

	@Override
	protected void onResume() {
	}

	@Override
	protected void onPause() {
	}

	@Override
	public void onStop() {
	}

	@Override
	protected void onDestroy() {
	}

	protected void init() {
	};

	@Override
	public void startActivity(Intent intent) {
		// Opens the panel on the right stack with request code -1, so no parent link is set and no
		// result comes back.
		startHCActivity(intent, HCPanelManager.TYPE_RIGHT, -1);
	}

	public void startActivityInLeftPanel(Intent intent) {
		startHCActivity(intent, HCPanelManager.TYPE_LEFT, -1);
	}

	protected void startActivityForResult(Intent intent, int reqCode) {
		// The parent link and request code are set only after the new panel has started, and only
		// when the target was a panel. For any other target startHCActivity returns null, and the
		// root activity hands the result back instead.
		HcActivity panel = startHCActivity(intent, HCPanelManager.TYPE_RIGHT, reqCode);
		if (panel != null) {
			panel.mRequestCode = reqCode;
			panel.mParentPanel = this;
		}
	}

	@Override
	protected void onRestart() {

	}

	protected User getCurrentUser() {
		return getApplication().getCurrentUser();
	}

	protected Context getContext() {
		return HCBaseActivity.getInstance();
	}

	protected HcApp getApplication() {
		return HcApp.getApp();
	}

	protected void setUser(User u) {
		getApplication().setUser(u);

	}

	@Override
	public void finish() {
		// Closes the top panel of this panel's show type, which is not checked to be this panel.
		finishTopPanel(getShowType());
	}

	/**
	 * Builds a new Intent from the stored extras on every call, or returns null when no data was
	 * set, so callers must check for null.
	 */
	public Intent getIntent() {
		Intent intent = null;
		if (getmData() != null) {
			intent = new Intent();
			intent.putExtras(getmData());
		}
		return intent;
	}

	/**
	 * Returns the new panel, or null when the target is not an HcActivity or when starting it
	 * fails. A null component maps to Object.class, which fails the HcActivity check, so implicit
	 * intents go to the root activity.
	 */
	private HcActivity startHCActivity(Intent intent, int showType, int reqCode) {
		HcActivity hcActivity = null;
		try {
			// A real Activity or an implicit intent is started by the root activity, which hands
			// its result back to this panel.
			Class<?> cl = intent.getComponent() == null ? Object.class : Class.forName(intent.getComponent().getClassName());
			if (!HcActivity.class.isAssignableFrom(cl)) {
				HCBaseActivity.getInstance().startActivityForPanel(this, intent, reqCode);
				return null;
			}
			// newInstance needs an accessible no-argument constructor. Any failure here, or in
			// Class.forName above, is caught below and yields null.
			hcActivity = (HcActivity) cl.newInstance();
			hcActivity.setData(intent.getExtras());
			// Extras override the caller's defaults; for example, goToLogin's FLAG_TYPE puts the
			// panel on the left stack even though startActivityForResult passes TYPE_RIGHT.
			int type = intent.getIntExtra(FLAG_TYPE, showType);
			boolean replace = intent.getBooleanExtra(FLAG_MODE, false);
			boolean isClearTop = intent.getBooleanExtra(FLAG_CLEAR_TOP, false);
			// Clearing runs before the new panel is added, so the new panel ends up above the one
			// panel that was kept.
			if (isClearTop)
				clearPanelsExceptionTop(type);
			if (replace)
				replacePanel(type, hcActivity);
			else
				startPanel(type, hcActivity);
		} catch (Exception e) {
			// The failure is only printed, and callers get null, so startActivityForResult skips
			// setting the parent link.
			hcActivity = null;
			e.printStackTrace();
		}
		return hcActivity;
	}

	protected void goRecharge() {
		startActivity(new Intent(this, AccountRecharge.class));
	}

	protected void goToCathectic(String logo, String cathecticNo, String cathecticDate) {

	}

	protected void goAccount() {
		Intent mIntent = new Intent();
		// Shows the account panel on the left stack, replacing its top panel instead of stacking
		// another.
		mIntent.setClass(getBaseContext(), HcAccount.class);
		mIntent.putExtra(HcActivity.FLAG_MODE, true);
		startActivityInLeftPanel(mIntent);
	}

	@Override
	public Resources getResources() {
		return getContext().getResources();
	}

	protected void goToLogin() {
		Intent intent = new Intent(this, HcLogin.class);
		// The login panel replaces the top of the left stack and reports back to this panel's
		// onActivityResult with request code 1.
		intent.putExtra(FLAG_TYPE, HCPanelManager.TYPE_LEFT);
		intent.putExtra(FLAG_MODE, true);
		startActivityForResult(intent, 1);
	}

	protected void showLoginDialog() {
		TitleDlg td = new TitleDlg(getContext());
		td.showLoginTitleDlg();
	}

	public View findViewById(int id) {
		return getView().findViewById(id);
	}

	protected void gotoAbout() {

	}

	protected void setNameAndPwd(String name, String pwd, boolean isAutoLogin) {
		// Writes name, password and the auto-login flag into the root activity's "userInfo"
		// preferences; commit writes synchronously. The two-argument overload below leaves the
		// stored auto-login flag unchanged.
		SharedPreferences userInfo = getSharedPreferences("userInfo", MODE_PRIVATE);
		SharedPreferences.Editor editor = userInfo.edit();// 获取编辑器
		editor.putString("name", name);
		editor.putString("pwd", pwd);
		editor.putBoolean("autoLogin", isAutoLogin);
		editor.commit();
	}

	protected void setNameAndPwd(String name, String pwd) {
		SharedPreferences userInfo = getSharedPreferences("userInfo", MODE_PRIVATE);
		SharedPreferences.Editor editor = userInfo.edit();// 获取编辑器
		editor.putString("name", name);
		editor.putString("pwd", pwd);
		editor.commit();
	}

	/**
	 * 获取指定名称的存储对象
	 * 
	 * @param String
	 * 
	 *        name 名称
	 * @param int
	 *        mode 存取方式
	 */
	@Override
	public SharedPreferences getSharedPreferences(String name, int mode) {
		return HCBaseActivity.getInstance().getSharedPreferences(name, mode);
	}

	/**
	 * 重新刷新当前栏目
	 * 
	 * @param type
	 * 
	 *        更新后用什么方式显示
	 * @param data
	 * 
	 *        更新数据
	 */
	protected void reFreshPanel(int type, Intent data) {
		// data must be non-null, because its extras are read directly.
		reFreshTopPanel(type, data.getExtras());
	}

	/**
	 * No-op default; a child panel's setResult calls it on its parent with the stored request
	 * code.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/** 设置请求码 */
	protected void setRequestCode(int reqCode) {
		mRequestCode = reqCode;

	}

	/** 设置结果码 */
	protected void setResult(int resultCode, Intent data) {
		// When no parent link was set, meaning the panel was not opened through
		// startActivityForResult, the result is dropped.
		if (mParentPanel != null)
			mParentPanel.onActivityResult(mRequestCode, resultCode, data);
	}

	/** 设置结果码 */
	protected void setResult(int resultCode) {
		setResult(resultCode, null);
	}

	protected LayoutInflater getLayoutInflater() {
		return getRootActivity().getLayoutInflater();

	}

	public void runOnUiThread(Runnable runnable) {
		getRootActivity().runOnUiThread(runnable);
	}

	protected WindowManager getWindowManager() {
		return getRootActivity().getWindowManager();

	}

	/**
	 * For each lottery key, picks which list fields of each selection map are printed and whether
	 * leading zeros are stripped. An unknown key leaves the TextView unchanged.
	 */
	protected void initMyNumber(ArrayList<Object> ballList, String key, TextView myNumberTextView) {
		if ("SSQ".equals(key)) {
			resolvMyNumber(ballList, myNumberTextView, false, "redList", "redDanList", "blueList");
		} else if ("DLT".equals(key)) {
			resolvMyNumber(ballList, myNumberTextView, false, "redList", "redDanList", "blueList", "blueDanList");
		} else if ("SEVEN".equals(key)) {
			resolvMyNumber(ballList, myNumberTextView, false, "ballList", "danList");
		} else if ("PL".equals(key)) {
			resolvMyNumber(ballList, myNumberTextView, true, "area1List", "area2List", "area3List", "area4List",
					"area5List", "baoChuanList", "directKuaduList", "directSumList", "g3KuaduList", "g6KuaduList",
					"group3List", "group6List", "groupSumList");
		} else if ("WELFARE3D".equals(key)) {
			resolvMyNumber(ballList, myNumberTextView, true, "area1List", "area2List", "area3List", "baoChuanList",
					"directKuaduList", "directSumList", "g3KuaduList", "g6KuaduList", "group3List", "group6List",
					"groupSumList");
		} else if ("SEVENSTAR".equals(key)) {
			resolvMyNumber(ballList, myNumberTextView, true, "area1List", "area2List", "area3List", "area4List",
					"area5List", "area6List", "area7List");
		} else if ("TC22TO5".equals(key)) {
			resolvMyNumber(ballList, myNumberTextView, false, "betList", "danList");
		} else if ("SSC".equals(key)) {
			resolvSSCNumber(ballList, myNumberTextView, "area1List", "area2List", "area3List", "area4List", "area5List",
					"betDanList", "betList", "directSumList", "group3List", "group6List", "groupSumList",
					"groupTwoList");
		} else if ("SDEL11TO5".equals(key)) {
			resolvMyNumber(ballList, myNumberTextView, false, "bet1List", "bet2List", "bet3List", "betDanList",
					"betList");
		}
	}

	protected void resolvMyNumber(ArrayList<Object> ballList, TextView myNumberTextView, boolean isNumerical,
			String... keys) {
		String num = "";
		Object obj = null;
		// Appends every listed key of every StringMap in order and skips entries that are not
		// StringMaps. Each listed key must map to a list in every map, because the list is
		// iterated without a null check.
		for (int j = 0; j < ballList.size(); j++) {
			obj = ballList.get(j);
			if (obj instanceof StringMap) {
				StringMap map = (StringMap) obj;
				for (String key : keys) {
					ArrayList<String> balls = (ArrayList<String>) map.get(key);
					num = num + array2String(balls, isNumerical);
				}
			}
		}
		myNumberTextView.setText(num);
	}

	protected void resolvSSCNumber(ArrayList<Object> ballList, TextView myNumberTextView, String... keys) {
		int j, i;
		String num = "";
		Object obj = null;
		String[] areaArray = { "万位", "千位", "百位", "十位", "个位" };
		for (j = 0; j < ballList.size(); j++) {
			obj = ballList.get(j);
			if (obj instanceof StringMap) {
				StringMap map = (StringMap) obj;
				for (i = 0; i < keys.length; i++) {
					String key = keys[i];
					ArrayList<String> balls = (ArrayList<String>) map.get(key);
					// Empty lists print nothing. The first five keys get a position label, so
					// ["3","5"] under the first key becomes "万位:3  5  ".
					if (balls.size() > 0) {
						// 只有前五个区有位名
						if (i < areaArray.length)
							num = num + areaArray[i] + ":";
						num = num + array2String(balls, false);
					}
				}
			}
		}
		myNumberTextView.setText(num);
	}

	protected String array2String(List<String> array, boolean isNumerical) {
		String temp = "";
		for (String s : array) {
			// With isNumerical set, a leading-zero entry is parsed, so ["07","12"] gives "7  12
			// "; every entry is followed by two spaces.
			if (isNumerical && s.startsWith("0"))
				s = String.valueOf(Integer.parseInt(s));
			temp = temp + s + "  ";
		}
		return temp;
	}
}
