/*
 * Builds a grid of numbered, tappable ball views for picking numbers, laid out as horizontal rows
 * inside this vertical layout. Numbers run from startIndex through startIndex + num - 1. Each
 * ball's view id is its number plus BALL_ID_BASE, which is how the selection code maps between a
 * number in selectNum and its view. Taps, random picks, restores and clears change selectNum and
 * the ball backgrounds together, then ask the linked SelectBalls to refresh and fire the count
 * listener. When the view is built without attributes, setParm must be called to create the balls.
 */
package hong.cai.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import hong.cai.main.R;
import hong.cai.util.DimenTool;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;

public class Balls extends LinearLayout {
	
	/**
	 * Called through updateZhushu at the end of clear, removeBall, auto, setSelectNum, update and
	 * each accepted tap.
	 */
	public interface NumChangeLisener {
		void NumChanged();
	}

	/**
	 * Offset added to a ball number to form its view id; ball 7 gets id 10007, and subtracting the
	 * base turns an id back into the number.
	 */
	protected static final int BALL_ID_BASE = 10000;

	/**
	 * Total count of balls to create; it stays zero unless set by the num attribute or by setParm.
	 */
	protected int num;

	/**
	 * Balls per full row; the last row holds the remainder num % rowNum.
	 */
	protected int rowNum = 5;

	protected int startIndex = 1;
	/** 灰球背景 */
	protected Drawable[] ballDrawables = new Drawable[5];
	/** 单个球的背景 */
	protected Drawable ballDrawable;
	/** 点击时的背景 */
	protected Drawable blackBallDrawable;
	/** 点击动画效果 */
	protected Animation clickAnimation;
	/** 震动 */
	protected Vibrator vibrator;
	/** 震动的频率 */
	protected long[] pattern = { 5, 30, 10, 30 };
	/** 选中球个数监听 */
	protected NumChangeLisener lisener;

	/**
	 * Screen height in pixels, recorded by initBalls.
	 */
	protected int height;

	/**
	 * When true, numbers below 10 get a leading zero, so ball 7 shows and is keyed as "07".
	 */
	protected boolean leftPadZero;
	/** 最多可选个数 */
	protected int mSize;
	/** 没有选中时球字体颜色 */
	protected int ballTextColor;
	/** 选中球字体颜色 */
	protected int ballTextSelColor;
	/** 球距离 */
	protected int dimendp;
	/** 默认灰球背景 */
	private int ballDefaultBgImgId;
	/** 选中球背景 */
	private int ballSelectedBgImgId;
	/** 默认灰色 */
	protected int gray = Color.argb(255, 150, 150, 150);
	/** 当前选中的球 */
	public Set<Integer> selectNum;

	protected SelectBalls selectBalls;

	protected Context mContext;

	public void setSelectBalls(SelectBalls selectBalls) {
		this.selectBalls = selectBalls;
	}

	public void setOnNumChangedLisner(NumChangeLisener lisener) {
		this.lisener = lisener;
	}

	/**
	 * View id that D-pad down moves to from the balls of the last row; -1 means none.
	 */
	private int nextFocusId = -1;

	/**
	 * The context must be an Activity, since it is cast to one to read the display metrics.
	 */
	public Balls(Context context, AttributeSet attset) {
		super(context, attset);
		this.mContext = context;
		allBallsMap = new HashMap<String, TextView>();
		TypedArray array = context.obtainStyledAttributes(attset,
				R.styleable.Balls);
		leftPadZero = array.getBoolean(R.styleable.Balls_leftPadZero, true);
		int _num = array.getInt(R.styleable.Balls_num, 0);
		if (_num != 0) {
			this.num = _num;
		}
		int row_num = array.getInt(R.styleable.Balls_row_num, 0);
		if (row_num != 0) {
			this.rowNum = row_num;
		}
		startIndex = array.getInt(R.styleable.Balls_start_index, 1);
		// A max_sel of 1, or no max_sel, means no limit: mSize becomes num, so every ball can be
		// picked. A max_sel of 6 caps the selection at six.
		int max_sel = array.getInt(R.styleable.Balls_max_sel, 1);
		if (max_sel != 1) {
			mSize = max_sel;
		} else {
			mSize = num;
		}
		ballTextColor = array.getColor(R.styleable.Balls_ball_text_color, gray);
		// -1 is the ARGB int for opaque white, the default text color of a selected ball.
		ballTextSelColor = array.getColor(R.styleable.Balls_ball_text_sel_color,
				-1);
		// The spacing attribute is in dp and is converted to pixels for the ball margins.
		int pading = array.getInt(R.styleable.Balls_pading, 3);
		dimendp = DimenTool.dip2px(mContext, pading);
		ballDefaultBgImgId = array.getResourceId(R.styleable.Balls_ball_img, 0);
		ballSelectedBgImgId = array.getResourceId(R.styleable.Balls_ball_img_sel, 0);
		nextFocusId = array.getResourceId(R.styleable.Balls_nextFocusId, -1);
		array.recycle();
		vibrator = (Vibrator) mContext
				.getSystemService(Context.VIBRATOR_SERVICE);
		DisplayMetrics metric = new DisplayMetrics();
		((Activity) this.mContext).getWindowManager().getDefaultDisplay()
				.getMetrics(metric);
		init();
		// Without attributes no balls exist yet; setParm creates them.
		if (attset != null) {
			initBalls(context);
		}
	}

	/**
	 * Goes through the attribute constructor with null, so no balls are built until setParm is
	 * called.
	 */
	public Balls(Context context) {
		this(context, null);
		this.mContext = context;
	}

	public Balls setParm(int num, int rowNum, Drawable ball, Drawable selBall) {
		return setParm(num, rowNum, 1, ball, selBall);
	}

	/**
	 * Sets the grid size and drawables, then builds the balls. mSize is afterwards reset to num,
	 * which lifts any selection cap.
	 */
	public Balls setParm(int num, int rowNum, int start_index, Drawable ball,
			Drawable selBall) {
		this.num = num;
		this.rowNum = rowNum;
		this.ballDrawable = ball;
		this.startIndex = start_index;
		this.blackBallDrawable = selBall;
		initBalls(mContext);
		this.mSize = num;
		return this;
	}

	/**
	 * Affects only balls created after this call, because margins are applied in getBall.
	 */
	public void setPading(int pading) {
		this.dimendp = DimenTool.dip2px(mContext, pading);

	}

	public void setStartIndex(int start_index) {
		this.startIndex = start_index;
	}

	/**
	 * Plays the pattern once: wait 5 ms, buzz 30 ms, pause 10 ms, buzz 30 ms; the -1 means no
	 * repeat.
	 */
	public void vibrator() {
		vibrator.vibrate(pattern, -1);
	}

	/**
	 * selectNum is a TreeSet, so picks iterate in ascending number order.
	 */
	protected void init() {
		this.selectNum = new TreeSet<Integer>();
		this.setOrientation(LinearLayout.VERTICAL);
		clickAnimation = AnimationUtils.loadAnimation(mContext,
				R.anim.click_scale);
	}

	private TextView firstBallView;

	/**
	 * Builds rows, numbering the balls consecutively from startIndex. With num 33 and rowNum 7,
	 * lastRowNum is 5 and rows is 5: four full rows of 7 (28 balls), then a row of 5. With
	 * startIndex 1 they are numbered 1 to 33.
	 */
	protected void initBalls(Context context) {
		DisplayMetrics metric = new DisplayMetrics();
		((Activity) this.mContext).getWindowManager().getDefaultDisplay()
				.getMetrics(metric);
		height = metric.heightPixels;
		int lastRowNum = num % rowNum;
		int rows = num / rowNum + 1;
		int ballNum = startIndex;

		TextView view;
		for (int i = 0; i < rows; i++) {
			LinearLayout layout = new LinearLayout(context);
			if (i < rows - 1) {
				for (int j = 0; j < rowNum; j++) {
					layout.addView(getBall(ballNum));
					ballNum++;
				}
				addView(layout);
			} else {
				for (int j = 0; j < lastRowNum; j++) {
					view = getBall(ballNum);
					// Only last-row balls get the down-focus target, since they form the bottom
					// edge of the grid.
					if (nextFocusId != -1) {
						view.setNextFocusDownId(nextFocusId);
					}
					layout.addView(view);
					ballNum++;
				}
				addView(layout);
			}
			// Remembered so that resetFocus can return focus to the first ball.
			if (i == 0) {
				firstBallView = (TextView) layout.getChildAt(0);
			}
		}
	}

	public void clear() {
		this.clear(true);
	}

	/**
	 * Restores the unselected look on each picked ball, found by its number plus BALL_ID_BASE,
	 * then empties the set. auto, setSelectNum and update pass false and call refresh themselves,
	 * so SelectBalls is refreshed once.
	 */
	public void clear(boolean isRefresh) {
		Iterator<Integer> iterator = this.selectNum.iterator();
		int id;
		while (iterator.hasNext()) {
			id = iterator.next() + BALL_ID_BASE;
			TextView textView = (TextView) findViewById(id);
			textView.setBackgroundResource(ballDefaultBgImgId);
			textView.setTextColor(ballTextColor);
			textView.setShadowLayer(.000001f, 0f, 1.5f, Color.WHITE);
		}
		this.selectNum.clear();
		if (isRefresh && selectBalls != null) {
			this.selectBalls.refresh();
		}
		updateZhushu();
	}

	public int getStartIndex() {
		return startIndex;
	}

	/**
	 * Takes a view id, not a ball number: removeBall(10007) deselects ball 7.
	 */
	public void removeBall(int id) {
		TextView view = (TextView) super.findViewById(id);
		view.setBackgroundResource(ballDefaultBgImgId);
		view.setTextColor(ballTextColor);
		view.setShadowLayer(.000001f, 0f, 1.5f, Color.WHITE);
		selectNum.remove(id - BALL_ID_BASE);
		updateZhushu();
	}

	/**
	 * Replaces the selection with size distinct random numbers and marks them selected. isClear is
	 * passed on to SelectBalls.refresh.
	 */
	public void auto(int size, boolean isClear) {
		this.clear(false);
		selectNum.clear();
		this.selectNum.addAll(getRandom(size));
		for (Iterator<Integer> iterator = selectNum.iterator(); iterator.hasNext();) {
			int id = iterator.next() + BALL_ID_BASE;
			TextView textView = (TextView) findViewById(id);
			textView.setBackgroundResource(ballSelectedBgImgId);
			textView.setTextColor(ballTextSelColor);
			textView.setShadowLayer(.000001f, 0f, -1f, Color.BLACK);
		}
		if (selectBalls != null) {
			this.selectBalls.refresh(isClear);
		}
		updateZhushu();
	}

	/**
	 * The given set object itself becomes selectNum, so later changes made through either
	 * reference are shared. Every number in the set must have a ball.
	 */
	public void setSelectNum(Set<Integer> numSet) {
		this.clear(false);
		selectNum = numSet;
		for (Iterator<Integer> iterator = selectNum.iterator(); iterator.hasNext();) {
			int id = iterator.next() + BALL_ID_BASE;
			TextView textView = (TextView) findViewById(id);
			textView.setBackgroundResource(ballSelectedBgImgId);
			textView.setTextColor(ballTextSelColor);
			textView.setShadowLayer(.000001f, 0f, -1f, Color.BLACK);
		}
		if (selectBalls != null) {
			this.selectBalls.refresh();
		}
		updateZhushu();
	}

	public void auto(int size) {
		auto(size, true);
	}

	public void setmSize(int mSize) {
		this.mSize = mSize;
	}

	/**
	 * Unlike setSelectNum, copies the numbers from set into the existing selectNum, so the
	 * caller's set stays separate.
	 */
	public void update(Set<Integer> set, boolean isClear) {
		this.clear(false);
		Iterator<Integer> iterator = set.iterator();
		selectNum.addAll(set);
		int id;
		while (iterator.hasNext()) {
			id = iterator.next() + BALL_ID_BASE;
			TextView textView = (TextView) findViewById(id);
			textView.setBackgroundResource(ballSelectedBgImgId);
			textView.setTextColor(ballTextSelColor);
			textView.setShadowLayer(.000001f, 0f, -1f, Color.BLACK);
		}
		if (selectBalls != null) {
			this.selectBalls.refresh(isClear);
		}
		updateZhushu();
	}

	private HashMap<String, TextView> allBallsMap;

	/**
	 * Creates one ball view. Its text is also its key in allBallsMap, which selectBall looks up.
	 */
	protected TextView getBall(int num) {
		String numString;
		if(leftPadZero){
			if (num < 10) {
				numString = "0" + num;
			} else {
				numString = num+"";
			}
		}else{
			numString = num+"";
		}
		TextView BallTextView = new TextView(mContext);
		BallTextView.setText(numString);
		BallTextView.setGravity(Gravity.TOP);
		BallTextView.setTextColor(ballTextColor);
		BallTextView.setId(num+BALL_ID_BASE);
		BallTextView.setFocusable(true);
		BallTextView.setFocusableInTouchMode(true);
		BallTextView.setPadding(6, 1, 6, 6);
		BallTextView.setBackgroundResource(ballDefaultBgImgId);
		BallTextView.setTextSize(20);
		LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lParams.setMargins(dimendp, dimendp, dimendp, 0);
		BallTextView.setLayoutParams(lParams);
		BallTextView.setShadowLayer(.000001f, 0f, 1.5f, Color.WHITE);
		BallTextView.setOnClickListener(ballClickListener);
		allBallsMap.put(numString, BallTextView);
		return BallTextView;
	}

	/**
	 * One listener is shared by all balls. It forwards to clickBall, which is protected and can be
	 * overridden.
	 */
	protected OnClickListener ballClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Balls.this.clickBall(v);
		}
	};

	/**
	 * Toggles a ball, with animation and vibration. Set.add returning true means the ball was
	 * unselected. If that add makes the count mSize + 1, it is undone and a toast shows the limit:
	 * with mSize 6, a seventh pick is refused without a refresh or notification.
	 */
	protected void clickBall(View v) {
		v.startAnimation(clickAnimation);
		vibrator.vibrate(pattern, -1);
		int id = v.getId();
		int pos = id - BALL_ID_BASE;
		if (selectNum.add(pos)) { // 添加成功说明是没有选中
			if (selectNum.size() == mSize + 1) {
				selectNum.remove(pos);
				Toast.makeText(mContext, "最多选" + mSize + "个", Toast.LENGTH_SHORT)
						.show();
				return;
			}
			v.setBackgroundResource(ballSelectedBgImgId);
			((TextView) v).setTextColor(ballTextSelColor);
			((TextView) v).setShadowLayer(.000001f, 0f, -1f, Color.BLACK);
		} else {
			v.setBackgroundResource(ballDefaultBgImgId);
			((TextView) v).setTextColor(ballTextColor);
			((TextView) v).setShadowLayer(.000001f, 0f, 1.5f, Color.WHITE);
			selectNum.remove(pos);
		}
		if (selectBalls != null) {
			selectBalls.refresh();
		}
		updateZhushu();
	}

	protected void updateZhushu() {
		if (lisener != null) {
			lisener.NumChanged();
		}
	}

	/**
	 * Draws until size distinct numbers in startIndex..startIndex+num-1 are collected. size must
	 * not exceed num, or the loop cannot finish.
	 */
	protected Set<Integer> getRandom(int size) {
		Set<Integer> numsSet = new TreeSet<Integer>();
		Random ran = new Random();
		int temp;
		while (numsSet.size() < size) {
			temp = ran.nextInt(num) + startIndex;
			numsSet.add(temp);
		}
		return numsSet;
	}

	/**
	 * Returns one random ball number in the same range; separate calls can repeat a number.
	 */
	protected int getRandom() {
		Random ran = new Random();
		int temp;
		temp = ran.nextInt(num) + startIndex;
		return temp;
	}

	public void resetFocus() {
		if (firstBallView != null) {
			firstBallView.requestFocus();
		}
	}
	
	/**
	 * Looks up by displayed text, so with leftPadZero ball 7 must be passed as "07". A ball that
	 * is found is toggled exactly as a tap would toggle it.
	 */
	public void selectBall(String num) {
		TextView view = allBallsMap.get(num);
		if (view != null) {
			clickBall(view);
		} else {
			Toast.makeText(mContext, "您选择的号码不存在！", Toast.LENGTH_LONG).show();
		}
	}

}
