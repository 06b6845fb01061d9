package hong.cai.classes;

import hong.cai.main.R;
import hong.cai.main.lib.base.system.HCApplication;

import java.io.Serializable;

/**
 * 投注实体类
 */
public class SimpleBetInfo implements Serializable {

	// 传值用key
	public static final String KEY_BETS_INFO = "hong.cai.lib.logic.classes.infos";

	// 一注的值，是不带[]的，例：01,02-01,02-03
	public String value;
	// 投注类型，0~6共7种，对应排列3各种玩法
	public int type;

	// 一注的倍数、注数等信息
	public int betCount;

	/**
	 * Indexed by type 0 to 6; order must match the type values used in getBetValue.
	 */
	public static final int[] TYPE_LABELS = { R.string.one_num,
			R.string.two_num_direct, R.string.two_num_group,
			R.string.three_num_direct, R.string.five_num_direct,
			R.string.five_num_groud, R.string.odd_and_even };

	public SimpleBetInfo(String value, int type, int betCount) {
		this.value = value;
		this.type = type;

		this.betCount = betCount;
	}

	/**
	 * 从value里面去掉-，后加逗号
	 * 
	 * @return 返回处理后字符串
	 */
	public String getBetValue() {
		// Example: type 3, "1 2 3" becomes "1-02-03" then "01-02-03". Type 2, "1 2" becomes
		// "01,02". Type 6, "大 单" becomes "2-5" (大2 小1 双4 单5, as for picked bets).
		String result = this.value.replace("-", "");
		result = result.trim();
		
		// Type 6 swaps words for digits and spaces for dashes, without the leading 0.
		if(type == 6) {
			result = result.replace("大", "2");
			result = result.replace("小", "1");
			result = result.replace("单", "5");
			result = result.replace("双", "4");
			return result.replace(" ", "-");
		}

		if (this.type == 2) {
			result = result.replace(" ", ",0");
			result = "0" + result;
		} else {
			result = result.replace(" ", "-0");
			result = "0" + result;
		}
		return result;
	}

	/**
	 * 获取当前实体投注类型对应的类型字符串
	 * 
	 * @return
	 */
	public String getTypeString() {
		// type outside 0 to 6 throws ArrayIndexOutOfBoundsException.
		return HCApplication.getInstance().getString(
				SimpleBetInfo.TYPE_LABELS[type]);
	}
}
