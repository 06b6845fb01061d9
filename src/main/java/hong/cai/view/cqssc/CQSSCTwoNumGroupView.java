/*
 * Presents one selector of ten balls and turns the chosen numbers into unordered two-number bets.
 * onSelectedBallsChanged caches the chosen numbers as one string and reports the pair count and
 * price to mBetChangeLister. getBetResult expands that cached string into every pair, and
 * getBetResultSrc returns it only once at least two numbers are chosen. Digit keys pressed while
 * the selector's parent view has focus select the matching ball.
 */
package hong.cai.view.cqssc;

import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import hong.cai.main.R;
import hong.cai.view.hcselectnumberview.HCSelectNumberView;

public class CQSSCTwoNumGroupView extends CQSSCBetView {
	
	private static final int START_NUM = 0;
	private static final int NUM_COUNT = 10;
	private static final int PRICE_PER_BET = 2;

	private HCSelectNumberView hcSnv;
	private View ball1ParentView;

	/**
	 * Chosen ball values joined with no separator, "-" when none and null after clear; each
	 * character is read as one ball, which holds for single-digit values.
	 */
	private String mResult;
	
	public CQSSCTwoNumGroupView(Context context) {
		super(context);
		initView(context);
	    setListener();
	}
	
	private void initView(Context context){
		View.inflate(context, R.layout.view_two_num_group, this);
    	
    	hcSnv = (HCSelectNumberView)findViewById(R.id.hc_snv);
		hcSnv.configView(START_NUM, NUM_COUNT,false);
		hcSnv.setOnBallSelectedChangeListener(this);
		ball1ParentView = findViewById(R.id.balls1ParentView);
	}
	
	/**
	 * The bet count is n(n-1)/2 unordered pairs: 4 chosen balls give 4 × 3 / 2 = 6 bets priced 12,
	 * while one or zero balls give 0.
	 */
	@Override
	public void onSelectedBallsChanged(int tagId, Integer[] selectedBalls){
		String str = "";
		for (int i : selectedBalls) {
			str += String.valueOf(i);
		}
		if(str.equals("")){
		    str = "-";
		}
		mResult = str;
		int count = selectedBalls.length * (selectedBalls.length-1)/2;
		mBetChangeLister.onBetChange(str, count,count*PRICE_PER_BET);
	}
	
	/**
	 * Pairs each character with every later one, so each pair appears once, in selection order;
	 * with "1357" the six entries run from 1 3 to 5 7. The "-" placeholder has length 1 and yields
	 * an empty array.
	 */
	@Override
	public String[] getBetResult(){
		String[] values = new String[mResult.length() * (mResult.length()-1)/2];
		int index = 0;
		for (int i = 0; i < mResult.length(); i++) {
			for (int j = i+1; j < mResult.length(); j++) {
				values[index++] = "- - - " + mResult.charAt(i) + " " + mResult.charAt(j);
			}
		}
		return values;
	}

	@Override
	public void clear() {
		mResult = null;
		hcSnv.reset();
	}

	@Override
	public int getWarnStringResId() {
		return R.string.bet_illustrate_two_at_least;
	}

	@Override
	public String[] getBetResultSrc() {
		// Requiring two characters rejects both the cleared null state and the "-" placeholder.
		if(mResult != null && mResult.length() >= 2) {
		return new String[]{mResult};
		} else {
		    return null;
		}
	}

	@Override
	public void selectRandNums() {
		// Two balls are picked so that the result forms at least one pair.
		hcSnv.selectRandNumbers(2);
	}
	
    public void setListener() {
        ball1ParentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("TAG", "ball1ParentView ON CLICK");
                hcSnv.resetFocus();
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
    }
    /**
     * Focus goes to the parent view first so that keyDown routes digits to the selector.
     */
    @Override
    public void resetFocus() {
        ball1ParentView.requestFocus();
        super.resetFocus();
    }

    protected void onSelectBallByKey(int keyCode, HCSelectNumberView balls) {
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

    protected void selectBallByKeyDown(String keyNum, HCSelectNumberView balls) {

        this.keyNum = Integer.parseInt(keyNum);
        if (this.keyNum >= 0) {
            balls.selectBall("" + this.keyNum);
        }
    }
    
    /**
     * Last digit key routed to the selector; set back to -1 when focus leaves the parent view.
     */
    private int keyNum =-1;
    /**
     * Digits reach the selector only while its parent view holds focus, and the base class
     * receives every key.
     */
    @Override
    public void keyDown(int keyCode) {
        if (ball1ParentView.hasFocus()) {
            onSelectBallByKey(keyCode, hcSnv);
        }
        super.keyDown(keyCode);
    }
}
