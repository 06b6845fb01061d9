/*
 * Pages a list adapter in blocks of ten cells, gives rows alternating backgrounds, and reloads
 * from the first cell on update or reset. getMoreData loads from the index held in
 * mStartLoadCellIndex, while resetData sets that index to 0 first.
 */
package hong.cai.view.hclistview;

import android.content.Context;
import android.util.Log;
import android.view.View;

import hong.cai.main.R;
import hong.cai.view.other.HCAdatper;

/**
 * 属于一个ListAdapter实现的父类，可以继承使用
 * 
 */

public abstract class HCListAdatper extends HCAdatper {
    
    private static final int LOAD_CELL_NUM_ONE_TIME = 10;
    
    private static final String TAG = "HCListAdatper";
    protected Context mContext;

    public HCListAdatper(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public void initData() {
        // Set before delegating so the page size is in place when the parent initializes.
        willLoadCellNum = LOAD_CELL_NUM_ONE_TIME;
        super.initData();
    }

    @Override
    protected void CustomCellView(View cellView, int position) {
        // Odd positions get the default background and even ones, including 0, the light one.
        if(position % 2 == 1) {
            cellView.setBackgroundResource(R.drawable.bg_list_cell_default);
    	} else {
            cellView.setBackgroundResource(R.drawable.bg_list_cell_light);
    	}
    }
    
    /**
     * 获取更多数据，通过加载下一页来实现
     */
    public void getMoreData(){
        Log.v(TAG, "getMoreData........................!");
        loadData(mStartLoadCellIndex, willLoadCellNum);
    }
    
    /**
     * Same as resetData, so an update always reloads the first page.
     */
    public void updateData() {
        Log.v(TAG, "updateData........................!");
        resetData();
    }
    
    public void resetData() {
        mStartLoadCellIndex = 0;
        loadData(mStartLoadCellIndex, willLoadCellNum);
    }
}
