/*
 * Represents one tab: a clickable indicator, three last-in-first-out stacks of panels (left, right
 * and extension) and one cached right panel, which HCPanelManager reads and changes for the
 * selected tab. The constructor builds the indicator through the activity singleton and puts the
 * default panel on the left stack. After setOnItemClickListener is called, clicks on the indicator
 * reach the listener with this item as the argument.
 */
package com.tormera.lib.uf;

import android.view.View;

import java.util.Stack;

/**
 * 用于定义TabItem类
 * 
 * 
 */
public class HCTabItem implements View.OnClickListener {
	private OnHCItemClickListener mClickListener;

	private String mTag;
	// 指示器
	private HCTabItemIndicator mIndicatorView;

	// 左侧层堆栈
	private Stack<HCPanel> mLeftPanels;
	// 右侧层堆栈
	private Stack<HCPanel> mRightPanels;
	// 拓展层堆栈
	private Stack<HCPanel> mRightExtPanels;

	/**
	 * The panel just below the right top when the extension layer opened; it is null before that
	 * and after clearRightPanelCache.
	 */
	private HCPanel mRightCachePanel;

	/**
	 * 根据参数初始化TabItem
	 * 
	 * @param iconId
	 *            图标ID
	 * @param labelId
	 *            名称ID
	 * @param defaultPanel
	 *            默认panel
	 */
	public HCTabItem(int iconId, int labelId, HCPanel defaultPanel) {
		initData(iconId, labelId, defaultPanel);
	}

	public void setFirst() {
		mIndicatorView.setFirst();
	}

	/**
	 * 设置TAB标志
	 * 
	 * @param tag
	 *            tag
	 */
	public void setTag(String tag) {
		mTag = tag;
	}

	/**
	 * 获取tag
	 * 
	 * @return tag
	 */
	public String getTag() {
		return mTag;
	}

	/**
	 * 获取Indicator的视图
	 * 
	 * @return 视图
	 */
	public HCTabItemIndicator getIndicatorView() {
		return mIndicatorView;
	}

	/**
	 * 设置点击监听器
	 * 
	 * @param lis
	 *            点击监听器
	 */
	public void setOnItemClickListener(OnHCItemClickListener lis) {
		// The indicator sends its clicks to this item only from here on, so onClick does not run
		// before a listener is set.
		mIndicatorView.setOnClickListener(this);
		mClickListener = lis;
	}

	/**
	 * 切换选中状态
	 * 
	 * @param isSelected
	 *            是否选中
	 */
	public void changSelectStatus(boolean isSelected) {
		mIndicatorView.setSelected(isSelected);
	}

	/**
	 * 获取panels(panels在tabitem的缓存-后进先出)
	 * 
	 * @param type
	 *            panel类型
	 * @return panels
	 */
	public Stack<HCPanel> getPanels(int type) {
		// Any type other than left or right selects the extension stack.
		Stack<HCPanel> panels;
		if (type == HCPanelManager.TYPE_LEFT) {
			panels = mLeftPanels;
		} else if (type == HCPanelManager.TYPE_RIGHT) {
			panels = mRightPanels;
		} else {
			panels = mRightExtPanels;
		}

		return panels;
	}

	/**
	 * Returns null on an empty stack; otherwise it pops when isRemove is true and only peeks when
	 * it is false.
	 */
	public HCPanel getPanel(int type, boolean isRemove) {
		Stack<HCPanel> panels = getPanels(type);
		if (panels.isEmpty()) {
			return null;
		}

		if (isRemove) {
			return panels.pop();
		} else {
			return panels.peek();
		}
	}

	@Override
	public void onClick(View v) {
		mClickListener.onItemClick(this);
	}

	private void initData(int iconID, int labelID, HCPanel defaultPanel) {
		mIndicatorView = new HCTabItemIndicator(HCBaseActivity.getInstance(),
				iconID, labelID);

		// 初始化左右层堆栈
		mLeftPanels = new Stack<HCPanel>();
		mRightPanels = new Stack<HCPanel>();

		mRightExtPanels = new Stack<HCPanel>();

		// The left stack starts with one panel, so a new tab shows its default panel on the left.
		mLeftPanels.add(defaultPanel);
	}

	public HCPanel getCachePanel() {
		return mRightCachePanel;
	}

	public void setRightCachePanel(HCPanel mRightCachePanel) {
		this.mRightCachePanel = mRightCachePanel;
	}

	// 清除右侧缓存
	public void clearRightPanelCache() {
		mRightCachePanel = null;
	}

	// 缓存右侧视图（栈顶下方的面板）
	public void cacheRightPanel() {
		// Example: the right stack [A, B, C] has size 3, so index 1 caches B; with one panel
		// nothing changes and an earlier cache is kept.
		if (mRightPanels.size() > 1) {
			int cacheSetPosition = mRightPanels.size() - 2;
			mRightCachePanel = mRightPanels.get(cacheSetPosition);
		}
	}
}
