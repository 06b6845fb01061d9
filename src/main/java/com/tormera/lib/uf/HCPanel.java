/*
 * A base class for a view-backed screen unit that uses the running HCBaseActivity as its Context
 * and has lifecycle hooks for the panel manager to call. Most navigation methods only forward to
 * the activity's HCPanelManager, passing panel types defined there. A panel holds an optional data
 * Bundle handed to onCreate, a mode (default or linked) and a show type, which finish uses to
 * choose the stack to pop.
 */
package com.tormera.lib.uf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.tormera.lib.R;

public abstract class HCPanel extends ContextWrapper {

	private HCPanel mLinkedPanel;
	private ViewGroup mView;
	private Bundle mData;
	private boolean mIsInited;
	private int mMode;
	private int mShowType;
	private static final float DEFAULT_WIDTH = 550;
	/**
	 * 单独显示
	 */
	public static final int PANEL_MODE_DEFAULT = 0x00;
	/**
	 * 联动显示
	 */
	public static final int PANEL_MODE_LINKED = 0x01;
	public HCPanel() {
		
		// The base context is the current activity instance, so a panel has to be constructed
		// after HCBaseActivity.onCreate has stored it.
		super(HCBaseActivity.getInstance());
	}
	private HCPanel(Context base){
		super(base);
	}

	/**
	 * 按键响应
	 * 
	 * @param keyCode
	 * @return
	 */
	public boolean onKeyDown(int keyCode) {
		// By default no key is handled; subclasses return true to mark a key as consumed.
		return false;
	}

	/**
	 * 当前显示视图
	 * 
	 * @return
	 */
	public ViewGroup getView() {
		return mView;
	}

	/**
	 * 取消父独立，返回当前视图
	 * 
	 * @return
	 */
	public ViewGroup getUnAttachedView() {
		// Detaching from the current parent lets the same view be added to another container,
		// since ViewGroup.addView throws IllegalStateException for a child that already has a
		// parent.
		if (mView.getParent() != null) {
			((ViewGroup) mView.getParent()).removeView(mView);
		}
		return mView;
	}

	/**
	 * 初始化完毕
	 */
	public void onCreate() {
		// Marks the panel as inited before the subclass hook runs, and passes the Bundle given to
		// setData, or null if none was set.
		this.mIsInited = true;
		this.onCreate(mData);
	}

	protected abstract void onCreate(Bundle savedInstanceState);

	protected abstract void onResume();

	public abstract void onStart();

	protected abstract void onRestart();

	public abstract void onStop();

	protected abstract void onPause();

	protected abstract void onDestroy();

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public Bundle getmData() {
		return mData;
	}

	public void setData(Bundle data) {
		this.mData = data;
	}

	/**
	 * 显示左侧面板
	 * 
	 * @param panel
	 */
	public void startLeftPanel(HCPanel panel) {
		startPanel(HCPanelManager.TYPE_LEFT, panel);
	}

	/**
	 * 显示某面板
	 * 
	 * @param type
	 * @param panel
	 */
	public void startPanel(int type, HCPanel panel) {
		HCBaseActivity.getInstance().getPanelManger().startPanel(type, panel);
	}

	/**
	 * 替换并显示某面板
	 * 
	 * @param type
	 * @param panel
	 */
	public void replacePanel(int type, HCPanel panel) {
		HCBaseActivity.getInstance().getPanelManger().replacePanel(type, panel);
	}

	/**
	 * 完成当前面板并显示前一面板
	 * 
	 * @param type
	 */
	public void finishTopPanel(int type) {
		HCBaseActivity.getInstance().getPanelManger().finishTopPanel(type);
	}
	/**
	 * 完成所有面板
	 * 
	 * @param type
	 */
	public void clearPanels(int type) {
		HCBaseActivity.getInstance().getPanelManger().clearPanels(type);
	}
	
	/**
	 * 完成所有面板,除栈顶
	 * 
	 * @param type
	 */
	public void clearPanelsExceptionTop(int type) {
		HCBaseActivity.getInstance().getPanelManger().clearPanelsExceptionTop(type);
	}

	/**
	 * 刷新当前面板
	 * 
	 * @param type
	 * @param data
	 */
	public void reFreshTopPanel(int type, Bundle data) {
		HCBaseActivity.getInstance().getPanelManger().reFreshPanel(type, data);
	}

	/**
	 * 替并显示面板
	 * 
	 * @param rightPanel1
	 * @param rightPanel2
	 */
	public void startPanels(HCPanel rightPanel1, HCPanel rightPanel2) {
		HCBaseActivity.getInstance().getPanelManger()
				.startPanels(rightPanel1, rightPanel2);
	}

	public void finish() {
		// Pops the stack of the type set through setShowType; with no type set, mShowType is 0.
		HCBaseActivity.getInstance().getPanelManger()
				.finishTopPanel(mShowType);
	}

	public void finishTopPanels() {
		HCBaseActivity.getInstance().getPanelManger().finishTopPanels();
	}

	public void setPanelView(int layoutId) {
		// Inflated with the activity as context and no parent, so the root stays detached until a
		// container adds it.
		this.mView=(ViewGroup) View.inflate(getRootActivity(), layoutId, null);
		if(mView.getParent()!=null){
			((View)mView.getParent()).setBackgroundResource(R.drawable.bg_test_frame);
		}
	}

	public Activity getRootActivity() {
		return HCBaseActivity.getInstance();
	}

	public void setPanelMode(int mode) {
		this.mMode = mode;
	}
	public int getPanelMode(){
		return this.mMode;
	}
	public boolean isInited() {
		return mIsInited;
	}

	public HCPanel getLinkedPanel() {
		return mLinkedPanel;
	}

	public void setLinkedPanel(HCPanel panel) {
		// Linking also switches the mode to PANEL_MODE_LINKED; only setPanelMode changes it back.
		this.mLinkedPanel = panel;
		this.mMode = HCPanel.PANEL_MODE_LINKED;
	}

	/**
	 * Protected, so only subclasses and classes in this package set the type that finish uses.
	 */
	protected void setShowType(int type) {
		this.mShowType = type;
	}

	public int getShowType() {
		return mShowType;
	}
	
	
}
