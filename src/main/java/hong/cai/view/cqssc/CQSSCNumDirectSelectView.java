/*
 * Lets the user pick digits for one to five positions, from the single digit up to ten thousands,
 * and works out how many bets the picks make and what they cost. Each position's selector reports
 * changes through onSelectedBallsChanged, which keeps the picked digits per position in mStrs and
 * passes the count and price to the bet listener. getBetResult then expands those picks into every
 * combination. Positions at or beyond mNum are hidden and ignored, and a focused row can also be
 * filled by the number keys through keyDown.
 */
package hong.cai.view.cqssc;

import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import hong.cai.main.R;
import hong.cai.view.hcselectnumberview.HCSelectNumberView;

/** 
 * CQSSCNumDirectSelectView 
 * 时时彩号码组合直通
 */
public class CQSSCNumDirectSelectView extends CQSSCBetView {
	
	private static final String TAG = "CQSSCNumDirectSelectView";
	
	private static final int NUM_COUNT = 10;
	private static final int SINGLE_DIGIT_ID = 0;//个位ID
	/**
	 * Tag ids double as mStrs indexes, so index 0 is the single digit and 4 is the ten thousands.
	 */
	private static final int TEN_DIGIT_ID = 1;
	private static final int HUNDREDS_DIGIT_ID = 2;
	private static final int THOUSAND_DIGIT_ID = 3;
	private static final int TEN_THOUSAND_DIGIT_ID = 4;
	private static final int START_NUM = 0;
	/**
	 * Width of a full result line; getBetResult pads the unused high positions with "- " up to
	 * this.
	 */
	private static final int MAX_LENGTH = 5;
	/**
	 * The listener is told count × 2 as the cost.
	 */
	private static final int PRICE_PER_BET = 2;
	
	/**
	 * Bet count from the last selection change; getBetResult sizes its array with it.
	 */
	private int mCount;
	private int mNum;
	/**
	 * Picked digits per position, one character per ball, or "-" for none; its length is mNum.
	 */
	private String[] mStrs;
	/**
	 * Next free slot while getValue fills the result array.
	 */
	private int mIndex;
	
	/**
	 * hcSnv1 to hcSnv5 run from ten thousands down to the single digit, as do ball1ParentView to
	 * ball5ParentView.
	 */
	private HCSelectNumberView hcSnv1;
	private HCSelectNumberView hcSnv2;
	private HCSelectNumberView hcSnv3;
	private HCSelectNumberView hcSnv4;
	private HCSelectNumberView hcSnv5;
	/**
	 * Last digit typed; set back to -1 whenever a row loses focus.
	 */
	private int keyNum = -1;
	
	private View ball1ParentView;
	private View ball2ParentView;
	private View  ball3ParentView;
	private View ball4ParentView;
	private View ball5ParentView;

	public CQSSCNumDirectSelectView(Context context,int num) {
		super(context);
		
		// mNum must be set before initView, which sizes mStrs and hides rows based on it.
		mNum = num;
		
		initView(context);
		
		setListener();
	}

	private void initView(Context context) {
		mStrs = new String[mNum];
		for (int i = 0; i < mNum; i++) {
			mStrs[i] = "-";
		}
		
		View.inflate(context, 
				R.layout.view_direct_select, 
				this);
		
		hcSnv4 = (HCSelectNumberView)findViewById(R.id.hc_snv_ten);
		hcSnv4.configView(START_NUM, (START_NUM + NUM_COUNT), false);
		hcSnv4.setTagId(TEN_DIGIT_ID);
		hcSnv4.setOnBallSelectedChangeListener(this);	
		
		hcSnv5 = (HCSelectNumberView)findViewById(R.id.hc_snv_single);
		hcSnv5.configView(START_NUM, (START_NUM + NUM_COUNT), false);
		hcSnv5.setTagId(SINGLE_DIGIT_ID);
		hcSnv5.setOnBallSelectedChangeListener(this);
		
		hcSnv1 = (HCSelectNumberView)findViewById(R.id.hc_snv_ten_thousand);
		hcSnv1.configView(START_NUM, (START_NUM + NUM_COUNT), false);
		hcSnv1.setTagId(TEN_THOUSAND_DIGIT_ID);
		hcSnv1.setOnBallSelectedChangeListener(this);
		
		hcSnv2 = (HCSelectNumberView)findViewById(R.id.hc_snv_thousand);
		hcSnv2.configView(START_NUM, (START_NUM + NUM_COUNT), false);
		hcSnv2.setTagId(THOUSAND_DIGIT_ID);
		hcSnv2.setOnBallSelectedChangeListener(this);
		
		hcSnv3 = (HCSelectNumberView)findViewById(R.id.hc_snv_hundreds);
		hcSnv3.configView(START_NUM, (START_NUM + NUM_COUNT), false);
		hcSnv3.setTagId(HUNDREDS_DIGIT_ID);
		hcSnv3.setOnBallSelectedChangeListener(this);
		
		ball1ParentView = findViewById(R.id.ll_ten_thousand);
		ball2ParentView = findViewById(R.id.ll_thousand);
		ball3ParentView = findViewById(R.id.ll_hundreds);
		ball4ParentView = findViewById(R.id.ll_ten);
		ball5ParentView = findViewById(R.id.ll_single);
		
		// Hides each row whose tag id is mNum or more, e.g. mNum 3 keeps hundreds, ten and single
		// and hides thousand and ten thousands.
		if (mNum < 2) {
			ball4ParentView.setVisibility(View.GONE);
		}
		if (mNum < 3) {
			ball3ParentView.setVisibility(View.GONE);
		}
		if (mNum < 4) {
			ball2ParentView.setVisibility(View.GONE);
		}
		if (mNum < 5) {
			ball1ParentView.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onSelectedBallsChanged(int tagId, Integer[] selectedBalls) {

		String str = "";
		// Joins the picked balls, e.g. 1 and 3 become "13"; the string length counts the picks
		// only because each ball is one digit.
		for(int i:selectedBalls){
			str += String.valueOf(i);
		}
		if(str.equals("")){
			str = "-";
		}
		mStrs[tagId] = str;
		

		//计算注数,长度乘积
		mCount = 1;
		String resultStr = "";
		// Walks from the highest position down, so resultStr reads high to low, and any empty
		// position sets the count to 0 and keeps it there. E.g. single "13", ten "5" and hundreds
		// "27" give 2 × 1 × 2 = 4 bets, the text "27 5 13 " and a cost of 8.
		for (int i = mStrs.length - 1; i >= 0; i--) {
			if (mStrs[i].equals("-")) {
				mCount = 0;
			} else {
				mCount = mCount * (mStrs[i].length());
			}
			resultStr += mStrs[i] + " ";
		}
		
		// setOnBetChangeListener must have been called before any ball changes.
		mBetChangeLister.onBetChange(resultStr, mCount, mCount * PRICE_PER_BET);
	}

	/* (non-Javadoc)
	 * @see hong.cai.view.cqssc.CQSSCBetView#getBetResult()
	 */
	@Override
	public String[] getBetResult() {
		
		/*
		 * 计算直选时时彩号结果，号码间以空格分隔
		 */
		for(int i=0;i<mStrs.length;i++){
			// Returns null while any position is still empty.
			if(mStrs[i].endsWith("-")){
				return null;
			}
		}
		// Sized by mCount, so it relies on the count from the last onSelectedBallsChanged matching
		// mStrs.
		String[] values = new String[mCount];
		mIndex = 0;
		String str = "";
		// Adds one "- " per unused high position, e.g. mNum 3 gives "- - ".
		for(int i=mStrs.length;i<MAX_LENGTH;i++){
			str += "- ";
		}
		getValue(mStrs.length-1, str, values);
		return values;
	}
	/**
	 * Recurses from the highest position down, appending one digit per level, and stores the line
	 * once index drops below 0, so higher places vary slowest. For the example above the lines
	 * come out as "- - 2 5 1 ", "- - 2 5 3 ", "- - 7 5 1 ", "- - 7 5 3 ".
	 */
	private void getValue(int index,String str,String[] values){
		Log.v(TAG, "index:" + index + ";str:" + str);
		if (index >=0) {
			for (int i = 0; i < mStrs[index].length(); i++) {
				String tmpStr = str;
				tmpStr = tmpStr + String.valueOf(mStrs[index].charAt(i)) + " ";
				
				getValue(index-1, tmpStr, values);
				
			}
		}else{
			values[mIndex++] = str;
			return;
		}
	}

	@Override
	public void clear() {
		// Resets only the selectors of visible positions, then sets every entry of mStrs back to
		// "-"; mCount keeps its old value.
		if(hcSnv4.getTagId() < mNum){
			hcSnv4.reset();
		}
		if(hcSnv5.getTagId() < mNum){
			hcSnv5.reset();
		}
		if(hcSnv1.getTagId() < mNum){
			hcSnv1.reset();
		}
		if(hcSnv3.getTagId() < mNum){
			hcSnv3.reset();
		}
		if(hcSnv2.getTagId() < mNum){
			hcSnv2.reset();
		}
		mStrs = new String[mNum];
		for (int i = 0; i < mNum; i++) {
			mStrs[i] = "-";
		}

	}

	@Override
	public int getWarnStringResId() {
		return R.string.bet_illustrate;
	}

	@Override
	public String[] getBetResultSrc() {
		for (int i = 0; i < mStrs.length; i++) {
			if (mStrs[i].endsWith("-")) {
				return null;
			}
		}
		// Returns the internal array itself, indexed from the single digit up, so changes to it
		// change this view's state.
		return mStrs;
	}

	/* (non-Javadoc)
	 * @see hong.cai.view.cqssc.CQSSCBetView#selectRandNums()
	 */
	@Override
	public void selectRandNums() {
		selectRandNumsByViewResId(R.id.hc_snv_ten_thousand);
		selectRandNumsByViewResId(R.id.hc_snv_thousand);
		selectRandNumsByViewResId(R.id.hc_snv_hundreds);
		selectRandNumsByViewResId(R.id.hc_snv_ten);
		selectRandNumsByViewResId(R.id.hc_snv_single);
	}
	
	private void selectRandNumsByViewResId(int redId) {
		HCSelectNumberView hcSnv = (HCSelectNumberView)findViewById(redId);
		// isShown is false for hidden rows, so only the mNum visible positions get one random
		// digit each.
		if(hcSnv.isShown()){
			hcSnv.selectRandNumbers(1);
		}
	}

	/* (non-Javadoc)
	 * @see hong.cai.view.cqssc.CQSSCBetView#resetFocus()
	 */
	@Override
	public void resetFocus() {
		// Focuses the highest visible row.
		if (mNum >= 5) {
			ball1ParentView.requestFocus();
		} else if (mNum >= 4){
			ball2ParentView.requestFocus();
		}else if (mNum >= 3){
			ball3ParentView.requestFocus();
		}else if (mNum >= 2){
			ball4ParentView.requestFocus();
		}else{
			ball5ParentView.requestFocus();
		}
		
		super.resetFocus();
	}
	
	public void setListener() {
		// A click on a row hands focus to that row's selector.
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
		ball3ParentView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				hcSnv3.resetFocus();
			}
		});
		ball4ParentView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				hcSnv4.resetFocus();
			}
		});
		ball5ParentView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				hcSnv5.resetFocus();
			}
		});
		
		// Each row clears keyNum when it loses focus.
		ball1ParentView.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus){
					keyNum=-1;
				}
				
			}
		});
		
		ball2ParentView.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus){
					keyNum=-1;
				}
				
			}
		});
		
		ball3ParentView.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus){
					keyNum=-1;
				}
				
			}
		});
		
		ball4ParentView.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus){
					keyNum=-1;
				}
				
			}
		});
		
		ball5ParentView.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus){
					keyNum=-1;
				}
				
			}
		});
	}
	
	@Override
	public void keyDown(int keyCode) {
		// Sends the key to the selector of whichever row holds focus, and to none if no row does.
		if(ball1ParentView.hasFocus()){
			onSelectBallByKey(keyCode, hcSnv1);
		}else if(ball2ParentView.hasFocus()){
			onSelectBallByKey(keyCode, hcSnv2);
		}else if(ball3ParentView.hasFocus()){
			onSelectBallByKey(keyCode, hcSnv3);
		}else if(ball4ParentView.hasFocus()){
			onSelectBallByKey(keyCode, hcSnv4);
		}else if(ball5ParentView.hasFocus()){
			onSelectBallByKey(keyCode, hcSnv5);
		}
		
		super.keyDown(keyCode);
	
	}
	
	
	
	/**
	 * Only the keys 0 to 9 pick a ball; all other keys are ignored.
	 */
	protected void onSelectBallByKey(int keyCode,HCSelectNumberView balls) {
		//数字按键
		switch (keyCode) {
		case KeyEvent.KEYCODE_0:
			selectBallByKeyDown("0",balls);
			break;
		case KeyEvent.KEYCODE_1:
			selectBallByKeyDown("1",balls);
			break;
		case KeyEvent.KEYCODE_2:
			selectBallByKeyDown("2",balls);
			break;
		case KeyEvent.KEYCODE_3:
			selectBallByKeyDown("3",balls);
			break;
		case KeyEvent.KEYCODE_4:
			selectBallByKeyDown("4",balls);
			break;
		case KeyEvent.KEYCODE_5:
			selectBallByKeyDown("5",balls);
			break;
		case KeyEvent.KEYCODE_6:
			selectBallByKeyDown("6",balls);
			break;
		case KeyEvent.KEYCODE_7:
			selectBallByKeyDown("7",balls);
			break;
		case KeyEvent.KEYCODE_8:
			selectBallByKeyDown("8",balls);
			break;
		case KeyEvent.KEYCODE_9:
			selectBallByKeyDown("9",balls);
			break;
		default:
			break;
		}
	}
	
	protected void selectBallByKeyDown(String keyNum,HCSelectNumberView balls) {
		this.keyNum = Integer.parseInt(keyNum);
		// True for every digit string passed in from onSelectBallByKey.
		if (this.keyNum >= 0) {
			balls.selectBall("" + this.keyNum);
		}
	}

}
