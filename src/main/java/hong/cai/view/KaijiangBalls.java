/*
 * Builds a horizontal row of numbered ball views for a set of drawn numbers. init(int, String)
 * parses the string with a parser chosen by lottery type and hands the number list to init(int,
 * List), which stores the type and picks red or blue per position: for DLT the last two are blue,
 * for SSQ and QLC the last one, otherwise all are red. getBall formats the text and size, and the
 * red and blue helpers set the background, font size and id.
 */
package hong.cai.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import hong.cai.data.StrategyBuilder;
import hong.cai.main.R;
import hong.cai.random.FiveIn22Random;
import hong.cai.random.QLCRandom;
import hong.cai.random.Random3D;
import hong.cai.random.SSQRandom;
import hong.cai.util.DimenTool;
import hong.cai.util.LotteryType;

import java.util.ArrayList;
import java.util.List;

/**
 * 开奖号码Layout
 */
public class KaijiangBalls extends LinearLayout {

	private static final int BALL_ID_BASE = 10000;

	private static final int BALL_ID_BASE2 = 20000;
	private final int BIG_TEXT=15;
	private final int SMALL_TEXT=13;		
	private Context mContext;

	/**
	 * Set by init(int, List) before any ball is built, since getBall reads it to choose the number
	 * format.
	 */
	private int loType;

	private Drawable ballDrawable;

	private Drawable blueDrawable;

	private int textSize;

	public KaijiangBalls(Context context) {
		this(context, null);
	}

	public KaijiangBalls(Context context, AttributeSet attrs) {
		super(context, attrs);

		mContext = context;

		ballDrawable = getResources().getDrawable(R.drawable.bg02_redball);
		blueDrawable = getResources().getDrawable(R.drawable.bg02_blueball);
		textSize = BIG_TEXT;
	}
	
	/**
	 * Only balls created afterwards use the new drawables.
	 */
	public void setBallDrawable(Drawable redDrawable, Drawable blueDrawable){
		ballDrawable = redDrawable;
		this.blueDrawable = blueDrawable;
		textSize = BIG_TEXT;
	}

	/**
	 * Views are appended without clearing, so a second call adds a second set after the first.
	 * E.g. DLT with seven numbers gives five red and two blue balls; SSQ with seven gives six red
	 * and one blue.
	 */
	public void init(int lotype, List<Integer> list) {
		loType = lotype;
		for (int i = 0; i < list.size(); i++) {

			if (i == list.size() - 2) {
				if (lotype == LotteryType.DLT_TYPE) {
					addView(getBlueBall(list.get(i)));
				} else
					addView(getRedBall(list.get(i)));
			} else if (i == list.size() - 1) {
				if (lotype == LotteryType.SSQ_TYPE || lotype == LotteryType.QLC_TYPE || lotype == LotteryType.DLT_TYPE)
					addView(getBlueBall(list.get(i)));
				else
					addView(getRedBall(list.get(i)));
			} else
				addView(getRedBall(list.get(i)));
		}
	}

	/**
	 * Each matching type parses nums and calls init(int, List); a type matching no branch adds
	 * nothing. DLT joins getUsual's list and then getBlueSet's list, and init(int, List) colours
	 * the last two places blue.
	 */
	public void init(int loType, String nums) {
		if (loType == LotteryType.SSQ_TYPE)
			init(loType, new SSQRandom().getallNumbers(nums));
		if (loType == LotteryType.THREED_TYPE)
			init(loType, new Random3D().getallNum(nums));
		if (loType == LotteryType.QLC_TYPE)
			init(loType, new QLCRandom().getallNum(nums));
		if (loType == LotteryType.TWOXFIVE_TYPE || loType == LotteryType.TC225_TYPE)
			init(loType, new FiveIn22Random().getallNum(nums));
		if (loType == LotteryType.PAISAN_TYPE)
			init(loType, new Random3D().getallNum(nums));
		if (loType == LotteryType.PAIWU_TYPE)
			init(loType, new Random3D().getallNum(nums));
		if (loType == LotteryType.DLT_TYPE) {
			List<Integer> list = new ArrayList<Integer>();
			list.addAll(new StrategyBuilder().getUsual(nums));
			list.addAll(new StrategyBuilder().getBlueSet(nums));
			init(loType, list);
		}
		if (loType == LotteryType.QXC_TYPE) {

			init(loType, new StrategyBuilder().getStrategyList(nums));

		}
		if (loType == LotteryType.SYY_TYPE) {

			init(loType, new StrategyBuilder().getStrategyList(nums));

		}
		if (loType == LotteryType.SSC_TYPE)
			init(loType, new Random3D().getallNum(nums));
	}

	private TextView getRedBall(int num) {

		TextView textView = getBall(num);
		// This pixel size replaces the sp size that getBall set from textSize.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext()
				.getResources().getDimension(com.tormera.lib.R.dimen.font_size_small_ext_16));
		textView.setBackgroundDrawable(ballDrawable);
		// Red ids are the number plus 10000 and blue ones the number plus 20000, so ids stay
		// distinct only while each number appears once per colour.
		textView.setId(num + BALL_ID_BASE);
		return textView;
	}

	private TextView getBlueBall(int num) {

		TextView textView = getBall(num);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext()
				.getResources().getDimension(com.tormera.lib.R.dimen.font_size_small_ext_16));
		textView.setBackgroundDrawable(blueDrawable);
		textView.setId(num + BALL_ID_BASE2);
		return textView;
	}

	/**
	 * 按彩种决定个位数是否补零
	 * @param num
	 * @return
	 */
	private TextView getBall(int num) {

		String numString;
		// These types show digits as they are; all others pad single digits, e.g. 7 becomes "07".
		if (loType == LotteryType.THREED_TYPE || loType == LotteryType.PAISAN_TYPE || loType == LotteryType.SSC_TYPE || loType == LotteryType.PAIWU_TYPE
				|| loType == LotteryType.QXC_TYPE) {
			numString = num + "";
		} else {
			if (num < 10) {
				numString = "0" + num;
			} else {
				numString = num + "";
			}
		}
		TextView BallTextView = new TextView(mContext);
		BallTextView.setText(numString);

		BallTextView.setGravity(Gravity.CENTER);
		BallTextView.setTextColor(Color.WHITE);
		// Red is the default background; getBlueBall overwrites it.
		BallTextView.setBackgroundDrawable(ballDrawable);
		BallTextView.setTextSize(textSize);

		// Each ball is 30 by 36 dp with 4 dp on each side and 12 dp of bottom padding.
		LinearLayout.LayoutParams lParams = new LayoutParams(DimenTool.dip2px(
				mContext, 30), DimenTool.dip2px(mContext, 36));
		int dimendp = DimenTool.dip2px(mContext, 4);
		lParams.setMargins(dimendp, 0, dimendp, 0);
		if (textSize == BIG_TEXT)
			BallTextView.setPadding(0, 0, 0, DimenTool.dip2px(mContext, 12));
		else
			BallTextView.setPadding(0, 0, 0, DimenTool.dip2px(mContext, 12));
		BallTextView.setLayoutParams(lParams);
		return BallTextView;
	}
}
