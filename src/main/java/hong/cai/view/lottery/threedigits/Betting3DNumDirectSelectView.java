/*
 * Builds a three-row hundreds, tens and units picker from the cathetic_3d_zhixuan layout, each row
 * a Balls widget inside a focusable parent view. Any row change calls NumChanged, which reports
 * the three selected sets in hundreds, tens, units order. setBalls and auto fill the rows in that
 * same order from their arguments. Number keys go to the row whose parent has focus, one digit per
 * press, and clicking a parent calls resetFocus on its row; keyNum keeps the last digit and
 * returns to -1 when a row loses focus.
 */
package hong.cai.view.lottery.threedigits;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import hong.cai.main.R;
import hong.cai.view.Balls;
import hong.cai.view.lottery.BettingView;

import java.util.Set;

/**
 * 3D直选自定义view
 * 
 * 
 */
public class Betting3DNumDirectSelectView extends BettingView implements
		Balls.NumChangeLisener {
	private Balls ballHundred;
	private Balls ballTen;
	private Balls ballSingle;
	private View ball1ParentView;
	private View ball2ParentView;
	private View ball3ParentView;
	/**
	 * Last digit typed, 0 to 9, or -1 after the focused row lost focus.
	 */
	private int keyNum = -1;

	public Betting3DNumDirectSelectView(Context context) {
		super(context);
		initView(context);
		setListener();
	}

	/**
	 * All three rows share this view as their change listener, so a change in any row reports
	 * every row.
	 */
	private void initView(Context context) {
		inflate(context, R.layout.cathetic_3d_zhixuan, this);
		ballHundred = (Balls) findViewById(R.id.balls1);
		ballHundred.setOnNumChangedLisner(this);
		ballTen = (Balls) findViewById(R.id.balls2);
		ballTen.setOnNumChangedLisner(this);
		ballSingle = (Balls) findViewById(R.id.balls3);
		ballSingle.setOnNumChangedLisner(this);

		ball1ParentView = findViewById(R.id.balls1ParentView);
		ball2ParentView = findViewById(R.id.balls2ParentView);
		ball3ParentView = findViewById(R.id.balls3ParentView);
	}

	@Override
	public void clear() {
		ballHundred.clear();
		ballTen.clear();
		ballSingle.clear();
	}

	/**
	 * Overload that takes the three sets as separate arguments in hundreds, tens, units order,
	 * with no count check.
	 */
	public void setBalls(Set<Integer> ballHundred, Set<Integer> ballTen,
			Set<Integer> ballSingle) {
		this.ballHundred.setSelectNum(ballHundred);
		this.ballTen.setSelectNum(ballTen);
		this.ballSingle.setSelectNum(ballSingle);
	}

	@Override
	public int getWarnStringResId() {
		return R.string.bet_illustrate;
	}

	@Override
	public void setBalls(Set<Integer>... allBalls) {
		// Needs at least three sets, and extra elements are ignored; index 0 is hundreds, 1 tens,
		// 2 units.
		if (allBalls != null && allBalls.length > 2) {
			ballHundred.setSelectNum(allBalls[0]);
			ballTen.setSelectNum(allBalls[1]);
			ballSingle.setSelectNum(allBalls[2]);
		}
	}

	@Override
	public void auto(int... numbers) {
		// Unlike setBalls, this needs exactly three numbers, so two or four do nothing. For
		// {3,0,7}, hundreds gets 3, tens 0 and units 7.
		if (numbers != null && numbers.length == 3) {
			ballHundred.auto(numbers[0]);
			ballTen.auto(numbers[1]);
			ballSingle.auto(numbers[2]);
		}
	}

	@Override
	public void NumChanged() {
		// Relies on onNumberChangeListener having been set on the base view before any row
		// changes.
		onNumberChangeListener.onNumberChange(ballHundred.selectNum,
				ballTen.selectNum, ballSingle.selectNum);
	}

	@Override
	public void vibrator() {
		// Only the hundreds row vibrates.
		ballHundred.vibrator();
	}

	@Override
	public void resetFocus() {
		// Returns focus to the hundreds row's parent, so the next digit key goes there.
		ball1ParentView.requestFocus();
		super.resetFocus();
	}

	public void setListener() {
		ball1ParentView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ballHundred.resetFocus();
			}
		});

		ball2ParentView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ballTen.resetFocus();

			}
		});

		ball3ParentView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ballSingle.resetFocus();

			}
		});

		// Any of the three parents losing focus resets keyNum.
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
	}

	@Override
	public void keyDown(int keyCode) {
		// Rows are checked hundreds first, so at most one receives the digit, and super.keyDown
		// runs for every key afterwards.
		if (ball1ParentView.hasFocus()) { // 第一位是否有焦点
			onSelectBallByKey(keyCode, ballHundred);
		} else if (ball2ParentView.hasFocus()) { // 第二位是否有焦点
			onSelectBallByKey(keyCode, ballTen);
		} else if (ball3ParentView.hasFocus()) { // 第三位是否有焦点
			onSelectBallByKey(keyCode, ballSingle);
		}
		super.keyDown(keyCode);
	}

	/**
	 * 按键弹球及设置每位键盘输入的时候值
	 * 
	 * @param keyCode
	 * @param balls
	 */
	protected void onSelectBallByKey(int keyCode, Balls balls) {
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
		// A digit from onSelectBallByKey parses to 0 to 9 and selects its one-character string;
		// for example KEYCODE_5 selects "5" in the focused row.
		this.keyNum = Integer.parseInt(keyNum);
		if (this.keyNum >= 0) {
			balls.selectBall("" + this.keyNum);
		}
	}

}
