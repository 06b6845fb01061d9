/*
 * Single-group number panel whose numbers are picked by touch or by pairs of digit key presses.
 * Selection changes in the inflated Balls group reach NumChanged, which forwards the group's set
 * to the listener inherited from BettingView. Digit keys are handled only while the group's parent
 * view has focus. The first digit of a pair waits in selectedNumList until the second arrives, and
 * losing focus discards it.
 */
package hong.cai.view.lottery.pailie;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import hong.cai.main.R;
import hong.cai.view.Balls;
import hong.cai.view.Balls.NumChangeLisener;
import hong.cai.view.lottery.BettingView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 排列3和值
 */
public class BettingPailie3HezhiView extends BettingView implements NumChangeLisener {
	private Balls balls;
	private View ball1ParentView;
	/**
	 * Pending typed digits; after each key press it holds zero or one entry.
	 */
	private List<String> selectedNumList;
	private int type;

	public BettingPailie3HezhiView(Context context, int type) {
		super(context);
		this.type = type;
		initView(context);
		setListener();
	}
	
	private void initView(Context context) {
		selectedNumList = new ArrayList<String>();
		inflate(context, R.layout.cathetic_pailie3_zuxuan_hezhi, this);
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
				// Dropping a lone first digit stops it from pairing with a digit typed after focus
				// comes back.
				if (!hasFocus && selectedNumList.size() > 0) {
					selectedNumList.clear();
				}
				
			}
		});
		
	}

	@Override
	public void keyDown(int keyCode) {
		if (ball1ParentView.hasFocus()) {
			onSelectBallByKey(keyCode, balls);
		}
		super.keyDown(keyCode);
	}
	
	protected void onSelectBallByKey(int keyCode, Balls balls) {
		// KEYCODE_0 to KEYCODE_9 map to the strings "0" to "9"; any other key does nothing.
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
	
	// Collects two key presses and selects the resulting two-digit number
	protected void selectBallByKeyDown(String keyNum, Balls balls) {
		int size = selectedNumList.size();
		// Example: pressing 1 then 5 builds "15", while 0 then 7 builds "07", which is passed to
		// selectBall with its leading zero kept.
		if(size < 2){
			selectedNumList.add(keyNum);
		}
		if (selectedNumList.size() >= 2) {
			String num  = "";
			for(String str:selectedNumList){
				num = num+str;
			}
			balls.selectBall(num);
			// Clearing after each pair makes the next press start a new number.
			selectedNumList.clear();
		}
	}
}
