/*
 * Base list row that, when built, inflates into itself the layout its subclass names, and can
 * alternate its background by row position.
 */
package hong.cai.view.hclistview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import hong.cai.main.R;

/**
 * ListView的子项父类，供ListVIew.AdatperView使用。当我们需要实现自己的ListView的Item的时候，需要继承此类实现业务代码
 * 
 * @see Context
 */

public abstract class HCListCellView extends LinearLayout {

    public HCListCellView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * 初始化主布局视图
     */
    private void initView(Context context) {
        // Called from the constructor, so a subclass override runs before the subclass's own field
        // initializers and must not depend on them.
        int layoutResId = getCellViewResId();
        View.inflate(context, layoutResId, this);
    }

    /**
     * 设置控件的背景
     * 
     * @param position
     * 		         奇数位置采用{@link R.drawable#bg_list_cell_default}，偶数位置采用{@link R.drawable#bg_list_cell_light}
     */
    public void setBgColor(int position) {
    	if(position % 2 == 1) {
            setBackgroundResource(R.drawable.bg_list_cell_default);
    	} else {
            setBackgroundResource(R.drawable.bg_list_cell_light);
    	}
    }
    
    /**
     * 返回当前List的Item的的布局字段
     */
    protected abstract int getCellViewResId();

    /**
     * 初始化View
     */
    protected abstract void initView(int position);

    /**
     * 加载数据
     * 
     * @param position
     * 		         ListView的Item对应的位置
     */
    protected abstract void loadData(int position);

}
