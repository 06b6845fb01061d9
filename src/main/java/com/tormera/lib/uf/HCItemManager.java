/*
 * Keeps the tab items in insertion order, puts each item's indicator view into the container and
 * acts as the click listener for every added item. On a click on a different item, it deselects
 * the old one, has the panel manager stop that item's panels, then selects the new item and
 * restarts the panels. setContainerView must come before addItem, and setDefaultSelectItem before
 * any click, since onItemClick reads mSelectItem.
 */
package com.tormera.lib.uf;

import android.widget.LinearLayout;

import java.util.ArrayList;

public class HCItemManager implements OnHCItemClickListener {

    private ArrayList<HCTabItem> mItems;
    private LinearLayout mConView;
    private HCTabItem mSelectItem;

    public HCItemManager() {
		mItems = new ArrayList<HCTabItem>();
	}

	public void setContainerView(LinearLayout conView) {
        mConView = conView;
    }

    public void addItem(final HCTabItem item) {
        item.setOnItemClickListener(HCItemManager.this);
        mItems.add(item);
        mConView.addView(item.getIndicatorView().getView());
    }

    public void setDefaultSelectItem(int index) {
        // The index is zero-based; an index out of range throws IndexOutOfBoundsException from
        // ArrayList.get.
        mSelectItem = mItems.get(index);
        mSelectItem.changSelectStatus(true);
        HCBaseActivity.getInstance().getPanelManger().reStartPanels();
    }

    public HCTabItem getSelectedItem() {
        return mSelectItem;
    }

    @Override
    public void onItemClick(HCTabItem item) {
        // A click on the item that is already selected does nothing.
        if (!item.equals(mSelectItem)) {
            mSelectItem.changSelectStatus(false);
            HCBaseActivity.getInstance().getPanelManger().stopPanels(mSelectItem);
            mSelectItem = item;
            mSelectItem.changSelectStatus(true);
            HCBaseActivity.getInstance().getPanelManger().reStartPanels();
        }
    }
}
