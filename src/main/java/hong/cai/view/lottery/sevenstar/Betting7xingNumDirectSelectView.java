/*
 * Builds a seven-row digit picker from the cathetic_7xing_zhixuan layout, where each row is a
 * Balls widget wrapped in a focusable parent view. A selection change on any row comes back
 * through NumChanged, which reports all seven rows' selected sets together, in row order, to the
 * listener given to setOnNumberChangeListener. setBalls and auto push values the other way, one
 * array element per row, and act only when at least seven elements are given. Number keys reach
 * keyDown, which sends the digit to the row whose parent holds focus, and clicking a parent calls
 * resetFocus on its row. keyNum holds the last digit typed and goes back to -1 whenever a row's
 * parent loses focus.
 */
package hong.cai.view.lottery.sevenstar;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import hong.cai.main.R;
import hong.cai.view.Balls;
import hong.cai.view.lottery.BettingView;
import hong.cai.view.lottery.OnNumberChangeListener;

import java.util.Set;

/**
 * 七星彩直选自定义view(继承了上下切换，点击切换位置，键盘数字输入定位置)
 * 
 * 
 */
public class Betting7xingNumDirectSelectView extends BettingView implements
		Balls.NumChangeLisener {
	private Balls ball1;
	private Balls ball2;
	private Balls ball3;
	private Balls ball4;
	private Balls ball5;
	private Balls ball6;
	private Balls ball7;
	private View ball1ParentView;
	private View ball2ParentView;
	private View ball3ParentView;
	private View ball4ParentView;
	private View ball5ParentView;
	private View ball6ParentView;
	private View ball7ParentView;
	/**
	 * Assigned in setOnNumberChangeListener; NumChanged dereferences it, so it must be set before
	 * any row reports a change.
	 */
	protected OnNumberChangeListener onNumberChangeListener;
	/**
	 * Last digit entered by key, 0 to 9, or -1 once the focused row has lost focus.
	 */
	private int keyNum = -1;

	/**
	 * initView must run before setListener, because the listeners are attached to the parent views
	 * that initView looks up.
	 */
	public Betting7xingNumDirectSelectView(Context context) {
		super(context);
		initView(context);
		setListener();
	}

	@Override
	public void setOnNumberChangeListener(OnNumberChangeListener listener) {
		this.onNumberChangeListener = listener;
	}

	/**
	 * Registers this view as the change listener of every row, so a change in any one of them
	 * triggers NumChanged.
	 */
	private void initView(Context context) {
		inflate(context, R.layout.cathetic_7xing_zhixuan, this);
		ball1 = (Balls) findViewById(R.id.balls1);
		ball1.setOnNumChangedLisner(this);
		ball2 = (Balls) findViewById(R.id.balls2);
		ball2.setOnNumChangedLisner(this);
		ball3 = (Balls) findViewById(R.id.balls3);
		ball3.setOnNumChangedLisner(this);
		ball4 = (Balls) findViewById(R.id.balls4);
		ball4.setOnNumChangedLisner(this);
		ball5 = (Balls) findViewById(R.id.balls5);
		ball5.setOnNumChangedLisner(this);
		ball6 = (Balls) findViewById(R.id.balls6);
		ball6.setOnNumChangedLisner(this);
		ball7 = (Balls) findViewById(R.id.balls7);
		ball7.setOnNumChangedLisner(this);

		ball1ParentView = findViewById(R.id.balls1ParentView);
		ball2ParentView = findViewById(R.id.balls2ParentView);
		ball3ParentView = findViewById(R.id.balls3ParentView);
		ball4ParentView = findViewById(R.id.balls4ParentView);
		ball5ParentView = findViewById(R.id.balls5ParentView);
		ball6ParentView = findViewById(R.id.balls6ParentView);
		ball7ParentView = findViewById(R.id.balls7ParentView);
	}

	@Override
	public void clear() {
		ball1.clear();
		ball2.clear();
		ball3.clear();
		ball4.clear();
		ball5.clear();
		ball6.clear();
		ball7.clear();
	}

	@Override
	public int getWarnStringResId() {
		return R.string.bet_illustrate;
	}

	@Override
	public void setBalls(Set<Integer>... allBalls) {
		// Requires at least seven sets: a null or shorter array leaves every row unchanged, and
		// elements past the seventh are ignored. Element 0 goes to the first row and element 6 to
		// the seventh.
		if (allBalls != null && allBalls.length > 6) {
			ball1.setSelectNum(allBalls[0]);
			ball2.setSelectNum(allBalls[1]);
			ball3.setSelectNum(allBalls[2]);
			ball4.setSelectNum(allBalls[3]);
			ball5.setSelectNum(allBalls[4]);
			ball6.setSelectNum(allBalls[5]);
			ball7.setSelectNum(allBalls[6]);
		}
	}

	@Override
	public void NumChanged() {
		// Passes all seven sets, not just the row that changed, so the listener sees the full
		// selection after each change.
		onNumberChangeListener.onNumberChange(ball1.selectNum,
				ball2.selectNum, ball3.selectNum, ball4.selectNum,
				ball5.selectNum, ball6.selectNum, ball7.selectNum);
	}

	@Override
	public void auto(int... numbers) {
		// Same rule as setBalls: fewer than seven numbers does nothing, so a short array never
		// fills only some of the rows.
		if (numbers != null && numbers.length > 6) {
			ball1.auto(numbers[0]);
			ball2.auto(numbers[1]);
			ball3.auto(numbers[2]);
			ball4.auto(numbers[3]);
			ball5.auto(numbers[4]);
			ball6.auto(numbers[5]);
			ball7.auto(numbers[6]);
		}
	}

	@Override
	public void vibrator() {
		// Only the first row is asked to vibrate.
		ball1.vibrator();
	}

	@Override
	public void resetFocus() {
		// Moves focus to the first row's parent before the base class handling, so digit keys go
		// to the first row afterwards.
		ball1ParentView.requestFocus();
		super.resetFocus();
	}

	public void setListener() {
		// Each parent view forwards a click to its own row's resetFocus, pairing parent N with
		// ball N.
		ball1ParentView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ball1.resetFocus();
			}
		});

		ball2ParentView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ball2.resetFocus();

			}
		});

		ball3ParentView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ball3.resetFocus();

			}
		});

		ball4ParentView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ball4.resetFocus();

			}
		});

		ball5ParentView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ball5.resetFocus();

			}
		});

		ball6ParentView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ball6.resetFocus();

			}
		});

		ball7ParentView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ball7.resetFocus();

			}
		});

		// Losing focus on any row forgets the last typed digit; the seven focus listeners behave
		// the same.
		ball1ParentView.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					keyNum = -1;
				}

			}
		});

		ball2ParentView.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					keyNum = -1;
				}

			}
		});

		ball3ParentView.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					keyNum = -1;
				}
			}
		});

		ball4ParentView.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					keyNum = -1;
				}
			}

		});

		ball5ParentView.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					keyNum = -1;
				}
			}
		});

		ball6ParentView.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					keyNum = -1;
				}
			}
		});

		ball7ParentView.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					keyNum = -1;
				}
			}
		});
	}

	@Override
	public void keyDown(int keyCode) {
		// Checks the rows top to bottom and hands the key to the first one whose parent has focus;
		// if none has focus, no ball is selected.
		if (ball1ParentView.hasFocus()) { // 第一位是否有焦点
			onSelectBallByKey(keyCode, ball1);
		} else if (ball2ParentView.hasFocus()) { // 第二位是否有焦点
			onSelectBallByKey(keyCode, ball2);
		} else if (ball3ParentView.hasFocus()) { // 第三位是否有焦点
			onSelectBallByKey(keyCode, ball3);
		} else if (ball4ParentView.hasFocus()) { // 第四位是否有焦点
			onSelectBallByKey(keyCode, ball4);
		} else if (ball5ParentView.hasFocus()) { // 第五位是否有焦点
			onSelectBallByKey(keyCode, ball5);
		} else if (ball6ParentView.hasFocus()) { // 第六位是否有焦点
			onSelectBallByKey(keyCode, ball6);
		} else if (ball7ParentView.hasFocus()) { // 第七位是否有焦点
			onSelectBallByKey(keyCode, ball7);
		}
		// Runs for every key, after any digit handling, whether or not a row used the key.
		super.keyDown(keyCode);
	}

	/**
	 * 按键弹球及设置每位键盘输入的时候值
	 * 
	 * @param keyCode
	 * @param balls
	 */
	protected void onSelectBallByKey(int keyCode, Balls balls) {
		// Only the keys 0 to 9 map to a digit, and any other key code matches no case and does
		// nothing here; for example KEYCODE_4 becomes "4".
		switch (keyCode) {
		case KeyEvent.KEYCODE_0:
			selectBallByKeyDown("0", balls);
			break;
		case KeyEvent.KEYCODE_1:
			selectBallByKeyDown("1", balls);
			break;
		case KeyEvent.KEYCODE_2:
			selectBallByKeyDown("2", balls);
			break;
		case KeyEvent.KEYCODE_3:
			selectBallByKeyDown("3", balls);
			break;
		case KeyEvent.KEYCODE_4:
			selectBallByKeyDown("4", balls);
			break;
		case KeyEvent.KEYCODE_5:
			selectBallByKeyDown("5", balls);
			break;
		case KeyEvent.KEYCODE_6:
			selectBallByKeyDown("6", balls);
			break;
		case KeyEvent.KEYCODE_7:
			selectBallByKeyDown("7", balls);
			break;
		case KeyEvent.KEYCODE_8:
			selectBallByKeyDown("8", balls);
			break;
		case KeyEvent.KEYCODE_9:
			selectBallByKeyDown("9", balls);
			break;
		}
	}

	/**
	 * 按键时的处理
	 */
	protected void selectBallByKeyDown(String keyNum, Balls balls) {
		// Digits from onSelectBallByKey parse to 0 to 9, so the check passes and the row gets the
		// one-character string; KEYCODE_7 leads to selectBall("7").
		this.keyNum = Integer.parseInt(keyNum);

		if (this.keyNum >= 0) {
			balls.selectBall("" + this.keyNum);
		}
	}

}
