/*
 * Builds a grid of equal-size buttons, one per value, and passes the tapped button's value to an
 * OnSettedListener. The constructors fix the item count, and configView sets the density-scaled
 * button size and spacing. Rows are built only in initView when the width changes: it fits as many
 * columns as possible, centres them with side padding and adds one horizontal row per line. Each
 * button's tag holds its value, which onClick forwards.
 */
package hong.cai.view;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import hong.cai.main.R;
import hong.cai.main.lib.base.system.HCApplication;

public class HCPopView extends LinearLayout implements View.OnClickListener {

	private static final String TAG = "RandSettingView";

	private static final int BTN_WIDTH = 50;

	private static final int BTN_HEIGHT = 35;

	private static final int PADDING_HORIZONTAL = 5;

	private static final int PADDING_VERTIACAL = 10;

	private int mStartNum;

	private int mBetCount;

	private Context mContext;

	private int[] mStrs;

	private int mHalfSpacingHorizontal;

	private int mHalfSpacingVertical;

	private int mBtnWidth;

	private int mBtnHeight;

	private int mColumnCount;

	private int mRowCount;

	private int mPaddingHorizontal;

	private LinearLayout.LayoutParams mBtnParams;

	private OnSettedListener mLisetener;

	public HCPopView(Context context, int startNum, int endNum) {
		super(context);
		mStartNum = startNum;
		mContext = context;
		mBetCount = endNum - startNum + 1; // 固定值，就是下注数
		configView();
	}

	/**
	 * With string resources mStartNum stays 0, so each button's tag is simply its index into
	 * strResIds.
	 */
	public HCPopView(Context context, int[] strResIds) {
		super(context);
		mContext = context;
		mBetCount = strResIds.length;
		mStrs = strResIds;
		configView();
	}

	/**
	 * Takes dp values and replaces the shared params; buttons only pick up the new size when the
	 * next width change rebuilds the grid.
	 */
	public void setItemSize(int width, int height) {
		mBtnWidth = (int) (width * HCApplication.getInstance().getDensity());
		mBtnHeight = (int) (height * HCApplication.getInstance().getDensity());
		mBtnParams = new LinearLayout.LayoutParams(mBtnWidth, mBtnHeight);
	}

	public void onSetOnSettedListener(OnSettedListener listener) {
		mLisetener = listener;
	}

	private void configView() {
		setBackgroundResource(R.drawable.bg_select_figure);
		setOrientation(LinearLayout.VERTICAL);
		// The cast applies to the scaled product before halving, e.g. density 1.5 gives (int)7.5 =
		// 7, then 7 / 2 = 3 px.
		mHalfSpacingHorizontal = (int) (PADDING_HORIZONTAL
				* HCApplication.getInstance().getDensity()) / 2;
		mHalfSpacingVertical = (int) (PADDING_VERTIACAL
				* HCApplication.getInstance().getDensity()) / 2;
		mBtnWidth = (int) (BTN_WIDTH * HCApplication.getInstance().getDensity());
		mBtnHeight = (int) (BTN_HEIGHT * HCApplication.getInstance().getDensity());
		mBtnParams = new LinearLayout.LayoutParams(mBtnWidth, mBtnHeight);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Only width affects the column count, so height-only changes keep the existing rows.
		if (w != oldw) {
			initView(w, h);
			Log.v(TAG, "OnWidthChange:w:" + w + ";h:" + h + ";oldw:" + oldw
					+ ";oldh:" + oldh);
		}
		super.onSizeChanged(w, h, oldw, oldh);
	}

	private void initView(int w, int h) {

		// Each button takes its width plus a half gap on both sides; e.g. w=320 at density 1 gives
		// (320-4)/(50+4) = 5 columns, and 33 items then give ceil(33/5) = 7 rows.
		mColumnCount = (w - mHalfSpacingHorizontal * 2)
				/ (mBtnWidth + mHalfSpacingHorizontal * 2);
		mRowCount = (int) Math.ceil(mBetCount * 1.0 / mColumnCount);
		Log.v(TAG, "the column count:" + mColumnCount + ";and the row count:"
				+ mRowCount);

		// Centres the rows: for the example above, (320 - 250 - 16)/2 - 2 = 25 px each side, with
		// the half gap subtracted because the first and last button margins add it back.
		mPaddingHorizontal = (w - mColumnCount * mBtnWidth - (mColumnCount - 1)
				* mHalfSpacingHorizontal * 2) / 2 - mHalfSpacingHorizontal;

		setPadding(mPaddingHorizontal, mHalfSpacingVertical, mPaddingHorizontal,
				mHalfSpacingVertical);
		mBtnParams.setMargins(mHalfSpacingHorizontal, 0, mHalfSpacingHorizontal, 0);
		removeAllViews();
		for (int i = 0; i < mRowCount; i++) {
			addCell(i);
		}
	}

	public void addCell(int lineIndex) {
		LinearLayout cell = new LinearLayout(mContext);
		cell.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		cell.setOrientation(LinearLayout.HORIZONTAL);
		cell.setPadding(0, mHalfSpacingVertical, 0, mHalfSpacingVertical);

		// The last row holds only the remainder, e.g. 33 % 5 = 3 buttons; a full last row keeps
		// mColumnCount.
		int mEndIndex;
		if (lineIndex == mRowCount - 1 && mBetCount % mColumnCount != 0)
			mEndIndex = mBetCount % mColumnCount;
		else
			mEndIndex = mColumnCount;

		for (int j = 0; j < mEndIndex; j++) {
			Button btn = new Button(mContext);
			btn.setOnClickListener(this);
			btn.setTextAppearance(mContext, R.style.defaultText);
			btn.setBackgroundResource(R.drawable.figure_select_button_focus);
			btn.setFocusable(true);
			btn.setLayoutParams(mBtnParams);
			
			String str;
			if(mStrs!=null){		
				str = getResources().getString(mStrs[mColumnCount * lineIndex + j]);
			}else{
				str = String.valueOf(mStartNum + mColumnCount * lineIndex + j);
			}			
			btn.setText(str);
			// The tag is the reported value, e.g. start 1, row 1, column 2 with 5 columns gives 8.
			btn.setTag(mStartNum + mColumnCount * lineIndex + j);
			cell.addView(btn);
		}
		addView(cell);
	}

	@Override
	public void onClick(View v) {
		if (mLisetener != null) {
			mLisetener.onSelected((Integer) v.getTag());
		}
	}

	public interface OnSettedListener {
		public void onSelected(int value);
	}
}
