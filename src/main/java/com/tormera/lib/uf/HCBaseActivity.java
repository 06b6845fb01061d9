/*
 * Hosts a fixed-size layout with a tab strip, left and right ViewFlipper panel containers, an
 * extension container, a cache container and a header, and wires them into an HCItemManager and
 * HCPanelManager before calling the subclass's initTabItems. onCreate stores the activity in a
 * static field that panels and the item manager reach through getInstance, so it has to be set
 * before any of them are built. The back key goes first to the panel manager, then to back
 * navigation, then to a two-press exit. A result from an activity started for a panel goes to that
 * panel, and on the next resume the panel is resumed and the reference is cleared.
 */
package com.tormera.lib.uf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.tormera.lib.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 控制器类，用于控制整个界面。该类为一Adapter,需要对其扩展实现具体的Tab，及不同页面。
 */
public abstract class HCBaseActivity extends Activity {
	private HCPanelManager mPanelManager;
	private HCItemManager mItemManger;
	private HCPanel mDefaultPanel;
	private Timer mExitTimer;
	private boolean mWillExit;
	private static HCBaseActivity mInstance;
	private HCPanel mResultPanel;

	private static final int TIME_OUT_EXIT = 2000;
	private static final String TAG = "HCBaseActivity";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before initData, because HCPanel constructors and HCItemManager.setDefaultSelectItem
		// call getInstance while initTabItems runs.
		mInstance=this;
		// 隐藏底部虚拟按键
		getWindow().getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		// 全频模式
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.view_uf_base_with_fixed_size);
		// Order matters: initData creates the managers that addItem and setDefaultItem use, and
		// initView then builds the default panel and the header.
		initData();
		initView();
		initLogin();
	}
	/**
	 * Returns the most recently created activity, or null before any onCreate.
	 */
	public static synchronized HCBaseActivity getInstance(){
		return mInstance;
	}

	/**
	 * 获取面板管理类
	 * 
	 * @return
	 */
	public HCPanelManager getPanelManger() {
		return mPanelManager;
	}

	/**
	 * 获取Item管理类
	 * 
	 * @return
	 */
	public HCItemManager getItemManger() {
		return mItemManger;
	}

	/**
	 * 获取默认显示面板
	 * 
	 * @return
	 */
	public HCPanel getDefaultRightPanel() {
		return mDefaultPanel;
	}

	/**
	 * 替换标题视图
	 */
	public void reSetTitleView(View view) {
		RelativeLayout rl = (RelativeLayout) this.findViewById(R.id.rl_head);
		// A null view leaves the current header in place.
		if (view != null) {
			rl.removeAllViews();
			rl.addView(view);
		}
	}

	/**
	 * 添加Item
	 */
	protected void addItem(final HCTabItem item) {
		mItemManger.addItem(item);
	}

	/**
	 * 获取右侧默认显示面板
	 */
	public abstract HCPanel getRightDefaultPanel();

	/**
	 * 获取标题视图
	 */
	public abstract View getTitleView();

	/**
	 * 初始化各不同Tab
	 */
	public abstract void initTabItems();

	/**
	 * 设置默认的Item (index从0起始)
	 * 
	 * @param index
	 */
	protected void setDefaultItem(int index) {
		mItemManger.setDefaultSelectItem(index);
	}

	private void initData() {
		mItemManger = new HCItemManager();
		mItemManger
				.setContainerView((LinearLayout) findViewById(R.id.ll_tab_panel));
		mPanelManager = new HCPanelManager();
		mPanelManager.setContainerView(
				(ViewFlipper) findViewById(R.id.fl_left_panel),
				(ViewFlipper) findViewById(R.id.fl_right_panel));
		mPanelManager.setExtContainerView(
				(ViewFlipper) findViewById(R.id.fl_right_panel_ext),
				(RelativeLayout) findViewById(R.id.rl_front_con));
		mPanelManager
				.setRightPanelCacheContainerView((FrameLayout) findViewById(R.id.fl_right_panel_cache));
		// Runs last, so subclasses can call addItem and setDefaultItem with both managers and
		// their containers ready.
		initTabItems();
	}

	private void initView() {
		FrameLayout con = (FrameLayout) findViewById(R.id.fl_right_panel_default);
		mDefaultPanel = getRightDefaultPanel();
		// The panel's onCreate runs before getView is read, because getView returns only the view
		// the panel has set through setPanelView.
		if (mDefaultPanel != null) {
			mDefaultPanel.onCreate();
			con.addView(mDefaultPanel.getView());
		}
		RelativeLayout rl = (RelativeLayout) findViewById(R.id.rl_head);
		View head = getTitleView();
		// A null title view leaves the header empty.
		if (head != null) {
			rl.addView(this.getTitleView());
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			// If the panel manager consumes the key, the result is true; otherwise, if
			// backToPreScreen succeeds, true; otherwise willExit decides: the first press returns
			// true and shows a toast, and a second press within 2000 ms finishes and returns
			// false.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				return mPanelManager.onKeyDown(keyCode) ? true : mPanelManager
						.backToPreScreen() ? true : willExit();
			} else {
				// Other keys are logged and passed to the panel manager, but its result is ignored
				// and the event still reaches super.
				FocusTest();
				mPanelManager.onKeyDown(keyCode);
			}

		}

		// Reached for non-ACTION_DOWN events and for every key other than back.
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 焦点测试。可查看当前活动对象。
	 */
	private void FocusTest() {
		View v = this.getCurrentFocus();
		if (v == null) {
			Log.v(TAG, "No view is Focused!");
		} else {
			Log.v(TAG, "The Focused View:" + v);
			if (v instanceof TextView) {
				Log.v(TAG, "Focused:String:" + ((TextView) v).getText());
			} else if (v instanceof ImageView) {
				Log.v(TAG, "Focused:Parent:" + v.getParent());
			}
		}
	}

	/**
	 * The first press sets mWillExit and schedules a task that clears it after TIME_OUT_EXIT (2000
	 * ms); a back press inside that window cancels the timer and finishes the activity. The task
	 * runs on the Timer's own background thread.
	 */
	private boolean willExit() {
		if (mWillExit) {
			mExitTimer.cancel();
			finish();
			return false;
		} else {
			mWillExit = true;
			mExitTimer = new Timer();
			mExitTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					// Cancelling inside the task ends the timer thread after this single run.
					mExitTimer.cancel();
					mWillExit = false;
				}
			}, TIME_OUT_EXIT);
			Toast.makeText(this, R.string.will_exit, Toast.LENGTH_SHORT).show();
			return true;
		}
	}

	protected void initLogin() {
	}

	/**
	 * Starts a real Activity for a panel; its result and the return are handed on to that panel.
	 */
	public void startActivityForPanel(HCPanel panel, Intent intent, int requestCode) {
		// Only one pending panel is kept; a later call replaces it.
		mResultPanel = panel;
		startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Android delivers onActivityResult before onResume on return, so the panel still gets the
		// result before onResume clears mResultPanel.
		if (mResultPanel != null)
			mResultPanel.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mResultPanel != null)
			mResultPanel.onResume();
		// Cleared on every resume, so a panel receives at most one onResume from this path for
		// each startActivityForPanel.
		mResultPanel = null;
	}
}
