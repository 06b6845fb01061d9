/*
 * Presents two four-choice selectors, one for the tens digit and one for the ones digit, whose
 * balls carry the big, small, single and double labels, and turns the chosen labels into bets.
 * Each selector reports changes through onSelectedBallsChanged, which caches a label string and a
 * count per digit and pushes the combined text, bet count and price to mBetChangeLister.
 * getBetResult and getBetResultSrc later read that cached state, and clear resets it together with
 * both selectors. Digit keys pressed while a selector's parent view has focus are forwarded to
 * that selector.
 */
package hong.cai.view.cqssc;

import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import hong.cai.main.R;
import hong.cai.view.hcselectnumberview.HCSelectNumberView;

public class CQSSCSingleAndDoubleView extends CQSSCBetView {
	
	private static final int START_NUM = 0;
	private static final int NUM_COUNT = 4;
	private static final int PRICE_PER_BET = 2;
	
	private static final int TEN_DIGIT_ID = 1;
	private static final int SINGLE_DIGIT_ID = 0;
	
	/**
	 * Concatenated labels chosen for each digit, or "-" when none; getBetResult reads one
	 * character per selection, so it relies on each label resource being a single character.
	 */
	private String mSingleStr = "-";
	private String mTenStr = "-";
	/**
	 * Number of labels chosen for each digit; the product of the two is the bet count.
	 */
	private int mSingleCount;
	private int mTenCount;

	
	private HCSelectNumberView hcSnv1;
	private HCSelectNumberView hcSnv2;
	private Context mContext;
	/**
	 * Indexed by ball value 0 to 3 to map each ball to its label string resource; both selectors
	 * share this table.
	 */
	private int mLabelsResIds[] = new int[]{R.string.big,R.string.small,R.string.single,R.string.double_num};

	private View ball1ParentView;

	private View ball2ParentView;

	
	public CQSSCSingleAndDoubleView(Context context) {
		super(context);
		initView(context);
		mContext = context;
		// Must follow initView, which assigns the two parent views that the listeners attach to.
		setListener();

	}

	private void initView(Context context){
	    View.inflate(context, R.layout.view_single_and_double, this);
    	 hcSnv1 = (HCSelectNumberView)findViewById(R.id.hc_snv_ten);
    	 hcSnv1.configView(START_NUM, NUM_COUNT,false);
    	 hcSnv1.setTagId(TEN_DIGIT_ID);
    	 hcSnv1.setStringLabelResIds(mLabelsResIds);
    	 hcSnv1.setOnBallSelectedChangeListener(this);
    	 
    	 hcSnv2 = (HCSelectNumberView)findViewById(R.id.hc_snv_single);
    	 hcSnv2.configView(START_NUM, NUM_COUNT,false);
    	 hcSnv2.setTagId(SINGLE_DIGIT_ID);
    	 hcSnv2.setStringLabelResIds(mLabelsResIds);
    	 hcSnv2.setOnBallSelectedChangeListener(this);
    	 ball1ParentView = findViewById(R.id.balls1ParentView);
    	 ball2ParentView = findViewById(R.id.balls2ParentView);
	}

	/**
	 * Rebuilds the string for whichever digit changed, keeps the other digit's cached values, and
	 * reports the total. For example, two tens labels and three ones labels give 2 × 3 = 6 bets
	 * priced 6 × 2 = 12; if either digit has no choice, the count and price are 0.
	 */
	@Override
	public void onSelectedBallsChanged(int tagId, Integer[] selectedBalls) {
		String str = "";
		for (int i : selectedBalls) {	
			str += mContext.getString(mLabelsResIds[i]);

		}
		if(str.equals("")){
		    str = "-";
		}
		if(tagId == TEN_DIGIT_ID){
			mTenCount = selectedBalls.length;
			mTenStr = str;
		} else {
			mSingleCount = selectedBalls.length;
			mSingleStr = str;
		}
		mBetChangeLister.onBetChange(mTenStr + " " + mSingleStr, mTenCount*mSingleCount, mTenCount*mSingleCount*PRICE_PER_BET);
	}

	/**
	 * Builds every tens/ones pairing in row-major order by tens choice: entry mSingleCount*i+j
	 * pairs tens character i with ones character j, so with 2 and 3 choices the indices run 0 to
	 * 5. After clear both counts are 0 and an empty array is returned.
	 */
	@Override
	public String[] getBetResult() {
		String[] values = new String[mTenCount*mSingleCount];
		for (int i = 0; i < mTenCount; i++) {
			for (int j = 0; j < mSingleCount; j++) {
				values[mSingleCount*i+j] = "- - - " + mTenStr.charAt(i)+ " " + mSingleStr.charAt(j);
			}
		}
		return values;
	}

	@Override
	public void clear() {
		mTenStr = "-";
		mSingleStr = "-";
		mTenCount=0;
		mSingleCount = 0;
		// Looks the selectors up by id; hc_snv_ten and hc_snv_single are the same views that
		// initView stored in hcSnv1 and hcSnv2.
		HCSelectNumberView hcSnv = (HCSelectNumberView) findViewById(R.id.hc_snv_ten);
		hcSnv.reset();
		HCSelectNumberView hcSnv1 = (HCSelectNumberView) findViewById(R.id.hc_snv_single);
		hcSnv1.reset();
	}

	@Override
	public int getWarnStringResId() {
		return R.string.bet_illustrate;
	}

	/**
	 * Returns the ones string before the tens string, the reverse of the display order, and null
	 * unless both digits have at least one choice.
	 */
	@Override
	public String[] getBetResultSrc() {
		if(!mTenStr.equals("-") && !mSingleStr.equals("-")) {
		return new String[]{mSingleStr,mTenStr};
		} else {
		    return null;
		}
	}
	/**
     * 在单双的十位和个位随机选择一组号码
     */
    @Override
    public void selectRandNums() {
        selectRandNumsByViewResId(R.id.hc_snv_ten);
        selectRandNumsByViewResId(R.id.hc_snv_single);
    }
    
    
    /**
     * A selector that is not shown is skipped, so it keeps its current choices.
     */
    private void selectRandNumsByViewResId(int redId){
        HCSelectNumberView hcSnv = (HCSelectNumberView)findViewById(redId);
        if(hcSnv.isShown()){
            hcSnv.selectRandNumbers(1);
        }
    }
    /**
     * Last digit key routed to a selector; set back to -1 whenever either parent view loses focus.
     */
    private int keyNum = -1;

    public void setListener() {
        ball1ParentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("TAG", "ball1ParentView ON CLICK");
                hcSnv1.resetFocus();
            }
        });

        ball2ParentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hcSnv2.resetFocus();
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

    }

    /**
     * Focus goes to the tens parent view before the base class handles focus, so later digit keys
     * reach the tens selector.
     */
    @Override
    public void resetFocus() {
        ball1ParentView.requestFocus();
        super.resetFocus();
    }

    /**
     * Only the selector whose parent view holds focus receives the digit, and the base class sees
     * every key either way.
     */
    @Override
    public void keyDown(int keyCode) {

        if (ball1ParentView.hasFocus()) {
            onSelectBallByKey(keyCode, hcSnv1);
        } else if (ball2ParentView.hasFocus()) {
            onSelectBallByKey(keyCode, hcSnv2);
        }
        super.keyDown(keyCode);
    }

    /**
     * Maps the keys 0 to 9 to the matching ball text; any other key is ignored here.
     */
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

    /**
     * When called from onSelectBallByKey the parsed value is 0 to 9, so the non-negative check
     * passes.
     */
    protected void selectBallByKeyDown(String keyNum, HCSelectNumberView balls) {

        this.keyNum = Integer.parseInt(keyNum);
        if (this.keyNum >= 0) {
            balls.selectBall("" + this.keyNum);
        }
    }

}
