/*
 * Three-group panel for picking a hundreds, a tens and a units digit, each from its own Balls
 * group. Whichever group changes, its anonymous listener reports all three sets in hundreds, tens,
 * units order to the inherited onNumberChangeListener. Digit keys go to whichever group's parent
 * view holds focus and select that digit at once. Clicking a parent view resets focus inside its
 * own group, and any parent losing focus clears keyNum.
 */
package hong.cai.view.lottery.pailie;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import hong.cai.main.R;
import hong.cai.view.Balls;
import hong.cai.view.Balls.NumChangeLisener;
import hong.cai.view.lottery.BettingView;

import java.util.Set;

public class BettingPailie3NumDirectSelectView extends BettingView {
	private Balls ballHundred, ballTen, ballSingle;
	private View ball1ParentView, ball2ParentView, ball3ParentView;
	/**
	 * Last digit pressed, reset to -1 whenever any of the three parents loses focus.
	 */
	private int keyNum = -1;
	/**
	 * The tags record each group's position counted from the units digit; 02, 01 and 00 are octal
	 * literals but equal 2, 1 and 0.
	 */
	private static final int HUNDREDS_DIGIT_ID = 02;//百位
	private static final int TEN_DIGIT_ID = 01;//十位
	private static final int SINGLE_DIGIT_ID = 00;//个位
	public BettingPailie3NumDirectSelectView(Context context) {
		super(context);
		initView(context);
		setListener();
	}

	private void initView(Context context) {
		inflate(context, R.layout.cathetic_pailie3_zhixuan, this);
		ballHundred = (Balls) findViewById(R.id.balls1);
		ballHundred.setTag(HUNDREDS_DIGIT_ID);//百位
		ballTen = (Balls) findViewById(R.id.balls2);
		ballTen.setTag(TEN_DIGIT_ID);//十位
		ballSingle = (Balls) findViewById(R.id.balls3);
		ballSingle.setTag(SINGLE_DIGIT_ID);//个位

		ballHundred.setOnNumChangedLisner(new NumChangeLisener() {

			@Override
			public void NumChanged() {
				// All three sets are sent every time, so a receiver always sees the full pick even
				// if only the hundreds group changed.
				onNumberChangeListener.onNumberChange(ballHundred.selectNum,
						ballTen.selectNum, ballSingle.selectNum);

			}
		});

		ballTen.setOnNumChangedLisner(new NumChangeLisener() {

			@Override
			public void NumChanged() {
				onNumberChangeListener.onNumberChange(ballHundred.selectNum,
						ballTen.selectNum, ballSingle.selectNum);

			}
		});

		ballSingle.setOnNumChangedLisner(new NumChangeLisener() {

			@Override
			public void NumChanged() {
				onNumberChangeListener.onNumberChange(ballHundred.selectNum,
						ballTen.selectNum, ballSingle.selectNum);

			}
		});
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
	 * A call with exactly three Set arguments binds here, not to the varargs overload, because
	 * Java prefers a fixed-arity match; both assign the groups the same way.
	 */
	public void setBalls(Set<Integer> hundredsDigit, Set<Integer> tenDigit, Set<Integer> singleDigit) {
		ballHundred.setSelectNum(hundredsDigit);
		ballTen.setSelectNum(tenDigit);
		ballSingle.setSelectNum(singleDigit);
	}

	@Override
	public int getWarnStringResId() {
		return R.string.bet_illustrate;
	}

	@Override
	public void setBalls(Set<Integer>... allBalls) {
		// At least three sets are needed; extra ones are ignored, and with fewer no group is
		// touched.
		if (allBalls != null && allBalls.length > 2) {
			ballHundred.setSelectNum(allBalls[0]);
			ballTen.setSelectNum(allBalls[1]);
			ballSingle.setSelectNum(allBalls[2]);
		}
	}

	@Override
	public void auto(int... numbers) {
		// Exactly three values are required, one per group in hundreds, tens, units order; any
		// other length does nothing, unlike setBalls, which accepts extras.
		if (numbers != null && numbers.length == 3) {
			ballHundred.auto(numbers[0]);
			ballTen.auto(numbers[1]);
			ballSingle.auto(numbers[2]);
		}
	}

	@Override
	public void vibrator() {
		// Only the hundreds group is asked to vibrate.
		ballHundred.vibrator();
	}

	@Override
	public void resetFocus() {
		// Focus returns to the hundreds group, so later digit keys go there.
		ball1ParentView.requestFocus();
		super.resetFocus();
	}

	public void setListener() {

		// Clicking a group's parent view hands focus handling to that group's Balls.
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
		// Parents are checked hundreds, then tens, then units, and the first one holding focus
		// gets the key; if none does, the key is ignored.
		if (ball1ParentView.hasFocus()) {
			onSelectBallByKey(keyCode, ballHundred);
		} else if (ball2ParentView.hasFocus()) {
			onSelectBallByKey(keyCode, ballTen);
		} else if (ball3ParentView.hasFocus()) {
			onSelectBallByKey(keyCode, ballSingle);
		}
		super.keyDown(keyCode);
	}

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
		default:
			break;
		}
	}

	protected void selectBallByKeyDown(String keyNum, Balls balls) {
		// The argument is one of "0" to "9", so the check passes; for example KEYCODE_3 with the
		// tens group focused selects ball "3" in that group.
		this.keyNum = Integer.parseInt(keyNum);
		if (this.keyNum >= 0) {
			balls.selectBall(this.keyNum + "");
		}
	}
}
