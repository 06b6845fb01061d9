/*
 * Turns lottery text into SpannableStrings coloured with the red and blue resource colours loaded
 * once per instance. Most methods find a marker character with indexOf and colour the ranges
 * around it, so each expects its marker to be present. The three-argument filterAward picks a
 * per-lottery matcher that compares the bet with the draw through StrategyBuilder sets. It then
 * colours the matching numbers by position, assuming each number takes two characters plus one
 * separator.
 */
package hong.cai.data;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import hong.cai.main.R;
import hong.cai.util.LotteryType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ColorFilter {
	/**
	 * Colour ints resolved from resources in the constructor; both are reused for every span.
	 */
	private int red, blue;

	/**
	 * 彩种颜色选择的构造函数
	 */
	public ColorFilter(Context activity) {
		red = activity.getResources().getColor(R.color.ball_red);
		blue = activity.getResources().getColor(R.color.ball_blue);
	}

	/**
	 * 彩种下注号码的颜色筛选器，"+"之前为红色，之后为蓝色
	 */
	public SpannableString filter(String strategy) {
		// Worked example: "01 02+03" has "+" at 5, so 0..5 is red, 6..8 is blue, and the "+"
		// itself keeps the default colour.
		int size = strategy.length();
		SpannableString ss = new SpannableString(strategy);
		if (strategy.contains("+")) {
			int position = strategy.indexOf("+");
			ss.setSpan(new ForegroundColorSpan(red), 0, position, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			ss.setSpan(new ForegroundColorSpan(blue), position + 1, size, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else ss.setSpan(new ForegroundColorSpan(red), 0, size, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ss;
	}

	public SpannableString filter1(String money) {
		int size = money.length();
		SpannableString ss = new SpannableString(money);
		// The text must contain 元. Everything before it is red, everything after it is black, and
		// 元 itself is not coloured.
		int position = money.indexOf("元");
		ss.setSpan(new ForegroundColorSpan(red), 0, position, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new ForegroundColorSpan(Color.BLACK), position + 1, size, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ss;
	}

	public SpannableString filter2(String periods) {
		int size = periods.length();
		SpannableString ss = new SpannableString(periods);
		// The text must contain 期. It is coloured the same way as filter1: red before the marker
		// and black after it.
		int position = periods.indexOf("期");
		ss.setSpan(new ForegroundColorSpan(red), 0, position, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new ForegroundColorSpan(Color.BLACK), position + 1, size, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ss;
	}

	public SpannableString countdownFilter(String countdown) {
		SpannableString ss = new SpannableString(countdown);
		// Expects the form 剩余D天H小时M分钟S秒 and colours only the numbers red, skipping the
		// two-character markers with +2 and 天 with +1.
		int position = countdown.indexOf("剩余");
		int position1 = countdown.indexOf("天");
		int position2 = countdown.indexOf("小时");
		int position3 = countdown.indexOf("分钟");
		int position4 = countdown.indexOf("秒");

		// Worked example "剩余1天2小时3分钟4秒": 天 is at 3 so 2..3 is "1", 小时 at 5 gives 4..5, 分钟 at 8
		// gives 7..8, and 秒 at 11 gives 10..11.
		ss.setSpan(new ForegroundColorSpan(red), position + 2, position1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new ForegroundColorSpan(red), position1 + 1, position2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new ForegroundColorSpan(red), position2 + 2, position3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new ForegroundColorSpan(red), position3 + 2, position4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ss;
	}

	/**
	 * 彩种期号颜色的筛选器
	 */
	public SpannableString filterQihao(String qihao) {
		int size = qihao.length();
		SpannableString ss = new SpannableString(qihao);
		// Colours from the ASCII "(" through the end red, including the bracket itself.
		int position = qihao.indexOf("(");
		ss.setSpan(new ForegroundColorSpan(red), position, size, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ss;
	}

	public SpannableString filterTuiJian(String qihao) {
		int size = qihao.length();
		SpannableString ss = new SpannableString(qihao);
		// Same as filterQihao, but it searches for the full-width bracket "（" instead.
		int position = qihao.indexOf("（");
		ss.setSpan(new ForegroundColorSpan(red), position, size, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ss;
	}

	/**
	 * 中奖结果的显示筛选器
	 *
	 * @param myStategy  下注号码
	 * @param awardString 开奖号码
	 * @param loType     彩票种类
	 * @return 一个筛选好颜色的下注号码
	 */
	public SpannableString filterAward(final String myStategy, final String awardString, final int loType, int type3d) {

		// awardString, loType and type3d are not read here; the result is the plain plus-split
		// colouring from filter.
		return filter(myStategy);
	}

	private SpannableString filterQLC(String myStategy, String awardString, int loType) {
		SpannableString ss = new SpannableString(myStategy);
		StrategyBuilder sBuilder = new StrategyBuilder();
		Set<Integer> myBalls = sBuilder.getStrategySet(myStategy);
		Set<Integer> balls;

		if (loType == LotteryType.QLC_TYPE) {
			// For QLC, "+" in the draw is turned into "|" before parsing, and the number from
			// getUnusual is added so it also counts as a match.
			balls = sBuilder.getStrategyRedSet(awardString.replace('+', '|'));
			balls.add(sBuilder.getUnusual(awardString.replace('+', '|')));
		} else {
			balls = sBuilder.getStrategySet(awardString);
		}
		List<Integer> indexs = new ArrayList<Integer>();
		Iterator<Integer> myIt = myBalls.iterator();
		int i = 0;

		while (myIt.hasNext()) {
			// A match at iteration position i marks string offset i*3. This relies on the set's
			// iteration order following the order of numbers in myStategy and on every number
			// being two characters wide.
			if (balls.contains(myIt.next())) indexs.add(i * 3);
			i++;
		}

		for (int j = 0; j < indexs.size(); j++) {
			int index = indexs.get(j);
			ss.setSpan(new ForegroundColorSpan(red), index, index + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return ss;

	}

	/**
	 * Matches the red part and the blue part of the bet separately against the draw. Red offsets
	 * count from the start of the string, and blue offsets count from just after the "+".
	 */
	private SpannableString filterSSQ(String myStategy, String awardString) {
		StrategyBuilder sBuilder = new StrategyBuilder();
		SpannableString ss = new SpannableString(myStategy);
		Set<Integer> myRed = sBuilder.getStrategyRedSet(myStategy.replace('+', '|'));
		Set<Integer> myBlue = sBuilder.getBlueSet(myStategy.replace('+', '|'));
		Set<Integer> red = sBuilder.getStrategyRedSet(awardString.replace('+', '|'));
		Set<Integer> blue = sBuilder.getBlueSet(awardString.replace('+', '|'));

		List<Integer> redIndexs = new ArrayList<Integer>();
		List<Integer> blueIndex = new ArrayList<Integer>();

		Iterator<Integer> redIterator = myRed.iterator();
		Iterator<Integer> blueIterator = myBlue.iterator();

		int i = 0;
		while (redIterator.hasNext()) {
			if (red.contains(redIterator.next())) redIndexs.add(i * 3);
			i++;
		}

		i = 0;
		while (blueIterator.hasNext()) {
			if (blue.contains(blueIterator.next())) blueIndex.add(i * 3);
			i++;
		}
		int position = myStategy.indexOf("+");
		for (int j = 0; j < redIndexs.size(); j++) {
			int index = redIndexs.get(j);
			ss.setSpan(new ForegroundColorSpan(this.red), index, index + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		for (int j = 0; j < blueIndex.size(); j++) {
			int index = blueIndex.get(j);
			// Worked example: in "01 02+03 04", position is 5, so the second blue number (i=1,
			// index 3) spans 9..11, which is "04".
			ss.setSpan(new ForegroundColorSpan(this.blue), index + position + 1, index + position + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return ss;
	}

	/**
	 * 按彩种将下注号码中与开奖号码相同的号码着色
	 *
	 * @param myStategy   下注号码
	 * @param awardString 开奖号码
	 * @param loType      彩票种类
	 * @return 着色后的下注号码
	 */
	public SpannableString filterAward(final String myStategy, final String awardString, final int loType) {
		SpannableString string;
		switch (loType) {
			case LotteryType.SSQ_TYPE:
				string = filterSSQ(myStategy, awardString);
				break;
			case LotteryType.QLC_TYPE:
			case LotteryType.TWOXFIVE_TYPE:
			case LotteryType.TC225_TYPE:
				string = filterQLC(myStategy, awardString, loType);
				break;
			default:
				string = new SpannableString(myStategy);
				break;
		}
		return string;
	}


}
