/*
 * Base for ball-picking screens. init reads the period number and closing time from the launching
 * Intent, shows them, and wires a shake listener that forwards to the subclass's onShake only
 * while the screen is resumed. A popover helper pairs initPopoverView, which builds the option
 * view and its listeners, with showPopupWindow, which places the options under the tapped view.
 * Either way of dismissing the popover restores the top margin saved when it was shown. Subclasses
 * supply popover handling, bet-count updates and shake behavior, and price a selection with
 * getJinE.
 */
package hong.cai.main;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import hong.cai.app.HcActivity;
import hong.cai.beans.BallOrder;
import hong.cai.util.ShakeListener;
import hong.cai.view.PopoverOptions;

public abstract class Cathectic extends HcActivity implements View.OnClickListener{
	protected long zhuShu=0;
	protected int beiShu=1;
	/**
	 * A child started with this request code that returns RESULT_OK makes this screen finish as
	 * well.
	 */
	protected static final int REQUEST_CONDE=17;
	protected String periodNo;
	protected String endTime;
	protected int zhuiHao=0;
	/**
	 * Stays 0 (add) unless a subclass sets it to MODE_EDIT. Subclasses send it to the next screen
	 * as a string.
	 */
	protected int mode ;//在编辑模式和添加模式
	protected BallOrder ballOrder ;//编辑模式下判断是否还有号码可选
	//动画效果
	protected Animation clickAnimation;
	protected PopupWindow popupWindow;
    protected PopoverOptions popoverOptions;
    protected View popoverView;
    protected TextView periodNoTextView;
    protected TextView endTimeTextView;
    ShakeListener mShakeListener = null;
    private boolean isShake;
    //保存popover原始的topMargin
    private int originalPopoverMarginTop = 0;
    protected static final int MODE_EDIT=1;

	@Override
	protected void init() {
		super.init();
		clickAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.click_scale);
		Intent intent=getIntent();
		periodNo=intent.getStringExtra("periodNo");
		endTime=intent.getStringExtra("endTime");
		periodNoTextView=(TextView)findViewById(R.id.xh_label_current_period);
		endTimeTextView=(TextView)findViewById(R.id.xh_label_end_time);
		periodNoTextView.setText(periodNo);
		// A 19-character value in "yyyy-MM-dd HH:mm:ss" form keeps its first 16 characters, which
		// drops ":ss". Any other value, including null, is shown as given.
		if(endTime!=null&&endTime.trim().length()==19){
			endTimeTextView.setText(endTime.trim().substring(0, 16));
		}else{
			endTimeTextView.setText(endTime);
		}
		//摇动手机模块
		mShakeListener = new ShakeListener(this);
        mShakeListener.setOnShakeListener(new ShakeListener.OnShakeListener() {
			public void didShake() {
				// isShake is true from init and onResume until onPause, so shakes while the screen
				// is in the background are ignored.
				if (isShake) {
					onShake();
				}
			}
        });
        isShake = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		isShake = true;
	}
	@Override
	public void onPause() {
		super.onPause();
		isShake = false;
	}

	//初始化popover
	protected void initPopoverView(int popoverViewId, int popoverLayout, final int popoverBallId) {
		popoverView = getLayoutInflater().inflate(popoverLayout, null, true);
		popoverView.setId(popoverViewId);
		popoverOptions = (PopoverOptions) popoverView.findViewById(popoverBallId);
		popoverView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// popupWindow is only assigned in showPopupWindow, so initPopoverView must be
				// followed by showPopupWindow before any tap can arrive.
				popupWindow.dismiss();
				resetPopoverMarginTop(popoverView, popoverBallId);
			}
		});

		popoverOptions.setOnItemClickListner(new PopoverOptions.ItemClickListener() {
			public void itemClicked() {
				// The subclass receives the popover's id, so one handler can tell several popovers
				// apart.
				onClickPopoverOptions(popoverView.getId(), popoverOptions.getId(), popoverOptions.selectedItem);
				popupWindow.dismiss();
				resetPopoverMarginTop(popoverView, popoverBallId);
			}
		});
	}
	
	/**
	 * 重置Popover对象的MarginTop
	 * 
	 * @param popoverView 弹出框
	 * @param subviewId 弹出后拿到View的Id
	 */
	protected void resetPopoverMarginTop(View popoverView, int subviewId) {
		View subview = popoverView.findViewById(subviewId);
		LinearLayout.LayoutParams originalParam = (LinearLayout.LayoutParams) subview.getLayoutParams();
		// Restores the margin saved in showPopupWindow. Without this, every later showing would
		// add the offset again.
		originalParam.topMargin = originalPopoverMarginTop;
	}
	
	/**
	 * 显示弹出窗
	 * 
	 * @param subView 窗体中的显示的View
	 * @param destView 点击of界面中的按钮
	 */
	protected void showPopupWindow(View subView, View destView, int popoverBallId) {
		// An open popover is dismissed first, so only one is ever showing.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		// Width and height of -1 make the popover fill the screen. The final true makes it
		// focusable.
		popupWindow = new PopupWindow(subView, -1, -1, true);
		// A background drawable is set so that touches outside the content can dismiss the window.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(R.style.PopupAnimation);
		
		int[] location = new int[2];
		destView.getLocationOnScreen(location);
		
		LinearLayout.LayoutParams originalParam = (LinearLayout.LayoutParams) subView.findViewById(popoverBallId).getLayoutParams();
		originalPopoverMarginTop = originalParam.topMargin;
		// The options are pushed down by the tapped view's screen y plus its height, so they
		// appear just below it. For example, a view at y 300 with height 40 adds 340 to the saved
		// margin.
		originalParam.topMargin = originalParam.topMargin + location[1] + destView.getHeight();
		popupWindow.showAtLocation(destView, Gravity.CENTER, 0, 0);
	}
	
	
	protected long getJinE(long zhuShu,int beiShu,int zhuiHao,int price){
		// The current period is counted along with zhuiHao chase periods. For example, 3 bets at 2
		// per bet with beiShu 2 and zhuiHao 0 gives 12.
		return beiShu*zhuShu*price*(zhuiHao+1);
	}
	
	//-------------------过程函数
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK&&requestCode==REQUEST_CONDE) {       
			finish();
		}
	}
	
	//程序退出时要停止震动监听事件
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The listener is stopped on destroy so it stops delivering shakes to a finished screen.
		if (mShakeListener != null) {
			mShakeListener.stop();
		}
	}

	//----------------------------抽象函数
	protected abstract void onClickPopoverOptions(int popoverViewId, int subviewId, Integer selectedItem);
	protected abstract void updateZhushu();
	protected abstract void onShake();
}
