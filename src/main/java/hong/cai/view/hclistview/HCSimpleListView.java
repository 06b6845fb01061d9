/*
 * Makes a ListView stretch past either edge: a pull at the top or bottom offsets the whole view
 * instead of scrolling rows, and releasing springs it back to zero with a CountDownTimer. The top
 * pull reveals an invisible spacer header, and the bottom uses a footer view the caller supplies.
 * Unlike a refresh list, it has no armed or loading states and starts no data loads. setFootView
 * must come before setHCAdapter, because setHCAdapter builds the header, adds the footer and
 * registers the view as its own scroll listener.
 */
package hong.cai.view.hclistview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import hong.cai.main.R;
import hong.cai.main.lib.intf.OnTextDataLoadListener;

public class HCSimpleListView extends ListView implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener {
    /**
     * Any value from the XML attribute is replaced in initView.
     */
    public int                         headerHeight   = -1;
    private static final String        TAG            = "HCListView";
    protected Context                  mContext;
    private static final int           STATUS_SCROLL_NORMAL    = 0;
    private static final int           STATUS_SCROLL_TO_TOP    = 1;
    private static final int           STATUS_SCROLL_TO_BOTTOM = 2;

    private boolean                    mIsScroll;
    protected boolean                  mIsFling;
    private static final float         MOVE_MIN_FLAG  = 5;
    private float                      mLastDownY;

    // /////////////////////////bottom download more
    // data///////////////////////////////
    public boolean                     needHeader;
    /**
     * Read once in initView: if false, the supplied footer is added but hidden.
     */
    public boolean                     needFooter;
    private OnTextDataLoadListener     mDataLoadListener;
    /**
     * Supplied by setFootView; initView uses it directly, so it must be set before setHCAdapter.
     */
    private View                       mFooterView;
    private boolean                    mNeedFooterSetting;
    private static final int           FOOT_HEIGHT    = 44;
    private static final int           HEAD_HEIGHT    = 44;
    private int                        mScrollStatus;
    private int                        mLoadMoreFlagOffset;
    private int                        mUpdateFlagOffset;
    private float                      mDensity;
    private float                      mLastY;
    private boolean                    mIsLoading;
    private static final float         OVER_SCROLL_FACT = 0.7f;
    private static final int           LOAD_MORE_FLAG_OFFSET = FOOT_HEIGHT;
    private static final int           UPDATE_FLAG_OFFSET = HEAD_HEIGHT / 2;
    private View mHeadView;
    private int mAssumeStatus;
    private static final int           MASK_VIEW_TAG     = 0x1001;
    private View                       mMaskView;
    private ListAdapter                mDataAdapter;
    private CountDownTimer             mSpringTimer;
    /**
     * Pixel height from the height constructor; -1 means initView uses 44dp.
     */
    private int                        mPresetHeaderHeight = -1;

    private static final int           TEST_IMG_LOAD_NUM = 10;
    private static final String        TEST_IMG_URL      = "http://www.baidu.com";
    
    public HCSimpleListView(Context context) {
        super(context);
        Log.v(TAG, "HBListView");
        mContext = context;
    }
    
    /**
     * Takes the header height in dp and stores pixels, e.g. 50 at density 2.0 gives 100.
     */
    public HCSimpleListView(Context context, int height) { 
		super(context);

    	DisplayMetrics metric = new DisplayMetrics();  
        metric = context.getApplicationContext().getResources().getDisplayMetrics(); 
        
    	mPresetHeaderHeight = (int)(height * metric.density);
    	mContext = context;
	}

    public HCSimpleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        Log.v(TAG, "HBListView2");
        configViewByAttr(context, attrs);
        
    }

    public void initView(){
        Log.v(TAG, "HBListView0");
    }
    
    /**
     * In pixels and needs mHeadView, so call this only after setHCAdapter.
     */
    public void setHeaderHeight(int height) {
    	headerHeight = height;
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
        mHeadView.setLayoutParams(params);
    }
    
    public void setFootView(View v) {
    	mFooterView = v;
    }
    
    /**
     * initView adds the header and footer before the adapter is set.
     */
    public void setHCAdapter(ListAdapter adapter) {
    	Log.v(TAG, "setAdatper..............................");
        mDataAdapter = adapter;
        initView(mContext);
        this.setAdapter(mDataAdapter);

    }
    
    public void resetData() {
    	mIsLoading = false;
    }

    /**
     * Reads list_view_header_height, though initView later replaces headerHeight.
     */
    private void configViewByAttr(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.list_view);
        int n = ta.getIndexCount();
        for(int i = 0; i < n; i++) {
            int attr = ta.getIndex(i);
            switch (attr) {
    		case R.styleable.list_view_header_height:
    			headerHeight = (int) ta.getDimension(attr, -1.0f);
    			break;
    		}
        }
        ta.recycle();
    }

    @SuppressWarnings("deprecation")
    private void initView(Context context) {
        Log.v(TAG, "init HBListView");
        // Registers itself as the scroll listener so onScrollStateChanged can track flings.
        this.setOnScrollListener(this);
        DisplayMetrics metric = new DisplayMetrics();  
        metric = context.getApplicationContext().getResources().getDisplayMetrics(); 
        mDensity = metric.density;
        mContext = context;
	    // 44dp unless a height was passed to the constructor, so any height from the XML attribute
	    // is replaced; at density 2.0 the default is 88 px.
	    headerHeight = mPresetHeaderHeight >= 0 ? mPresetHeaderHeight : (int) (mDensity * HEAD_HEIGHT);
	    
        configView();
        initData();
        this.setCacheColorHint(0);
        this.setFadingEdgeLength(0);
        this.setHapticFeedbackEnabled(false);
        this.setSelector(R.drawable.bg_transparency);
        this.setOnItemClickListener(this);
        Drawable divView = getResources().getDrawable(R.drawable.line_numerical_selection);
        this.setDivider(divView);
        
        // A plain invisible View used as a spacer; pulling down reveals the empty band.
        mHeadView = new View(context);

        mHeadView.setOnClickListener(null);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
        mHeadView.setLayoutParams(params);
        mHeadView.setVisibility(View.INVISIBLE);
        mHeadView.setBackgroundColor(com.tormera.lib.R.color.white);
        addHeaderView(mHeadView);
       	mFooterView.setOnClickListener(null);
        if(!needFooter) {
        	mFooterView.setVisibility(View.GONE);
        }
        addFooterView(mFooterView);
        
        // Only the top margin is negative, which hides the spacer header; the parent must be a
        // LinearLayout.
        LinearLayout.LayoutParams selfParams = new LinearLayout.LayoutParams
                (LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        selfParams.topMargin = -headerHeight;
        setLayoutParams(selfParams);
    }

    private void initData() {
        
    }
    
    /**
     * Moves from scrollY to 0 using scrollY·(remaining/time)², so the view slows as it nears zero.
     * Example: scrollY 80, time 500 gives 20 at 250 ms left, and onFinish snaps to 0.
     */
    private void scrollToOrgin(int scrollY, final int time, final int Interval) {
    	final int offset = scrollY;
    	if(offset != 0) {
	        CountDownTimer t = new CountDownTimer(time,Interval) {
	        	float maxV = offset*-2*1.0f / (time);
	        	float accel = offset*2*1.0f / (time*time);
				@Override
				public void onTick(long millisUntilFinished) {
		        	int tmpY = (int) (millisUntilFinished*millisUntilFinished*accel/2f);
		        	Log.v(TAG, "scrollToOrgin:maxV:" + maxV + ";a:" + accel + ";time:" + (time - millisUntilFinished) + ";scrollY:" + offset + ";To Y:" + (tmpY));
					scrollTo(0, tmpY);
				}
				
				@Override
				public void onFinish() {
					scrollTo(0, 0);
				}
			};
			t.start();
			// Kept so ACTION_DOWN can cancel the spring and the new touch takes over from the
			// current offset.
			mSpringTimer = t;
    	}
    }

	/**
	 * Moves that start an edge pull return true without calling super, so rows do not scroll while
	 * the view is offset.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
	    boolean consumedEvent = true;
	    switch ((ev.getAction())) {
	    case MotionEvent.ACTION_DOWN:
	        if(mSpringTimer != null) {
	            mSpringTimer.cancel();
	        }
	        mLastY = -1;
	        mIsScroll = false;
	        mAssumeStatus = STATUS_SCROLL_NORMAL;
	        mLastDownY = ev.getY();
	        break;
	    case MotionEvent.ACTION_CANCEL:
	    case MotionEvent.ACTION_UP:
	    	// Reset on release too, so the next gesture's first move starts from a fresh baseline.
	    	mLastY = -1;
	        // The edge status is cleared right away, as no load follows the spring here.
	        if(mScrollStatus != STATUS_SCROLL_NORMAL || getScrollY() != 0) {
	            scrollToOrgin(getScrollY(), 500, 20);
	            mScrollStatus = STATUS_SCROLL_NORMAL;
	        }
	        break;
	    case MotionEvent.ACTION_MOVE:
	        // A move over 5dp from the press marks a scroll and suppresses the item click.
	        if(!mIsScroll && Math.abs(ev.getY() - mLastDownY) > MOVE_MIN_FLAG * mDensity) {
	            mIsScroll = true;
	        }
	        // pulled down while the header is at the top
	        int offsetY = getOffsetY(ev);
	        if (getFirstVisiblePosition() == 0) {
	        	Log.v(TAG, "mHeadView'top:" + mHeadView.getTop() + "and top:srollY:" + getScrollY());
		        // The pull starts when the header's top reaches the view's top and the finger
		        // moves down, and continues while scrollY is negative.
		        if((mHeadView.getTop() == 0 && offsetY > 0) || getScrollY() < 0) {
			        mScrollStatus = STATUS_SCROLL_TO_TOP;
			        overScroll(offsetY);
			        return consumedEvent;
		        }
	        }
	        // pulled up while the footer is at the bottom
	        if (getLastVisiblePosition() == getCount() - 1 &&
	        		(mFooterView.getBottom() <= getHeight() && offsetY < 0 || getScrollY() > 0)) {
	        	mScrollStatus = STATUS_SCROLL_TO_BOTTOM;
	        	overScroll(offsetY);
	        	return consumedEvent;
	        }
	        break;
	    }
	    consumedEvent = super.onTouchEvent(ev);
	    return consumedEvent;
	}

    /**
     * Movement since the last event scaled by 0.7, e.g. 20 px gives 14; the first move after a
     * reset gives 0.
     */
    private int getOffsetY(MotionEvent ev) {
        if(mLastY == -1) {
            mLastY = ev.getY();
        }

        int offset = (int) ((ev.getY() - mLastY) * OVER_SCROLL_FACT);
        
        mLastY = ev.getY();
        return offset;
    }

    /**
     * A clamp stops a returning move at zero, e.g. scrollY 10 with offsetY 30 becomes 10 and lands
     * exactly on 0.
     */
    private void overScroll(int offsetY) {
        int srollY = getScrollY();
        if(srollY * offsetY > 0 && Math.abs(offsetY) > Math.abs(srollY)) {
            offsetY = srollY;
        }
        scrollBy(0, -offsetY);
        srollY = getScrollY();
    }

    /**
     * Ignores clicks that end a drag; the position counts the spacer header as 0.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.v(TAG, "onItemClick;Position:before" + position);
        if(mIsScroll) {
            return;
        }
        Log.v(TAG, "onItemClick;Position:" + position);
        onItemClicked(position);
    }

    /**
     * Hook for subclasses, called from initView before the header is created.
     */
    protected void configView() {
    }
    
    protected void onItemClicked(int position) {
    }
    
    /**
     * Tracks flinging and calls the onFlingEnd hook when scrolling stops.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
		Log.v(TAG, "OnScrollStatuschanged;scrollState:" + scrollState);
        if(scrollState == SCROLL_STATE_FLING) {
            mIsFling = true;
        } else if(scrollState == SCROLL_STATE_IDLE) {
            mIsFling = false;
            onFlingEnd();
        }
        
    }
    
    protected void onFlingEnd() {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
    		int visibleItemCount, int totalItemCount) {
    	
    }


}
