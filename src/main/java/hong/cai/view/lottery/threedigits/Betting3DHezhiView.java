/*
 * Shows one Balls row from the cathetic_3d_zuxuan_hezhi layout for picking sum values, and
 * forwards every change of its selected set to onNumberChangeListener through NumChanged. Number
 * keys typed while the row's parent has focus are gathered two at a time in selectedNumList and
 * joined into a two-character number before it is selected, so a single press selects nothing.
 * Losing focus drops a half-typed entry.
 */
package hong.cai.view.lottery.threedigits;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import hong.cai.main.R;
import hong.cai.view.Balls;
import hong.cai.view.lottery.BettingView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 3D组选和值
 * 
 * 
 */
public class Betting3DHezhiView extends BettingView implements Balls.NumChangeLisener {
	private int type;
	private Balls balls;
	private View ball1ParentView;
	/**
	 * Holds at most two typed digit strings between key presses; it is cleared when a pair is used
	 * or when focus leaves the row.
	 */
	private List<String> selectedNumList;

	public Betting3DHezhiView(Context context, int type) {
		super(context);
		this.type = type;
		initView(context);
		setListener();
	}

	private void initView(Context context) {
		selectedNumList = new ArrayList<String>();
		inflate(context, R.layout.cathetic_3d_zuxuan_hezhi, this);
		balls = (Balls) findViewById(R.id.balls1);
		balls.setOnNumChangedLisner(this);
		ball1ParentView = findViewById(R.id.balls1ParentView);
	}

	@Override
	public void clear() {
		balls.clear();
	}

	@Override
	public int getWarnStringResId() {
		return R.string.bet_illustrate_one_at_least;
	}

	@Override
	public void setBalls(Set<Integer>... allBalls) {
		// Only the first set is used; null or empty input changes nothing.
		if (allBalls != null && allBalls.length > 0) {
			balls.setSelectNum(allBalls[0]);
		}
	}

	@Override
	public void auto(int... number) {
		if (number != null && number.length > 0) {
			balls.auto(number[0]);
		}
	}

	@Override
	public void NumChanged() {
		// onNumberChangeListener is not assigned in this class, so a listener must have been given
		// to the base view before the row changes.
		onNumberChangeListener.onNumberChange(balls.selectNum);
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
					// Dropping the pending digit means a key typed before leaving the row and one
					// typed after returning are never joined.
					if (selectedNumList.size() > 0) {
						selectedNumList.clear();
					}
				}
			}
		});
	}

	@Override
	public void keyDown(int keyCode) {
		if (ball1ParentView.hasFocus()) { // 第一位是否有焦点
			onSelectBallByKey(keyCode, balls);
		}

		// Called for every key, including the first digit of a pair, which has not selected
		// anything yet.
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
	 * 按键时的处理，两次按键的数字拼接为所选号码
	 */
	protected void selectBallByKeyDown(String keyNum, Balls balls) {
		// Example: pressing 1 adds "1" and returns; pressing 5 adds "5", the size reaches 2, "15"
		// is selected and the list is emptied. Pressing 0 then 8 gives "08", and the leading zero
		// is kept.
		String currentKeyNum = "";
		int listSize = selectedNumList.size();
		if (listSize < 2) {
			selectedNumList.add(keyNum);
		}
		if (selectedNumList.size() >= 2) {
			for (String num : selectedNumList) {
				currentKeyNum = currentKeyNum + num;
			}
			balls.selectBall(currentKeyNum);
			selectedNumList.clear();
		}
	}

}
