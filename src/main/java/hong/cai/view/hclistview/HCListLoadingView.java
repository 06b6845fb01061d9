/*
 * Shows the header or footer state of a pull-to-refresh list: a status text, an arrow or spinner
 * animation, and a last-update time. setStatus redraws only when the status differs from the last
 * one applied, and updateStatus chooses the text, animation and visibility for that status. On
 * attach, the progress bar's animation is stopped and its restart is posted as a runnable.
 */
package hong.cai.view.hclistview;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import hong.cai.main.R;
import hong.cai.main.lib.base.system.HCApplication;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 控件名称
 * HCListLoadingView(HongCai List Loading View).ListView的刷新的控制View
 * 
 * 
 * 控件文件
 * 1、view_list_loading_cell.xml
 * 2、anim/progress_bar_default：数据加载中时进度条采用的动画
 * 3、anim/arror_up_progress：箭头向上的启示动画
 * 4、anim/arror_down_progress：箭头向下的启示动画
 * 
 * 控件状态:
 *  1、HCListLoadingView.STATUS_LOOSEN_TO_REFRESH_UPDATE：手指托出Header准备刷新的状态
 *  2、HCListLoadingView.STATUS_LOOSEN_TO_REFRESH_LOAD_MORE：手指托出Footer准备刷新的状态
 *  3、HCListLoadingView.STATUS_LOADING_DATA：数据加载中，一般提示正在刷新数据，用户等待中
 *  4、HCListLoadingView.STATUS_PULL_TO_UPDATE：下拉刷新
 *  5、HCListLoadingView.STATUS_PULL_TO_LOAD_MORE：上拉加载更多
 *  6、HCListLoadingView.STATUS_NORMAL：平常状态，非刷新、加载状态
 *  
 */

public class HCListLoadingView extends LinearLayout {

	private static final String TAG = "HCListLoadingView";
	/**
     * 平常状态，非刷新、加载状态
     */
    public static final int STATUS_NORMAL = 0;
    /**
     * 上拉加载更多
     */
    public static final int STATUS_PULL_TO_LOAD_MORE = 1;
    /**
     * 手指托出Header准备刷新的状态
     */
    public static final int STATUS_LOOSEN_TO_REFRESH_UPDATE = 2;
    /**
     * 手指托出Footer准备刷新的状态
     */
    public static final int STATUS_LOOSEN_TO_REFRESH_LOAD_MORE = 3;
    /**
     * 下拉刷新
     */
    public static final int STATUS_PULL_TO_UPDATE = 4;
    /**
     * 数据加载中，一般提示正在刷新数据，用户等待中
     */
    public static final int STATUS_LOADING_DATA = 5;
    
    
    /**
     * 当前状态
     */
    private int mStatus;
    /**
     * 上次的状态
     */
	private int mLastStatus;

	public HCListLoadingView(Context context) {
		super(context);
		initView(context);
	}	
	
	private void initView(Context context){
		View.inflate(context, R.layout.view_list_loading_cell, this);
	}

	/**
	 * 底部的加载更多的View状态，应用列表状态变更，需要切换View
	 * @param status
	 * 			新的状态
	 */
	public void setStatus(int status) {
		// mLastStatus starts at 0, which equals STATUS_NORMAL, so setStatus(STATUS_NORMAL) on a
		// fresh view changes nothing and the inflated layout keeps its own state; a repeated
		// status also skips the redraw and animation restart.
		if(mLastStatus != status) {
			mStatus = status;
			resetView();
			mLastStatus = status;
		}
	}
	
	/**
	 * 获取当前View的状态
	 * @return 当前状态
	 */
	public int getStatus() {
		return mStatus;
	}
	
	/**
	 * 切换显示View，根据提供的状态切换显示状态
	 */
	private void resetView(){
		updateStatus();
	}
	
	/**
	 * Writes the current time, formatted as year-month-day hour:minute, into the last_update
	 * string; setStatus does not call it, so the caller decides when the data counts as updated.
	 */
	public void updateLastUpdateTime(){
        TextView label = (TextView) findViewById(R.id.label_update_date);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date curDate = new Date(System.currentTimeMillis());
        String strDate = formatter.format(curDate);
        //上次更新时间，数据更新的时间
        label.setText(String.format(HCApplication.getInstance().getResources().getString(R.string.last_update), strDate));
		
	}

	private void updateProgressStatus(){
	}
	
	/**
	 * 更新状态显示
	 */
	private void updateStatus(){
		int strResID = 0;
		ProgressBar pBar = (ProgressBar) findViewById(R.id.pb_status);
		AnimationDrawable pbDrawables = null;
		TextView labelStatus = (TextView) findViewById(R.id.label_status);		
		TextView labelUpdateDdate = (TextView) findViewById(R.id.label_update_date);
		int updateDateVisivity = View.VISIBLE;
		int bodyVisable = View.VISIBLE;
		// Each case sets the text and animation; only NORMAL and LOADING_DATA hide the update
		// time, and only NORMAL hides the body.
		switch(mStatus){
		//平常状态，非刷新、加载状态
		case STATUS_NORMAL:
			strResID = R.string.null_string;
			updateDateVisivity=View.GONE;
			// INVISIBLE rather than GONE hides the body but keeps its space in the layout.
			bodyVisable = View.INVISIBLE;
			break;
		//上拉加载更多
		case STATUS_PULL_TO_LOAD_MORE:
			// Pull up to load more and release to refresh the header both use the upward arrow;
			// the other two pull states use the downward one.
			pbDrawables=(AnimationDrawable) getContext().getResources().getDrawable(R.anim.arror_up_progress);
			strResID = R.string.pull_to_load_more;
			break;
	    //手指托出Header准备刷新的状态
		case STATUS_LOOSEN_TO_REFRESH_UPDATE:
			pbDrawables=(AnimationDrawable) getContext().getResources().getDrawable(R.anim.arror_up_progress);
			strResID = R.string.loosen_to_refresh;
			break;
	    //手指托出Footer准备刷新的状态
		case STATUS_LOOSEN_TO_REFRESH_LOAD_MORE:
			// Shares its text with the header release state but uses the downward arrow.
			strResID = R.string.loosen_to_refresh;
			pbDrawables=(AnimationDrawable) getContext().getResources().getDrawable(R.anim.arror_down_progress);
			break;
	    //下拉刷新
		case STATUS_PULL_TO_UPDATE:
			pbDrawables=(AnimationDrawable) getContext().getResources().getDrawable(R.anim.arror_down_progress);
			strResID = R.string.pull_to_update;
			
			break;
	    //数据加载中，一般提示正在刷新数据，用户等待中
		case STATUS_LOADING_DATA:
			strResID = R.string.loding_data;
			updateDateVisivity=View.GONE;
			pbDrawables=(AnimationDrawable) getContext().getResources().getDrawable(R.anim.progress_bar_default);
			break;
		}
		labelStatus.setText(strResID);
		labelUpdateDdate.setVisibility(updateDateVisivity);
		// When no animation is chosen, as for STATUS_NORMAL, the progress bar keeps its previous
		// drawable while the body is hidden.
		if(pbDrawables != null){
	        pbDrawables.setBounds(0, 0, pbDrawables.getMinimumWidth(), pbDrawables.getMinimumWidth());
	        pBar.setIndeterminateDrawable(pbDrawables);
	        pbDrawables.start();
		}
        LinearLayout body  = (LinearLayout) findViewById(R.id.ll_body);
		body.setVisibility(bodyVisable);
        
	}
	

	
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
    	Log.v(TAG, "foucs change:" + hasWindowFocus);
        super.onWindowFocusChanged(hasWindowFocus);
    }
    
    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
    	Log.v(TAG, "onFocusChanged:" + gainFocus);
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }
    /**
     * Stops the current animation and posts its restart to the progress bar's message queue, so
     * the start runs after attachment rather than during it; the cast assumes the layout gives the
     * progress bar an AnimationDrawable.
     */
    @Override
    protected void onAttachedToWindow() {
    	Log.v(TAG, "onAttachedToWindow:");
    	       ProgressBar pBar = (ProgressBar) findViewById(R.id.pb_status);
    	       AnimationDrawable ani = (AnimationDrawable)pBar.getIndeterminateDrawable();
    	        ani.stop();
    	       pBar.post(new AnimaRunable(ani));
    		super.onAttachedToWindow();
    }

    /**
     * 在视图挂载后重新启动进度动画
     */
    class AnimaRunable implements Runnable {
    	     private AnimationDrawable mAni;
    	     
    	     /**
    	      * Holds the drawable captured at attach time, so the restart applies to that drawable
    	      * even if updateStatus installs another one first.
    	      */
    	     public AnimaRunable(AnimationDrawable ani){
    	    	this.mAni = ani;
    	     }

    		@Override
    		public void run() {
    			if(!mAni.isRunning()) {
    			    mAni.start();
    			}
    		}
    }

}
