/*
 * Single-group number panel in which each digit key press selects that one digit at once, provided
 * the group's parent view has focus. An anonymous NumChangeLisener forwards every Balls selection
 * change to the inherited onNumberChangeListener. The type given to the constructor decides which
 * warning string id is returned.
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

public class BettingPailie3MultipleNumGroupView extends BettingView {
	private Balls balls;
	private View ball1ParentView;
	/**
	 * Last digit pressed, reset to -1 when the group's parent loses focus.
	 */
	private int keyNum = -1;
	private int type;

	public BettingPailie3MultipleNumGroupView(Context context, int type) {
		super(context);
		initView(context);
		this.type = type;
		setListener();
	}

	private void initView(Context context) {
		inflate(context, R.layout.cathetic_pailie3_multiple_group, this);
		balls = (Balls) findViewById(R.id.balls1);
		// balls.selectNum is read when the change fires, so the listener gets the set as it stands
		// after the change.
		balls.setOnNumChangedLisner(new NumChangeLisener() {

			@Override
			public void NumChanged() {
				onNumberChangeListener.onNumberChange(balls.selectNum);
			}
		});
		ball1ParentView = findViewById(R.id.balls1ParentView);
	}

	@Override
	public void clear() {
		balls.clear();
	}

	@Override
	public int getWarnStringResId() {
		return type == 1 ? R.string.bet_illustrate_two_at_least
				: type == 2 ? R.string.bet_illustrate_three_at_least
						: 0;
	}

	@Override
	public void setBalls(Set<Integer>... allBalls) {
		// Only the first set is applied; a null or empty array changes nothing.
		if (allBalls != null && allBalls.length > 0) {
			balls.setSelectNum(allBalls[0]);
		}
	}

	@Override
	public void auto(int... numbers) {
		// Only numbers[0] is passed on; extra values are ignored.
		if (numbers != null && numbers.length > 0) {
			balls.auto(numbers[0]);
		}
	}

	@Override
	public void vibrator() {
		balls.vibrator();
	}

	@Override
	public void resetFocus() {
		ball1ParentView.requestFocus();
		super.resetFocus();
	}

	public void setListener() {

		ball1ParentView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				balls.resetFocus();
			}
		});

		ball1ParentView.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Forgetting the last digit on focus loss means no key state carries over to the
				// next visit.
				if (!hasFocus) {
					keyNum = -1;
				}

			}
		});
	}

	@Override
	public void keyDown(int keyCode) {
		// Digit keys are ignored unless focus is inside the group's parent view.
		if (ball1ParentView.hasFocus()) {
			onSelectBallByKey(keyCode, balls);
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
		// The argument is always one of "0" to "9" from onSelectBallByKey, so the check passes;
		// for example KEYCODE_7 parses to 7 and selects ball "7".
		this.keyNum = Integer.parseInt(keyNum);
		if (this.keyNum >= 0) {
			balls.selectBall(this.keyNum + "");
		}
	}
}
