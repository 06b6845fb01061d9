/*
 * Lets Activity-style screen code run as an HCPanel. setContentView, findViewById, startActivity
 * and getSharedPreferences are mapped onto the panel, its view and the HCBaseActivity singleton.
 * Subclasses such as TestPanelA call setContentView in onCreate before looking up views, and open
 * further screens through startActivity, which turns an Intent into a panel shown on the right
 * side.
 */
package com.tormera.lib.uf.test;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.tormera.lib.uf.HCBaseActivity;
import com.tormera.lib.uf.HCPanel;
import com.tormera.lib.uf.HCPanelManager;

import java.util.List;

public abstract class HcActivity extends HCPanel {

	/**
	 * Same value as Android's Context.MODE_PRIVATE, and RESULT_OK below matches
	 * Activity.RESULT_OK, so calls written for an Activity compile unchanged.
	 */
	protected final static int MODE_PRIVATE = 0;
	protected final static int RESULT_OK = -1;

	@Override
	public void onStart() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onPause() {
	}

	@Override
	protected void onRestart() {
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onDestroy() {
	}

	protected void setContentView(int layoutId) {
		setPanelView(layoutId);
	}

	protected void init() {
		
	}

	public void finish() {

	}

	public Intent getIntent() {
		return null;
	};

	public Resources getResources() {
		return null;
	}

	public void startActivity(Intent intent) {
		try {
			// The class named by the Intent's component is loaded, built through its no-argument
			// constructor, cast to HCPanel, given the extras and started on the right side. If the
			// Intent has no component, the class is missing, or it is not an HCPanel, the
			// exception is caught and printed and nothing opens.
			Class<?> cl = Class.forName(intent.getComponent().getClassName());
			HCPanel instance = (HCPanel) cl.newInstance();
			instance.setData(intent.getExtras());
			instance.startPanel(HCPanelManager.TYPE_RIGHT, instance);
		} catch (Exception e) {
			e.printStackTrace();
		}
	};

	protected void startActivityForResult(Intent intent, int requestCode) {

	}

	protected void goToLogin() {

	}

	public View findViewById(int layoutId) {
		// Searches only the subtree of this panel's own view, so ids from another panel's layout
		// are not found.
		return getView().findViewById(layoutId);
	}

	protected void gotoAbout() {

	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	public void onKeyDown(int keyCode, KeyEvent event) {

	}

	protected void setResult(int resultOk, Intent data) {

	}

	protected void setResult(int resultOk) {

	}

	protected LayoutInflater getLayoutInflater() {
		return null;
	}

	public void runOnUiThread(Runnable runnable) {

	}

	private WindowManager getWindowManager() {
		return null;
	}

	protected void setNameAndPwd(String strName, String strPwd) {
		// The panel is not the preference source; getSharedPreferences below forwards to the host
		// activity's "userInfo" file.
		SharedPreferences preferences = getSharedPreferences("userInfo", MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		// 存入数据
		editor.putString("name", strName);
		editor.putString("pwd", strPwd);
		// commit writes synchronously and returns a success flag, which is ignored here.
		editor.commit();
	}

	public SharedPreferences getSharedPreferences(String name, int mode) {
		return HCBaseActivity.getInstance().getSharedPreferences(name, mode);
	}

	/**
	 * Joins the strings, each followed by two spaces. With format set, a string starting with "0"
	 * loses every "0", not just the leading one: ["05", "10", "050"] gives "5  10  5  ".
	 */
	protected String array2String(List<String> array, boolean format) {
		String temp = "";
		for (String str : array) {
			if (format) {
				if (str.startsWith("0")) {
					str = str.replace("0", "");
				}
			}
			temp += str + "  ";
		}
		return temp;
	}

}
