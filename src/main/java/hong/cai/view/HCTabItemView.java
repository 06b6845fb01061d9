/*
 * Shows one tab indicator: it inflates a layout into itself and sets the label's text and an icon
 * drawn above it.
 */
package hong.cai.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import hong.cai.main.R;

public class HCTabItemView extends LinearLayout {

	private Context mContext;

	public HCTabItemView(Context context, int imgId, int strId) {
		super(context);
		mContext = context;
		initView(imgId, strId);
	}

	/**
	 * 设置tab图标和文字
	 * @param imgId
	 * @param strId
	 */
	public void setView(int imgId, int strId) {
		TextView label = (TextView) findViewById(R.id.label);
		Drawable img = mContext.getResources().getDrawable(imgId);
		// setCompoundDrawables draws with the drawable's own bounds, so they are set to its
		// minimum size first.
		img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
		label.setCompoundDrawables(null, img, null, null);
		label.setText(strId);
	}

	private void initView(int imgId, int strId) {
		View.inflate(mContext, R.layout.view_tab_indicator, this);
		setView(imgId, strId);
	}
}
