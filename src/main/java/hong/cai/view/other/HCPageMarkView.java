/*
 * Builds a centered horizontal row of page markers, one image per page, with exactly one shown as
 * selected when the page count is positive. The constructor stores the page count before building,
 * because the marks are created from it. Each mark is tagged with its Integer index, which
 * setSelectedPageIndex uses to find the old and the new mark.
 */
package hong.cai.view.other;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import hong.cai.main.R;

public class HCPageMarkView extends LinearLayout {

	/** 间隔 */
	private static final int MARGIN = 15;

	/** 页面总量 */
	private int mPageNum;
	private int mSelectedPageIndex;

	public HCPageMarkView(Context context, int pageNum) {
		super(context);
		mPageNum = pageNum;
		initView(context);
	}

	/**
	 * @description: 设置选中页面
	 * 
	 * @param index
	 */
	public void setSelectedPageIndex(int index) {
		// Out-of-range indexes are ignored: with 3 pages, 3 or -1 keeps the current selection, and
		// with 0 pages nothing is ever selected.
		if (index < mPageNum && index >= 0) {
			this.findViewWithTag(mSelectedPageIndex).setSelected(false);
			mSelectedPageIndex = index;
			this.findViewWithTag(mSelectedPageIndex).setSelected(true);
		}
	}

	/**
	 * @description: 加载界面
	 * 
	 * @param context
	 */
	private void initView(Context context) {
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// 设置上下间隔
		DisplayMetrics dm = new DisplayMetrics();
		float density = context.getApplicationContext().getResources()
				.getDisplayMetrics().density;
		// Converts 15 dp to pixels, so at density 2.0 the top and bottom margins are 30 px each.
		int pixels = (int) (density * MARGIN);

		layoutParams.setMargins(0, pixels, 0, pixels);

		this.setLayoutParams(layoutParams);
		this.setOrientation(LinearLayout.HORIZONTAL);
		this.setGravity(Gravity.CENTER);
		initMarks(context);
	}

	/**
	 * @description: 初始化标记
	 * 
	 * @param context
	 */
	private void initMarks(Context context) {
		for (int ii = 0; ii < mPageNum; ++ii) {
			ImageView mark = new ImageView(context);
			mark.setImageResource(R.drawable.img_page_mark);
			mark.setTag(ii);
			this.addView(mark);
		}
		// Page 0 starts selected, since the index field defaults to 0.
		setSelectedPageIndex(mSelectedPageIndex);
	}
}
