/*
 * Builds and styles the view for one tab indicator. It inflates a layout, sets the label text and
 * keeps the icon drawable. Selection changes then swap the label's top icon and text color.
 * setFirst gives the first tab its own background, zero padding and focus.
 */
package com.tormera.lib.uf;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormera.lib.R;

/**
 * 用于定义Item中的指示器
 * 
 * 
 */
public class HCTabItemIndicator {
    /**
     * The icon set up by setView with its bounds; it is shown above the label only while the tab
     * is selected.
     */
    private Drawable mImg;
	private Context mContext;
	private View mView;

	public HCTabItemIndicator(Context context, int iconID, int labelID) {
		mContext = context;
		initView(iconID, labelID);
	}

	/**
	 * 获取指示器视图
	 * 
	 * @return 指示器视图
	 */
	public View getView() {
		return mView;
	}

	/**
	 * 设置为首个TAB指示器
	 */
	public void setFirst(){
	        mView.setBackgroundResource(R.drawable.bg_left_tab_first);
	        mView.setPadding(0, 0, 0, 0);
	        mView.requestFocus();
	}
	/**
	 * 根据参数设置标签
	 * 
	 * @param iconID
	 *            图标ID
	 * @param labelID
	 *            名称ID
	 */
	public void setView(int iconID, int labelID) {
		TextView label = (TextView) mView.findViewById(R.id.label);
		mImg = mContext.getResources().getDrawable(iconID);
		// setCompoundDrawables needs bounds to draw, so they are set to the drawable's minimum
		// size; setView itself does not show the icon.
		mImg.setBounds(0, 0, mImg.getMinimumWidth(), mImg.getMinimumHeight());
		label.setText(labelID);
	}

	private void initView(int iconID, int labelID) {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		// The throwaway LinearLayout provides the root's layout params, while attachToRoot false
		// keeps the inflated view unattached.
		mView = inflater.inflate(R.layout.view_uf_tab_indicator,
				new LinearLayout(mContext), false);

		setView(iconID, labelID);
	}

	/**
	 * 设置监听器
	 * 
	 * @param listener
	 *            监听器
	 */
	public void setOnClickListener(View.OnClickListener listener) {
		mView.setOnClickListener(listener);
	}

	/**
	 * 切换选中状态
	 * 
	 * @param isSelected
	 *            是否选中
	 */
	public void setSelected(boolean isSelected) {
		mView.setSelected(isSelected);
        TextView label = (TextView) mView.findViewById(R.id.label);
		  // When selected, the icon sits above the label and the text is red; when unselected, the
		  // icon is removed and the text is white.
		  if(isSelected){
	            label.setCompoundDrawables(null, mImg,
	                    null, null);
	            label.setTextColor(mContext.getResources().getColor(R.color.text_red));
	        }else{
	            label.setCompoundDrawables(null, null,
	                    null, null);
	            label.setTextColor(mContext.getResources().getColor(R.color.text_white));
	        }
	}
}
