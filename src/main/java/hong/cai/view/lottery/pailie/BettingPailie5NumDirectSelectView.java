/*
 * Five-group panel, one Balls group per digit place, with the panel itself acting as the
 * NumChangeLisener for all five groups. Any group's change makes NumChanged send all five sets in
 * order ball1 to ball5. Digit keys go to whichever group's parent view holds focus and select that
 * digit at once. Clicking a parent view resets focus inside its own group, and any parent losing
 * focus clears keyNum. setBalls and auto both act only when at least five values are given.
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

public class BettingPailie5NumDirectSelectView extends BettingView implements
		NumChangeLisener {
	private Balls ball1, ball2, ball3, ball4, ball5;
	private View ball1ParentView, ball2ParentView, ball3ParentView,
			ball4ParentView, ball5ParentView;
	/**
	 * Last digit pressed, reset to -1 whenever any of the five parents loses focus.
	 */
	private int keyNum = -1;

	public BettingPailie5NumDirectSelectView(Context context) {
		super(context);
		initView(context);
		setListener();
	}

	private void initView(Context context) {
		inflate(context, R.layout.cathetic_pailie5_zhixuan, this);
		ball1 = (Balls) findViewById(R.id.balls1);
		// The same listener instance serves every group, so NumChanged cannot tell which group
		// changed and always reports all five.
		ball1.setOnNumChangedLisner(this);
		ball2 = (Balls) findViewById(R.id.balls2);
		ball2.setOnNumChangedLisner(this);
		ball3 = (Balls) findViewById(R.id.balls3);
		ball3.setOnNumChangedLisner(this);
		ball4 = (Balls) findViewById(R.id.balls4);
		ball4.setOnNumChangedLisner(this);
		ball5 = (Balls) findViewById(R.id.balls5);
		ball5.setOnNumChangedLisner(this);

		ball1ParentView = findViewById(R.id.balls1ParentView);
		ball2ParentView = findViewById(R.id.balls2ParentView);
		ball3ParentView = findViewById(R.id.balls3ParentView);
		ball4ParentView = findViewById(R.id.balls4ParentView);
		ball5ParentView = findViewById(R.id.balls5ParentView);
	}

	@Override
	public void clear() {
		ball1.clear();
		ball2.clear();
		ball3.clear();
		ball4.clear();
		ball5.clear();
	}

	@Override
	public int getWarnStringResId() {
		return R.string.bet_illustrate;
	}

	@Override
	public void setBalls(Set<Integer>... allBalls) {
		// At least five sets are needed; extras are ignored, and with fewer no group is changed.
		if (allBalls != null && allBalls.length > 4) {
			ball1.setSelectNum(allBalls[0]);
			ball2.setSelectNum(allBalls[1]);
			ball3.setSelectNum(allBalls[2]);
			ball4.setSelectNum(allBalls[3]);
			ball5.setSelectNum(allBalls[4]);
		}
	}

	@Override
	public void auto(int... numbers) {
		// At least five values are needed, one per group in ball1 to ball5 order; extras are
		// ignored, and with fewer nothing happens.
		if (numbers != null && numbers.length > 4) {
			ball1.auto(numbers[0]);
			ball2.auto(numbers[1]);
			ball3.auto(numbers[2]);
			ball4.auto(numbers[3]);
			ball5.auto(numbers[4]);
		}
	}

	@Override
	public void NumChanged() {
		// The order of the five sets matches setBalls and auto, so index 0 always belongs to
		// ball1.
		onNumberChangeListener.onNumberChange(ball1.selectNum, ball2.selectNum,
				ball3.selectNum, ball4.selectNum, ball5.selectNum);
	}

	@Override
	public void vibrator() {
		// Only the first group is asked to vibrate.
		ball1.vibrator();
	}

	@Override
	public void resetFocus() {
		// Focus goes back to the first group, so later digit keys target ball1.
		ball1ParentView.requestFocus();
		super.resetFocus();
	}

	public void setListener() {

		// Each click handler resets focus in the group whose parent was clicked.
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

		// Every parent clears keyNum on focus loss, so moving between groups starts fresh.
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
	}

	@Override
	public void keyDown(int keyCode) {
		// Parents are checked from ball1 to ball5, and the first one holding focus gets the key;
		// if none does, the key is ignored.
		if (ball1ParentView.hasFocus()) {
			onSelectBallByKey(keyCode, ball1);
		} else if (ball2ParentView.hasFocus()) {
			onSelectBallByKey(keyCode, ball2);
		} else if (ball3ParentView.hasFocus()) {
			onSelectBallByKey(keyCode, ball3);
		} else if (ball4ParentView.hasFocus()) {
			onSelectBallByKey(keyCode, ball4);
		} else if (ball5ParentView.hasFocus()) {
			onSelectBallByKey(keyCode, ball5);
		}
		super.keyDown(keyCode);
	}

	protected void onSelectBallByKey(int keyCode, Balls balls) {
		// KEYCODE_0 to KEYCODE_9 map to the strings "0" to "9"; other keys do nothing.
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
		// The argument is one of "0" to "9", so the check passes; for example KEYCODE_9 with
		// ball4's parent focused selects ball "9" in ball4.
		this.keyNum = Integer.parseInt(keyNum);
		if (this.keyNum >= 0) {
			balls.selectBall(this.keyNum + "");
		}
	}
}
