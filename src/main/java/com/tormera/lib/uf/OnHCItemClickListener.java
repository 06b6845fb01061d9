package com.tormera.lib.uf;

/**
 * 用于定义Item的点击监听器
 * 
 * 
 */
public interface OnHCItemClickListener {
    /**
     * 元素点击
     * 
     * @param tabItem tabItem
     */
    public void onItemClick(HCTabItem tabItem);
}
