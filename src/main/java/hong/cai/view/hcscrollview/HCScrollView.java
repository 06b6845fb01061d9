/*
 * Wraps scrolling content in a vertical column made of a zero-height header spacer, a body and a
 * footer spacer, and gives a rubber-band effect when the content is dragged past either end.
 * Content goes into the body, either from the layout attribute or through the addContextView
 * methods. While a drag pulls past the top, the header grows by 0.7 of the finger movement. While
 * a drag pulls past the bottom, the header's top margin is lowered by the same factor. On release
 * or cancel both are reset, the scroll position is corrected by the same amount, and the view
 * snaps back to the edge that was over-dragged.
 */
package hong.cai.view.hcscrollview;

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
    /**
     * Share of the finger travel applied to the header while over-dragging; a 20 px pull adds 14
     * px.
     */
    private static final float OVER_SCROLL_FACT = 0.7f ;
    private static final int STATUS_SCROLL_NORMAL = 0;
    private static final int STATUS_SCROLL_TO_TOP = 1;
    private static final int STATUS_SCROLL_TO_BOTTOM = 2;
    /**
     * Minimum movement in pixels at an edge before the stretch is applied. Smaller moves leave
     * mLastY unchanged, so they add up across move events.
     */
    private static final int DRAG_FLAG = 5;
    /**
     * Resting height of the header and footer spacers; it is also added back when the stretch is
     * measured on release.
     */
    private static final int OVERVIEW_HEIGHT = 0;

    private int mAssumeStatus ;
    private LinearLayout mConLayout ;
    private View mHeaderView ;
    private View mFooterView ;
    private View mMaskView ;
    private LinearLayout mBodyLayout ;
    private Context mContext ;
    private int mLayoutId ;

    /**
     * Set during a move that over-drags the bottom or the top, then read and cleared on release to
     * choose which edge to snap to.
     */
    private boolean mIsOverFoot ;
    private boolean mIsOverHead ;

    /**
     * Y of the previous handled touch point; -1 means the next move only records its position.
     */
    private int mLastY = -1 ;

    public HCScrollView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * initView must run first, because configView inflates the layout attribute into mBodyLayout,
     * which initView creates.
     */
    public HCScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        configView(context, attrs);
    }

    /**
     * Appends to the body, so new content sits between the header and footer spacers.
     */
    public void addContextView(View view) {
        mBodyLayout.addView(view);
    }

    public void addContextView(int layoutResId) {
        View.inflate(mContext, layoutResId, mBodyLayout);
    }

    private void configView(Context context) {}

    private void configView(Context context, AttributeSet attrs) {
        // Only the scroll_view_layout attribute is read; it names a layout to inflate into the
        // body.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.scroll_view);
        int n = ta.getIndexCount() ;
        for(int i = 0; i < n; i++) {
            int attr = ta.getIndex(i) ;
            switch (attr) {
                case R.styleable.scroll_view_layout:
                    mLayoutId = ta.getResourceId(attr, 0);
                    break;
            }
        }
        ta.recycle() ;
        // A resource id of 0 means the attribute was absent, so nothing is inflated.
        if (mLayoutId != 0) {
            View.inflate(context, mLayoutId, mBodyLayout);
        }
    }

    /**
     * Builds mConLayout as the single direct child that ScrollView allows, holding the header, the
     * body and the footer in that order.
     */
    private void initView(Context context) {
        mContext = context;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT) ;
        mConLayout = new LinearLayout(context);
        mConLayout.setLayoutParams(params);
        mConLayout.setOrientation(LinearLayout.VERTICAL);
        addView(mConLayout,new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        mBodyLayout = new LinearLayout(context);
        mBodyLayout.setLayoutParams(params);
        mBodyLayout.setOrientation(LinearLayout.VERTICAL);
        // Header and footer start OVERVIEW_HEIGHT tall. Adding them to mConLayout turns these
        // params into LinearLayout params, which onTouchEvent casts to.
        FrameLayout.LayoutParams paramsOverView = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, OVERVIEW_HEIGHT) ;
        mHeaderView = new View(context);
        mHeaderView.setLayoutParams(paramsOverView);
        mFooterView = new View(context);
        mFooterView.setLayoutParams(paramsOverView);


        mConLayout.addView(mHeaderView);
        mConLayout.addView(mBodyLayout);
        mConLayout.addView(mFooterView);

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean flag ;
        Log.v(TAG, "ACtion:"+ev.getAction());
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = (int) ev.getY() ;
                // Content shorter than the view: consume the gesture without scrolling
                if (mConLayout.getHeight() < getHeight()) {
                    return true ;
                }
                break ;
            // Release or cancel undoes the stretch and moves the scroll position back by the same
            // amount.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mLastY = -1 ;
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mHeaderView.getLayoutParams();
                // Total stretch to undo. A header grown to 14 px with a top margin of 0 gives 14,
                // so the view scrolls up 14 px; a margin of -14 gives -14, so it scrolls down 14
                // px.
                int offsetY = params.height+OVERVIEW_HEIGHT+params.topMargin ;


                params.height = OVERVIEW_HEIGHT ;
                params.setMargins(0,0,0,0);
                mHeaderView.setLayoutParams(params);
                scrollBy(0,-offsetY);
                // After the correction, a top over-drag ends at scroll 0 and a bottom over-drag
                // ends at the last scrollable position, which is content height minus view height.
                if (mIsOverHead) {
                    scrollTo(0,0);
                    mIsOverHead = false ;
                }
                if(mIsOverFoot) {
                    scrollTo(0,mConLayout.getHeight()-getHeight());
                    mIsOverFoot = false ;
                }
                break ;
            case MotionEvent.ACTION_MOVE:
                // The flags are cleared on each move, so only an over-drag in the latest move
                // makes release snap to an edge.
                mIsOverFoot = false ;
                mIsOverHead = false ;

                if(mLastY == -1) {
                    mLastY = (int) ev.getY() ;
                    break ;
                }
                int y = (int) ev.getY() ;
                int offset = y - mLastY ;
                Log.v(TAG, "ScrollY:"+getScrollY()+"y:"+ev.getY()+";mLastY:"+mLastY);
                // At or above the top while moving down, the header grows instead of the view
                // scrolling. Example: moves of 3 px each leave mLastY fixed until the total offset
                // reaches 6; then the header grows by (int)(6 * 0.7) = 4 and mLastY catches up.
                if(getScrollY() <= 0 && offset > 0 ) {
                    Log.v(TAG, "onTop...");
                    if(Math.abs(offset) > DRAG_FLAG) {
                        mIsOverHead = true ;
                        ViewGroup.LayoutParams paramstmp = mHeaderView.getLayoutParams();
                        paramstmp.height = (int)(paramstmp.height +offset*OVER_SCROLL_FACT );
                        mHeaderView.setLayoutParams(paramstmp);
                        mLastY = y ;


                    }
                    break ;
                }
                // At or past the bottom while moving up, the header's top margin is lowered by 0.7
                // of the movement, which shifts the whole column upward.
                if(getScrollY() >= (mConLayout.getHeight()-getHeight()) && offset < 0 ) {
                    Log.v(TAG, "onBottom...");
                    if (Math.abs(offset) > DRAG_FLAG) {
                        Log.v(TAG, "onBottom...in");
                        mIsOverFoot = true ;
                        LinearLayout.LayoutParams paramstmp = (LinearLayout.LayoutParams) mHeaderView.getLayoutParams();
                        paramstmp.setMargins(0,(int)(paramstmp.topMargin + offset * OVER_SCROLL_FACT),0,0);
                        mHeaderView.setLayoutParams(paramstmp);
                        mLastY = y ;
                    }
                    break ;
                }

                // A normal scroll movement just tracks the finger.
                mLastY = y ;
                break ;
        }
        // Apart from the early return on a down over short content, each event is also passed to
        // ScrollView's own handling, which does the actual scrolling.
        flag = super.onTouchEvent(ev);
        return flag ;
    }

}
