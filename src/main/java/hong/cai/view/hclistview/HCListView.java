/*
 * Turns a ListView into a pull-to-refresh list with a header at the top and a load-more footer at
 * the bottom. When a drag reaches either edge, onTouchEvent stops passing moves to the list and
 * offsets the whole view through overScroll, which also switches the header or footer into its
 * armed state past a threshold. On release, scrollToOrgin animates the offset back with a
 * CountDownTimer and, if a view was armed, asks the HCListAdatper to update or fetch more. The
 * adapter reports back through onTextDataLoaded or onTextDataLoadErrorHappened, which reset both
 * loading views and pass the result on to mDataLoadListener. needHeader and needFooter must be set
 * before setHCAdapter, because that call builds the header and footer.
 */
package hong.cai.view.hclistview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import hong.cai.main.R;
import hong.cai.main.lib.intf.OnTextDataLoadListener;

import java.util.ArrayList;

public class HCListView extends ListView implements AdapterView.OnItemClickListener, OnTextDataLoadListener {
    /**
     * Read by initView and the touch code; needFooter is cleared in initView and set again by
     * onTextDataLoaded once the first page shows whether more data exists.
     */
    public boolean                     needHeader;
    public boolean                     needFooter;
    /**
     * In pixels; -1 means no height came from the constructor or XML, so initView uses 44dp.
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
    private OnTextDataLoadListener     mDataLoadListener;
    private HCListLoadingView          mFooterView;
    /**
     * Keeps the caller's needFooter choice after initView clears needFooter, so onTextDataLoaded
     * knows whether the footer may be shown at all.
     */
    private boolean                    mNeedFooterSetting;
    private static final int           FOOT_HEIGHT    = 44;
    private static final int           HEAD_HEIGHT    = 44;
    /**
     * Which edge the current drag is pulling; set on ACTION_MOVE, read on release and in the
     * spring timer's onFinish, then reset to normal there.
     */
    private int                        mScrollStatus;
    /**
     * Pixel thresholds from initView: the footer arms past 22dp and the header past 44dp, so at
     * density 2.0 these are 44 px and 88 px.
     */
    private int                        mLoadMoreFlagOffset;
    private int                        mUpdateFlagOffset;
    private float                      mDensity;
    private float                      mLastY;
    /**
     * While true, overScroll leaves the header and footer status alone and a plain release does
     * not close an open header.
     */
    private boolean                    mIsLoading;
    private static final float         OVER_SCROLL_FACT = 0.7f;
    private static final int           LOAD_MORE_FLAG_OFFSET = FOOT_HEIGHT;
    private static final int           UPDATE_FLAG_OFFSET = HEAD_HEIGHT / 2;
    private long mLastTime;
    private float mLastSpeed;
    private HCListLoadingView          mHeadView;
    private int mAssumeStatus;
    private static final int           MASK_VIEW_TAG     = 0x1001;
    private View                       mMaskView;
    private HCListAdatper              mDataAdapter;
    /**
     * Kept so ACTION_DOWN can cancel a running spring; a cancelled CountDownTimer skips onFinish,
     * so no load starts from it.
     */
    private CountDownTimer             mSpringTimer;

    private static final int           TEST_IMG_LOAD_NUM = 10;
    private static final String        TEST_IMG_URL      = "http://www.baidu.com";
    
    private int mLastFirstVisibleItem = -1;

    public HCListView(Context context) {
        super(context);
        Log.v(TAG, "HBListView");
        mContext = context;
    }
    
    /**
     * Takes the header height in dp and stores pixels, e.g. 50 at density 1.5 gives 75.
     */
    public HCListView(Context context, int height) { 
		super(context);

    	DisplayMetrics metric = new DisplayMetrics();  
        metric = context.getApplicationContext().getResources().getDisplayMetrics(); 
        
    	headerHeight = (int)(height * metric.density);
    	mContext = context;
	}

    public HCListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        Log.v(TAG, "HBListView2");
        configViewByAttr(context, attrs);
        
    }

    public void initView(){
        Log.v(TAG, "HBListView0");
    }
    
    /**
     * Height is in pixels and mHeadView exists only after setHCAdapter, so call this afterwards.
     */
    public void setHeaderHeight(int height) {
    	headerHeight = height;
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
        mHeadView.setLayoutParams(params);
    }
    
    /**
     * initView adds the header and footer before setAdapter, and the adapter gets this view as its
     * load listener before initData runs, so the first load's callback reaches onTextDataLoaded.
     */
    public void setHCAdapter(HCListAdatper adapter) {
        mDataAdapter = adapter;
        initView(mContext);
        mDataAdapter.setOnDataLoadListener(this);
        mDataAdapter.initData();
        this.setAdapter(mDataAdapter);
    }
    
    /**
     * Puts both loading views back to their idle pull status and restores the header height after
     * the adapter clears its data.
     */
    public void resetData() {
    	mDataAdapter.resetData();
    	mFooterView.setStatus(HCListLoadingView.STATUS_PULL_TO_LOAD_MORE);
    	mHeadView.setStatus(HCListLoadingView.STATUS_PULL_TO_UPDATE);
    	mHeadView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));
    	mIsLoading = false;
    }

    /**
     * Only list_view_header_height is read, as a pixel dimension; without it headerHeight stays
     * -1.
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
        DisplayMetrics metric = new DisplayMetrics();  
        metric = context.getApplicationContext().getResources().getDisplayMetrics(); 
        mDensity = metric.density;
        mContext = context;
        // Only fills in the default when neither the constructor nor the XML attribute gave a
        // height.
        if(headerHeight == -1) {
	        headerHeight = (int) (mDensity * HEAD_HEIGHT);
        }
        configView();
        initData();
        this.setCacheColorHint(0);
        this.setFadingEdgeLength(0);
        this.setHapticFeedbackEnabled(false);
        this.setSelector(R.drawable.bg_transparency);
        this.setOnItemClickListener(this);
        Drawable divView = getResources().getDrawable(R.drawable.bg_separator);
        this.setDivider(divView);
        // FOOT_HEIGHT / 2 is integer division, so this is 22dp; at density 2.0 it gives 44 px.
        mLoadMoreFlagOffset = (int) (mDensity * (FOOT_HEIGHT / 2));
        mUpdateFlagOffset = (int) (mDensity * HEAD_HEIGHT);

        mHeadView = new HCListLoadingView(context);
        mHeadView.setOnClickListener(null);
        mHeadView.setGravity(Gravity.BOTTOM);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
        mHeadView.setLayoutParams(params);
        // The header is always added, even when not needed, so the negative top margin below
        // always hides a view of headerHeight.
        if(needHeader) {
            mHeadView.setStatus(HCListLoadingView.STATUS_PULL_TO_UPDATE);
        } else {
            mHeadView.setVisibility(View.INVISIBLE);
        }
        addHeaderView(mHeadView);
        
        mFooterView = new HCListLoadingView(context);
        mFooterView.setGravity(Gravity.CENTER);
        mFooterView.setOnClickListener(null);
        if(needFooter) {
            mFooterView.setStatus(HCListLoadingView.STATUS_PULL_TO_LOAD_MORE);
        }
        // The footer starts hidden in every case; onTextDataLoaded decides later whether to show
        // it.
        mFooterView.setVisibility(View.GONE);
        addFooterView(mFooterView);
        
        mNeedFooterSetting = needFooter;
        needFooter = false;
        
        // The parent must be a LinearLayout, as onTextDataLoaded casts the params back to that
        // type. The negative top margin pushes the header above the visible area, so pulling down
        // reveals it.
        LinearLayout.LayoutParams selfParams = new LinearLayout.LayoutParams
                (LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        selfParams.topMargin = -headerHeight;
        selfParams.bottomMargin = -FOOT_HEIGHT;
        setLayoutParams(selfParams);
    }

    private void initData() {
        
    }

	/**
	 * Moves that start an edge pull return true without calling super, so the list does not scroll
	 * its rows while the view itself is offset.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
	    boolean consumedEvent = true;
	    switch ((ev.getAction())) {
	    case MotionEvent.ACTION_DOWN:
	        if(mSpringTimer != null) {
	            mSpringTimer.cancel();
	        }
	        // -1 tells getOffsetY to take the next move as its baseline, so the first move after a
	        // press gives an offset of 0.
	        mLastY = -1;
	        mIsScroll = false;
	        mAssumeStatus = STATUS_SCROLL_NORMAL;
	        mLastDownY = ev.getY();
	        break;
	    case MotionEvent.ACTION_CANCEL:
	    case MotionEvent.ACTION_UP:
	        // Springs back if the drag was at an edge or the view is still offset; while loading
	        // with no edge drag, the open header is left as it is.
	        if(mScrollStatus != STATUS_SCROLL_NORMAL || (getScrollY() != 0 && !mIsLoading)) {
	    		Log.v(TAG, "mScrollStatus:" + mScrollStatus);
		        int srollY = getScrollY();
		        // This status is what overScroll sets once the header is pulled past
		        // mUpdateFlagOffset. The list then settles 44dp above zero instead of at 0, so the
		        // header stays open while loading.
		        if(mHeadView.getStatus() == HCListLoadingView.STATUS_LOOSEN_TO_REFRESH_UPDATE) {
			        // The final position is scrollTo(0, -orginY), so at density 2.0 the view rests
			        // at scrollY -88.
			        scrollToOrgin(srollY, (int) (FOOT_HEIGHT * mDensity), 500, 30);
		        } else {
			        scrollToOrgin(srollY, 0, 500, 30);
		        }
	        }
	        break;
	    case MotionEvent.ACTION_MOVE:
	        // Once the finger has moved more than 5dp from the press, the gesture counts as a
	        // scroll and onItemClick ignores the click.
	        if(!mIsScroll && Math.abs(ev.getY() - mLastDownY) > MOVE_MIN_FLAG * mDensity) {
	            mIsScroll = true;
	        }
	        // pulled down while the header is at the top
	        int offsetY = getOffsetY(ev);
	        if (getFirstVisiblePosition() == 0) {
	        	Log.v(TAG, "mHeadView'top:" + mHeadView.getTop() + "and top:srollY:" + getScrollY());
		        // The pull starts when the header's top reaches the view's top and the finger
		        // moves down; once scrollY is negative, moves either way keep adjusting the
		        // offset.
		        if((mHeadView.getTop() == 0 && offsetY > 0) || getScrollY() < 0) {
		        	Log.v(TAG, "Scroll to top...");
			        mScrollStatus = STATUS_SCROLL_TO_TOP;
			        overScroll(offsetY);
			        return consumedEvent;
		        }
	        }
	        // pulled up while the footer is at the bottom
	        if (getLastVisiblePosition() == getCount() - 1 &&
	        		(mFooterView.getBottom() <= getHeight() && offsetY < 0 || getScrollY() > 0)) {
	        	Log.v(TAG, "Scroll to bottom...");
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
     * Moves from scrollY to -orginY. With offset = scrollY + orginY and accel = 2·offset/time²,
     * each tick sets offset·(remaining/time)² - orginY, which equals scrollY at the start and
     * slows as it nears the target. Example: scrollY -120, orginY 88, time 500 gives offset -32;
     * at 250 ms left the view is at -96, and it ends at -88.
     */
    private void scrollToOrgin(int scrollY, final int orginY, final int time, final int Interval) {
    	final int offset = scrollY + orginY;
    	if(offset != 0) {
	        CountDownTimer t = new CountDownTimer(time,Interval) {
	        	float maxV = offset*-2*1.0f / (time);
	        	float accel = offset*2*1.0f / (time*time);
				@Override
				public void onTick(long millisUntilFinished) {
		        	int tmpY = (int) (millisUntilFinished*millisUntilFinished*accel/2f - orginY);
		        	Log.v(TAG, "scrollToOrgin:maxV:" + maxV + ";a:" + accel + ";time:" + (time - millisUntilFinished) + ";offset:" + offset + ";To Y:" + (tmpY));
					scrollTo(0, tmpY);
				}
				
				@Override
				public void onFinish() {
					// Ticks stop short of zero remaining time, so this snaps exactly onto the
					// target before checking whether a load was armed.
					scrollTo(0, -orginY);
					// A load starts only if the drag left the footer or the header in its armed
					// loosen-to-refresh status, which overScroll sets.
					if(needFooter && mScrollStatus == STATUS_SCROLL_TO_BOTTOM) {
						if(mFooterView.getStatus() == HCListLoadingView.STATUS_LOOSEN_TO_REFRESH_LOAD_MORE) {
							setStatusLoading();
							getMoreData();
						}
					} else if(needHeader && mScrollStatus == STATUS_SCROLL_TO_TOP) {
						if(mHeadView.getStatus() == HCListLoadingView.STATUS_LOOSEN_TO_REFRESH_UPDATE) {
							setStatusLoading();
							updateData();
						}
					}
		        	mScrollStatus = STATUS_SCROLL_NORMAL;
				}
			};
			t.start();
			mSpringTimer = t;
    	}
    }
    
    /**
     * Runs half of time as a decelerating push from 0 to velocity·ht/2 (velocity taken per
     * millisecond), then springs back over the other half. Example: velocity 0.4, time 400 gives
     * ht 200 and a peak of 20 px.
     */
    private void scrollOffset(final float velocity, final int time, final int Interval) {
    	final int ht = time/2;
        new CountDownTimer(ht,Interval) {
        	float maxV = velocity/2f;
        	float accel = -maxV / (ht);
        	int scrollY = (int) (maxV*(ht) + accel*ht*ht*0.5);
			@Override
			public void onTick(long millisUntilFinished) {
	        	int tmpY = (int) (scrollY + millisUntilFinished*millisUntilFinished*accel/2f);
	        	Log.v(TAG, "scrollOffset:maxV:" + maxV + ";a:" + accel + ";time:" + (ht - millisUntilFinished) + ";scrollY:" + scrollY + ";To Y:" + (tmpY));
				scrollTo(0, tmpY);
			}
			@Override
			public void onFinish() {
		        scrollToOrgin(scrollY, 0, time/2, Interval);
			}
		}.start();
    }
    
    /**
     * Both views show loading, so whichever edge is not pulled shows the same state when scrolled
     * into view.
     */
    private void setStatusLoading() {
        mHeadView.setStatus(HCListLoadingView.STATUS_LOADING_DATA);
        mFooterView.setStatus(HCListLoadingView.STATUS_LOADING_DATA);
        mIsLoading = true;
    }
    
    /**
     * Posted to the view's message queue so the reset runs on the UI thread in a later pass. If
     * the header was held open for a load, it springs back from -44dp to 0 over 300 ms.
     */
    private void setStatusDefault() {
    	post(new Runnable() {
			@Override
			public void run() {
				Log.v(TAG, "set HeaderView height...");
		        if(mHeadView.getStatus() == HCListLoadingView.STATUS_LOADING_DATA && getScrollY() < 0) {
		            scrollToOrgin((int) (-HEAD_HEIGHT * mDensity), 0, 300, 30);
		        }
		        mHeadView.setStatus(HCListLoadingView.STATUS_PULL_TO_UPDATE);
		        mFooterView.setStatus(HCListLoadingView.STATUS_PULL_TO_LOAD_MORE);
		        mIsLoading = false;
			}
		});
    }
    
    /**
     * Returns the finger's movement since the last event, scaled by 0.7 and truncated, e.g. a 30
     * px move gives 21.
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
     * A positive offset (finger moving down) makes scrollY more negative and reveals the header.
     * When the view is returning toward zero and the move is bigger than the remaining offset, the
     * move is clamped to it. Example: scrollY -10 with offsetY -25 is clamped to -10 and lands on
     * 0, not past it.
     */
    private void overScroll(int offsetY) {
        int srollY = getScrollY();
        if(srollY * offsetY > 0 && Math.abs(offsetY) > Math.abs(srollY)) {
            offsetY = srollY;
        }
        scrollBy(0, -offsetY);
        srollY = getScrollY();
        // The footer arms past mLoadMoreFlagOffset and the header past -mUpdateFlagOffset; smaller
        // offsets fall back to the pull prompt, and the armed state decides whether onFinish
        // loads.
        if(!mIsLoading) {
            if(needFooter) {
                if(srollY > mLoadMoreFlagOffset) {
                    mFooterView.setStatus(HCListLoadingView.STATUS_LOOSEN_TO_REFRESH_LOAD_MORE);
                } else if (srollY > 0) {
                    mFooterView.setStatus(HCListLoadingView.STATUS_PULL_TO_LOAD_MORE);
                }
            }
            if(needHeader) {
                if(srollY < -mUpdateFlagOffset) {
                    mHeadView.setStatus(HCListLoadingView.STATUS_LOOSEN_TO_REFRESH_UPDATE);
                } else if (srollY < 0) {
                    mHeadView.setStatus(HCListLoadingView.STATUS_PULL_TO_UPDATE);
                }
            }
        }
    }
    
    private void updateData() {
    	Log.v(TAG, "update data...");
    	mDataAdapter.updateData();
    }
    
    private void getMoreData() {
    	Log.v(TAG, "get more data...");
    	mDataAdapter.getMoreData();
    }

    /**
     * The position counts the header view, so the first data row arrives as 1.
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
     * Hook for subclasses, called from initView before the header and footer are built.
     */
    protected void configView() {
    }
    
    protected void onItemClicked(int position) {
    }
    
    /**
     * Tracks whether the list is flinging and calls the onFlingEnd hook when it comes to rest.
     */
    public void onScrollStateChanged(AbsListView view, int scrollState) {
		Log.v(TAG, "OnScrollStatuschanged;scrollState:" + scrollState);
        if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
            mIsFling = true;
        } else if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            mIsFling = false;
            onFlingEnd();
        }
        
    }
    
    protected void onFlingEnd() {
    }

	@Override
	public void onTextDataLoaded(ArrayList<?> data) {
        // mNeedFooterSetting is never cleared here, so this check runs on every load: a page
        // shorter than willLoadCellNum hides the footer and disables load-more.
        if(mNeedFooterSetting) { // first load decides whether the footer is shown
            if(data.size() < mDataAdapter.willLoadCellNum) {
            	mFooterView.setVisibility(View.GONE);
                LinearLayout.LayoutParams selfParams = (LinearLayout.LayoutParams) getLayoutParams();
                selfParams.bottomMargin = FOOT_HEIGHT;
                setLayoutParams(selfParams);
                needFooter = false;
            } else {
            	// The footer exists only after initView has run, which adds it through
            	// addFooterView.
            	if(getFooterViewsCount() > 0){
                	mFooterView.setVisibility(View.VISIBLE);
                	needFooter = true;
            		LinearLayout.LayoutParams selfParams = (LinearLayout.LayoutParams) getLayoutParams();
            		selfParams.bottomMargin = 0;
            		setLayoutParams(selfParams);
            	}
            }
        }
        mHeadView.updateLastUpdateTime();
        mFooterView.updateLastUpdateTime();
        // Clears the loading state on both views and closes a header held open during the load.
        setStatusDefault();
        if(mDataLoadListener != null) {
            mDataLoadListener.onTextDataLoaded(data);
        }
	}

    public void setOnDataLoadListener(OnTextDataLoadListener lis) {
        mDataLoadListener = lis;
    }

    @Override
    public void onTextDataLoadErrorHappened(int errorCode, String errorMsg) {
        // An error gets the same reset as a success, so the list can be pulled again.
        setStatusDefault();
        if(mDataLoadListener != null) {
            mDataLoadListener.onTextDataLoadErrorHappened(errorCode, errorMsg);
        }
        
    }


}
