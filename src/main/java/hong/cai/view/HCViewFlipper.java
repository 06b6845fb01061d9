/*
 * Holds a series of centred text lines and flips between them, using left-push in and out
 * animations set at construction.
 */
package hong.cai.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import hong.cai.main.R;

import java.util.List;

public class HCViewFlipper extends ViewFlipper {

	private Context mContext;

	protected int height;

	public HCViewFlipper(Context context) {
		this(context, null);
	}

	public HCViewFlipper(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		setInAnimation(AnimationUtils.loadAnimation(context, R.anim.push_left_in));
		setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.push_left_out));
	}

	/**
	 * Appends one TextView per string in list order; calling it again adds to the existing pages
	 * rather than replacing them.
	 */
	public void init(List<String> contents) {

		for (int i = 0; i < contents.size(); i++) {
			addTextView(contents.get(i));
		}

	}

	private void addTextView(String lable) {
		TextView textView = new TextView(mContext);
		LinearLayout.LayoutParams lpParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		textView.setText(lable);
		textView.setGravity(Gravity.CENTER);
		addView(textView, lpParams);
	}
}
