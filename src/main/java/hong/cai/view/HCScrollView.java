/*
 * Wraps a ScrollView around one vertical container holding a zero-height header, a body for the
 * caller's content and a footer, and stretches the content when the user drags past either end. At
 * the top, a downward drag grows the header's height; at the bottom, an upward drag pushes the
 * header's top margin negative, both by 0.7 of the finger movement. On release or cancel the
 * header is reset and the view scrolls back to the matching edge.
 */
package hong.cai.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import hong.cai.main.R;

public class HCScrollView extends ScrollView {

	private static final String TAG = "HBScrollView";

	private static final float OVER_SCROLL_FACT = 0.7f;

	private static final int DRAG_FLAG = 5;

	private static final int STATUS_SCROLL_NORMAL = 0;

	private static final int STATUS_SCROLL_TO_TOP = 1;

	private static final int STATUS_SCROLL_TO_BOTTOM = 2;

	private static final int OVERVIEW_HEIGHT = 0;
	private int mLayoutId;
	private Context mContext;
	/**
	 * Last finger y used for over-drag; -1 means no reference point yet.
	 */
	private int mLastY = -1;
	private int mAssumeStatus;
	private View mMaskView;
	private boolean mIsOverFoot;
	private boolean mIsOverHead;
	private View mHeaderView;
	private View mFooterView;
	private LinearLayout mBodyLayout;
	private LinearLayout mConLayout;

	public HCScrollView(Context context) {
		super(context);
		initView(context);
	}

	public HCScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
		configView(context, attrs);
	}

	/**
	 * Both overloads put content into the body, between header and footer, never directly into the
	 * container.
	 */
	public void addContextView(View view) {
		mBodyLayout.addView(view);
	}

	public void addContextView(int layoutResId) {
		View.inflate(mContext, layoutResId, mBodyLayout);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		boolean result = true;

		Log.v(TAG, "ACtion:" + ev.getAction());

		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mLastY = (int) ev.getY();
				// 内容不足一屏时直接消费事件
				if (mConLayout.getHeight() < getHeight()) {
					return result;
				}
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				mLastY = -1;
	
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mHeaderView
						.getLayoutParams();
	
				// Undoes the drag: a header grown to 14 px gives scrollBy(0, -14), and a -14 px
				// margin gives scrollBy(0, 14).
				int offsetY = OVERVIEW_HEIGHT + params.height + params.topMargin;
				params.height = OVERVIEW_HEIGHT;
				params.setMargins(0, 0, 0, 0);
				mHeaderView.setLayoutParams(params);
				scrollBy(0, -offsetY);
				
				// These flags describe only the last move event, since every move clears them
				// first, so a snap happens only if the final move was an over-drag.
				if (mIsOverHead) {
					scrollTo(0, 0);
					mIsOverHead = false;
				}
				if (mIsOverFoot) {
					scrollTo(0, mConLayout.getHeight() - getHeight());
					mIsOverFoot = false;
				}
				break;
			case MotionEvent.ACTION_MOVE:
	
				mIsOverFoot = false;
				mIsOverHead = false;
	
				// The first move without a recorded y only stores it, so the offset is never
				// measured from a stale position.
				if (mLastY == -1) {
					mLastY = (int) ev.getY();
					break;
				}
	
				int y = (int) ev.getY();
				int offset = y-mLastY;
				
				Log.v(TAG, "ScrollY:" + getScrollY() + "y:" + ev.getY() + ";mLastY:"
						+ mLastY);
	
				// Moves of 5 px or less leave mLastY unchanged, so small moves add up until they
				// cross the threshold; e.g. an offset of 20 grows the header by 14 px.
				if (getScrollY() <= 0 && offset > 0) {
					Log.v(TAG, "onTop...");
					// 如果滑动超过DRAG_FLAG:显示覆盖
					if (Math.abs(offset) > DRAG_FLAG) {
						mIsOverHead = true;
						ViewGroup.LayoutParams paramstmp = mHeaderView
								.getLayoutParams();
						paramstmp.height = (int) (paramstmp.height + offset
								* OVER_SCROLL_FACT);
						mHeaderView.setLayoutParams(paramstmp);
						mLastY = y;
					}
				} else if (getScrollY() >= mConLayout.getHeight() - getHeight()
						&& offset < 0) {
					Log.v(TAG, "onBottom...");
					// 如果滑动超过DRAG_FLAG:显示覆盖
					if (Math.abs(offset) > DRAG_FLAG) {
						Log.v(TAG, "onBottom...in");
	
						// At the bottom, an offset of -20 lowers the header's top margin by 14 px,
						// pulling the whole container up.
						mIsOverFoot = true;
						LinearLayout.LayoutParams paramstmp = (LinearLayout.LayoutParams) mHeaderView
								.getLayoutParams();
						paramstmp.setMargins(0, (int) (paramstmp.topMargin + offset
								* OVER_SCROLL_FACT), 0, 0);
						mHeaderView.setLayoutParams(paramstmp);
						mLastY = y;
					}
				} else {
					mLastY = y;
				}
				break;
		}
		// Every event except a short-content down still reaches ScrollView for normal scrolling.
		result = super.onTouchEvent(ev);
		return result;
	}

	private void configView(Context context) {

	}

	/**
	 * Reads the custom layout attribute and inflates that layout into the body; it must run after
	 * initView so that mBodyLayout exists.
	 */
	private void configView(Context context, AttributeSet attrs) {
		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.scroll_view);
		int n = ta.getIndexCount();
		for (int i = 0; i < n; i++) {
			int attr = ta.getIndex(i);
			switch (attr) {
				// 内容布局的资源ID
				case R.styleable.scroll_view_layout:
					mLayoutId = ta.getResourceId(attr, 0);
					break;
				default:
					break;
			}
		}
		ta.recycle();
		if (mLayoutId != 0) {
			View.inflate(context, mLayoutId, mBodyLayout);
		}
	}

	private void initView(Context context) {

		mContext = context;

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		mConLayout = new LinearLayout(context);
		mConLayout.setLayoutParams(params);
		mConLayout.setOrientation(LinearLayout.VERTICAL);
		addView(mConLayout, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT));

		mBodyLayout = new LinearLayout(context);
		mBodyLayout.setLayoutParams(params);
		mBodyLayout.setOrientation(LinearLayout.VERTICAL);

		FrameLayout.LayoutParams paramsOverView = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, OVERVIEW_HEIGHT);

		mHeaderView = new View(context);
		mHeaderView.setLayoutParams(paramsOverView);
		mFooterView = new View(context);
		mFooterView.setLayoutParams(paramsOverView);

		// mConLayout converts the header's FrameLayout params into LinearLayout params when adding
		// it, which the casts in onTouchEvent rely on.
		mConLayout.addView(mHeaderView);
		mConLayout.addView(mBodyLayout);
		mConLayout.addView(mFooterView);
	}
}
