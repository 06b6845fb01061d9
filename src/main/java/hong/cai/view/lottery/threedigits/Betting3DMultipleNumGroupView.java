/*
 * Shows one Balls row from the cathetic_3d_multiple_group layout and reports each change of its
 * selected set to onNumberChangeListener through an anonymous change listener. The type passed to
 * the constructor picks which minimum-count warning getWarnStringResId returns. A number key
 * pressed while the row's parent has focus selects that single digit, and clicking the parent
 * calls the row's resetFocus.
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
 * 三D组选
 * 
 * 
 */
public class Betting3DMultipleNumGroupView extends BettingView {
	private Balls balls;
	/**
	 * A value of 1 or 2 picks a warning string; any other value makes getWarnStringResId return 0.
	 */
	private int type;
	private View ball1ParentView;
	private int keyNum = -1;

	public Betting3DMultipleNumGroupView(Context context, int type) {
		super(context);
		initView(context);
		this.type = type;
		setListener();

	}

	private void initView(Context context) {
		inflate(context, R.layout.cathetic_3d_multiple_group, this);
		balls = (Balls) findViewById(R.id.balls1);
		// The listener reads balls.selectNum at call time, so it reports the set as it stands
		// after the change.
		balls.setOnNumChangedLisner(new Balls.NumChangeLisener() {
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
		// type 1 gives the two-at-least string, type 2 the three-at-least string, and anything
		// else gives 0, which names no resource.
		return (type == 1 ? R.string.bet_illustrate_two_at_least
				: (type == 2 ? R.string.bet_illustrate_three_at_least : 0));
	}

	@Override
	public void setBalls(Set<Integer>... allBalls) {
		// Only the first set is used; null or empty input leaves the row unchanged.
		if (allBalls != null && allBalls.length > 0) {
			balls.setSelectNum(allBalls[0]);
		}
	}

	@Override
	public void auto(int... numbers) {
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
				if (!hasFocus) {
					// Forgets the last typed digit when the row loses focus.
					keyNum = -1;
				}

			}
		});
	}

	@Override
	public void keyDown(int keyCode) {
		// Digits are taken only while the parent has focus; super.keyDown still runs for every
		// key.
		if (ball1ParentView.hasFocus()) { // 第一位是否有焦点
			onSelectBallByKey(keyCode, balls);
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
		// KEYCODE_3 arrives as "3", parses to 3 and selects "3"; each press selects at once, with
		// no two-digit joining.
		this.keyNum = Integer.parseInt(keyNum);

		if (this.keyNum >= 0) {
			balls.selectBall("" + this.keyNum);
		}
	}

}
