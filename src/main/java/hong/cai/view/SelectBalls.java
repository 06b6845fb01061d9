/*
 * Shows the numbers held by one or more Balls objects as a horizontally scrolling strip of round
 * labels, red for the first Balls and blue for the rest. setBalls must run before refresh, because
 * it stores the array, takes the start index from the first entry and hands each Balls this view.
 * refresh rebuilds the strip from each Balls' selectNum and scrolls to the right end after a short
 * delay. Tapping a label vibrates, notifies the OnFocusListener, asks the matching Balls to remove
 * the number and refreshes.
 */
package hong.cai.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import hong.cai.main.R;
import hong.cai.util.DimenTool;

import java.util.Iterator;

@Deprecated
public class SelectBalls extends LinearLayout{
	private static final int BALL_ID_BASE  = 10000;
	private static final int BALL_ID_BASE2 = 20000;
	private LinearLayout layout;
	private Drawable ballDrawable,blueDrawable;
	private Context mContext;
	private Balls[] balls;
	private int startIndex;
	private HorizontalScrollView scrollView;
	private TextView tipView;
	private OnFocusListener listener;
	private Vibrator vibrator;
	private Handler handler;
	public SelectBalls(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		ballDrawable = getResources().getDrawable(R.drawable.kaijiang_ball_red_big);
		blueDrawable = getResources().getDrawable(R.drawable.kaijiang_ball_blue_big);
		vibrator =  (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
		// Created on the constructing thread so that refresh can post the delayed scroll to it.
		handler = new Handler();

		//建一個横向的滚动条
		scrollView = new HorizontalScrollView(mContext);
		layout = new LinearLayout(mContext);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lParams.setMargins(0, DimenTool.dip2px(mContext, 8), 0,0);
		scrollView.addView(layout);
		addView(scrollView,lParams);
	}
	
	public SelectBalls(Context context) {
		this(context,null);
	}
	/**
	 * 提示内容
	 * @param content
	 */
	public void setTip(String content){
		tipView = new TextView(mContext);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(20, 0, 0, 0);
		tipView.setText(content);
		tipView.setTextSize(16);
		// The tip is appended after the balls, and refresh(true) clears it along with them.
		layout.addView(tipView,layoutParams);
		tipView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(listener != null )listener.onFocus();
			}
		});
		
	}
	
	/**
	 * 焦点事件
	 * @param l
	 */
	public void setFocusLisenter(OnFocusListener l){
		listener = l;
	}
	
	public interface OnFocusListener{
		void onFocus();
	}
	
	public void setBalls(Balls... b){
		balls = b;
		// startIndex decides the zero padding in getBall for every ball, blue ones included.
		if(b[0] != null){
			startIndex = b[0].getStartIndex();
		}
		for (int i = 0; i < b.length; i++) {
			b[i].setSelectBalls(this);
		}
	}
	
	public void refresh(boolean isClear){
		if(isClear)clear();
		for (int i = 0; i < balls.length; i++) {
			Iterator<Integer> iterator = balls[i].selectNum.iterator();
			while (iterator.hasNext()) {
				int num =  iterator.next();
				if(i==0){
					layout.addView(getRedBall(num));
				} else {
					layout.addView(getBlueBall(num));
				}
			}
		}
		// The 100 ms delay lets the strip lay out the new labels before it scrolls to its end.
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				scrollView.fullScroll(View.FOCUS_RIGHT);

				
			}
		}, 100);
	}
	public void refresh(){
		refresh(true);
	}
	
	
	public void clear(){
		layout.removeAllViews();
	}
	

	private TextView getRedBall(int num){
		TextView textView = getBall(num);
		textView.setBackgroundDrawable(ballDrawable);
		// Red ids are the number plus 10000 and blue ids the number plus 20000; the click handler
		// tells them apart at 20000.
		textView.setId(num+BALL_ID_BASE);
		return textView;
	}
	
	private TextView getBlueBall(int num){
		TextView textView = getBall(num);
		textView.setBackgroundDrawable(blueDrawable);
		textView.setId(num+BALL_ID_BASE2);
		return textView;
	}
	
	private TextView getBall(final int num){
		String numString;
		// With startIndex 1, the number 7 shows as 07; with any other start index it shows as 7.
		if (startIndex == 1){
			if(num<10){
				numString = "0" + num;
			} else {
				numString = num +"";
			}
		} else {
			numString = num +"";
		}
		
		TextView BallTextView = new TextView(mContext);
		BallTextView.setText(numString);
		BallTextView.setGravity(Gravity.CENTER);
		BallTextView.setTextColor(Color.WHITE);
		BallTextView.setBackgroundDrawable(ballDrawable);
		BallTextView.setTextSize(16);
		LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		int dimendp = DimenTool.dip2px(mContext, 1);
		lParams.setMargins(dimendp, 0, dimendp, 0);
		BallTextView.setLayoutParams(lParams);
		BallTextView.setOnClickListener(ballsClickListener);
		BallTextView.setLongClickable(true);
		BallTextView.setPadding(0, 0, 0, DimenTool.dip2px(mContext, 4));
		return BallTextView;
	}
	//震动的时间，单位是毫秒  
    private long [] pattern = {5,30,10,30};  

	private OnClickListener ballsClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// A repeat index of -1 makes the pattern play once: wait 5 ms, vibrate 30, pause 10,
			// vibrate 30.
			vibrator.vibrate(pattern,-1); 
			if(listener != null )listener.onFocus();
			int id = v.getId();
			// Both branches pass the number plus 10000: red 5 has id 10005 and is passed as is,
			// while blue 5 has id 20005 minus 10000. Blue labels from any Balls after the first
			// are routed to balls[1].
			if(id < BALL_ID_BASE2){
				balls[0].removeBall(id);
			}else {
				balls[1].removeBall(id-BALL_ID_BASE);
			}
			// Rebuilds the strip with clearing, which also removes any tip added by setTip.
			refresh();
		}
	};
}
