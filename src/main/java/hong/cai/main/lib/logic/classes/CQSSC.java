/*
 * Builds bet strings for a five-position digit lottery, one play type at a time, either from
 * per-position digit selections or at random. A caller sets mPlayType through the parent class and
 * the selections through setBetSrc, then calls getBetsResult, which expands the selections into
 * every combination. onAddRandBet instead makes one random bet, wrapped in a SimpleBetInfo
 * labelled with the play type's string resource. Positions a play type does not use are written as
 * "- " placeholders, so each direct string spans five slots.
 */
package hong.cai.main.lib.logic.classes;

import android.util.Log;

import hong.cai.main.R;
import hong.cai.main.lib.base.system.HCApplication;

import java.util.Random;

public class CQSSC extends HCLottery {
	private static final int PLAY_TYPE_ONE_NUM = 0;
	private static final int PLAY_TYPE_TWO_DIRECT = 1;
	private static final int PLAY_TYPE_TWO_GROUP = 2;
	private static final int PLAY_TYPE_THREE_DIRECT = 3;
	private static final int PLAY_TYPE_FIVE_DIRECT = 4;
	private static final int PLAY_TYPE_FIVE_UNION = 5;
	private static final int PLAY_TYPE_SINGLE_DOUBLE = 6;
	private static final int MAX_LENGTH = 5;
	private static final int NUM_COUNT = 10;
	private static final int RAND_COUNT = 1;
	private static final String TAG = "CQSSC";
	/**
	 * Indexed by the play type constants 0 to 6, so its order must stay in step with them.
	 */
	public static final int[] TYPE_LABELS = { R.string.one_num,
			R.string.two_num_direct, R.string.two_num_group,
			R.string.three_num_direct, R.string.five_num_direct,
			R.string.five_num_groud, R.string.odd_and_even };

	private String[] mBetSrcStr;

	/**
	 * Write cursor into the result array while getValue recurses; getDirectSelectResult resets it
	 * to 0.
	 */
	private int mIndex;
	/**
	 * Size of the direct-selection result array, which callers of setBetSrc must pass as the
	 * product of the column string lengths, e.g. 2 for {"12","3"}.
	 */
	private int mCount;
	
	private int[] mLabelsResIds = new int[]{R.string.big, R.string.small, R.string.single, R.string.double_num };

	public void setBetSrc(String[] betSrcStr, int count) {
		mBetSrcStr = betSrcStr;
		mCount = count;
	}

	@Override
	public String[] getBetsResult() {
		String[] result = null;
		// An unknown play type leaves result null.
		switch (mPlayType) {
		case PLAY_TYPE_ONE_NUM:
		case PLAY_TYPE_TWO_DIRECT:
		case PLAY_TYPE_THREE_DIRECT:
		case PLAY_TYPE_FIVE_DIRECT:
		case PLAY_TYPE_FIVE_UNION:
			result = getDirectSelectResult();
			break;
		case PLAY_TYPE_TWO_GROUP:
			result = getGroupSelectResult();
			break;
		case PLAY_TYPE_SINGLE_DOUBLE:
			result = getSingleDoubleSelectResult();
		default:
			break;
		}
		return result;
	}

	private String[] getSingleDoubleSelectResult() {
		// Cartesian product of the first two strings, one character from each joined by a space:
		// {"12","34"} gives "1 3", "1 4", "2 3", "2 4".
		String[] vaules = new String[mBetSrcStr[0].length()
				* mBetSrcStr[1].length()];
		int index = 0;
		for (int i = 0; i < mBetSrcStr[0].length(); i++) {
			for (int j = 0; j < mBetSrcStr[1].length(); j++) {
				vaules[index++] = mBetSrcStr[0].charAt(i) + " "
						+ mBetSrcStr[1].charAt(j);
			}
		}
		return vaules;
	}

	private String[] getGroupSelectResult() {
		// One entry per unordered pair of distinct positions in the first string, n*(n-1)/2 in
		// all: "123" gives "- - - 12", "- - - 13", "- - - 23".
		String[] values = new String[mBetSrcStr[0].length()
				* (mBetSrcStr[0].length() - 1) / 2];
		int index = 0;
		for (int i = 0; i < mBetSrcStr[0].length(); i++) {
			for (int j = i + 1; j < mBetSrcStr[0].length(); j++) {
				values[index++] = "- - - " + mBetSrcStr[0].charAt(i)
						+ mBetSrcStr[0].charAt(j);
			}
		}
		return values;
	}

	private String[] getDirectSelectResult() {
		// If any column ends with "-", the result is null instead of any combinations.
		for (int i = 0; i < mBetSrcStr.length; i++) {
			if (mBetSrcStr[i].endsWith("-"))
				return null;
		}
		String[] values = new String[mCount];
		mIndex = 0;
		String pre = "";
		// Pads the unused leading positions, so a two-column selection gets the prefix "- - - ".
		for (int i = mBetSrcStr.length; i < MAX_LENGTH; i++) {
			pre += "- ";
		}
		getValue(mBetSrcStr.length - 1, pre, values);
		return values;
	}

	/**
	 * Depth-first expansion from the last column down to column 0, so the last column's digit is
	 * written first: {"12","3"} with prefix "- - - " stores "- - - 3 1 " and then "- - - 3 2 ".
	 */
	private void getValue(int index, String str, String[] result) {
		Log.v(TAG, "index:" + index + ";str:" + str);
		if (index >= 0) {
			for (int i = 0; i < mBetSrcStr[index].length(); i++) {
				str += mBetSrcStr[index].charAt(i) + " ";
				getValue(index - 1, str, result);
				// Removes the two characters just added, which works only while each selection is
				// a single char followed by one space.
				str = str.substring(0, str.length() - 2);
			}
		} else {
			result[mIndex++] = str;
		}
	}

	@Override
	public SimpleBetInfo onAddRandBet() {
		SimpleBetInfo bet = null;
		switch (mPlayType) {
		case PLAY_TYPE_ONE_NUM:
			bet = getRandNum(1);
			break;
		case PLAY_TYPE_TWO_DIRECT:
			bet = getRandNum(2);
			break;
		case PLAY_TYPE_TWO_GROUP:
			bet = getRandNum(2);
			break;
		case PLAY_TYPE_THREE_DIRECT:
			bet = getRandNum(3);
			break;
		case PLAY_TYPE_FIVE_DIRECT:
			bet = getRandNum(5);
			break;
		case PLAY_TYPE_FIVE_UNION:
			bet = getRandNum(5);
			break;
		case PLAY_TYPE_SINGLE_DOUBLE:
			bet = getRandSingleDouble();
			break;
		}
		return bet;
	}
	
	private SimpleBetInfo getRandSingleDouble(){
	    Random rand = new Random();
	    // The two labels are drawn independently, so the same one can appear twice, and they are
	    // joined with no separator.
	    String value = HCApplication.getInstance().getString(mLabelsResIds[rand.nextInt(mLabelsResIds.length)]);
	    value += HCApplication.getInstance().getString(mLabelsResIds[rand.nextInt(mLabelsResIds.length)]);
        return new SimpleBetInfo(value, HCApplication.getInstance().getResources().getString(TYPE_LABELS[mPlayType]), 1);
	}

	private SimpleBetInfo getRandNum(int count) {
		String value = "";
		// With count 2 this pads three slots and then appends two digits from 0 to 9, e.g. "- - -
		// 7 3 ".
		for (int i = count; i < 5; i++) {
			value += "- ";
		}
		Random rand = new Random();
		for (int i = 0; i < count; i++) {
			value += rand.nextInt(NUM_COUNT) + " ";
		}
		return new SimpleBetInfo(value, HCApplication.getInstance()
				.getResources().getString(TYPE_LABELS[mPlayType]), RAND_COUNT);
	}

	private SimpleBetInfo getRandTwoNum() {
		Random rand = new Random();
		// Three dashes followed directly by two digits with no spaces, e.g. "- - -48".
		String value = "- - -" + rand.nextInt(NUM_COUNT)
				+ rand.nextInt(NUM_COUNT);
		return new SimpleBetInfo(value, HCApplication.getInstance()
				.getResources().getString(TYPE_LABELS[mPlayType]), RAND_COUNT);
	}

	private SimpleBetInfo getRandOneNum() {
		Random rand = new Random();
		String value = "- - - -" + rand.nextInt(NUM_COUNT);
		return new SimpleBetInfo(value, HCApplication.getInstance()
				.getResources().getString(TYPE_LABELS[mPlayType]), RAND_COUNT);
	}
}
