/*
 * Counts the bets (注数) a lottery selection yields. Positional games multiply the counts picked at
 * each place, pool games take binomial coefficients through getZhushu, and 3D and 排列三 sums come
 * from a lookup table or from enumerating digit triples. Too few picks or positions give 0 rather
 * than an error.
 */
package hong.cai.util;

import java.util.Iterator;
import java.util.Set;

public class ZhuShu {
	/**
	 * Indexed by a sum from 0 to 26; both lookups below return 0 for anything outside that range.
	 */
	public static final Integer[] UNITS_GROUP3_SUM = { 0, 1, 2, 2, 4, 5, 6, 8,
			10, 11, 13, 14, 14, 15, 15, 14, 14, 13, 11, 10, 8, 6, 5, 4, 2, 2, 1 };

	/** 福彩3D draws the same three digits 0–9 as 排列三, so its group sums count alike */
	public static final Integer[] UNITS_GROUP_SUM_3D = UNITS_GROUP3_SUM;

	/** 双色球注数 */
	public static long getSSQ(int redNum, int blueNum) {
		long result = 0;
		if (redNum >= 6 && blueNum >= 1) {
			// Example: 7 reds and 2 blues give C(7,6) = 7, times 2 = 14.
			result = getZhushu(redNum, 6);
			result *= blueNum;
		}
		return result;
	}

	/** 大乐透注数 */
	public static long getDLT(int redNum, int blueNum) {
		long result = 0;
		if (redNum >= 5 && blueNum >= 2) {
			// Example: 6 front and 3 back numbers give C(6,5) = 6, times C(3,2) = 3, so 18.
			result = getZhushu(redNum, 5);
			result *= getZhushu(blueNum, 2);
		}
		return result;
	}

	/** 七星彩 */
	public static long getQXC(int... array) {
		long result = 1;
		for (int i = 0; i < array.length; i++) {
			result *= array[i];
		}
		// The product counts only with at least seven positions, and a 0 at any position also
		// gives 0; e.g. (2,1,1,1,1,1,1) gives 2.
		if (array.length < 7)
			result = 0;
		return result;
	}

	/** 时时彩五星 */
	public static long getSSCWX(int... wan) {
		long result = 1;
		for (int i = 0; i < wan.length; i++) {
			result *= wan[i];
		}
		if (wan.length < 5)
			result = 0;
		return result;
	}

	/** 时时彩三星 */
	public static long getSSCSX(int... b) {
		long result = 1;
		for (int i = 0; i < b.length; i++) {
			result *= b[i];
		}
		if (b.length < 3)
			result = 0;
		return result;
	}

	/** 时时彩二星 */
	public static long getSSCTX(int... b) {
		long result = 1;
		for (int i = 0; i < b.length; i++) {
			result *= b[i];
		}
		if (b.length < 2)
			result = 0;
		return result;
	}

	/** 和值盘算组数 */
	public static long getHeZhi(Set<Integer> heZhiSet) {
		int zhuShu = 0;
		Iterator<Integer> iterator = heZhiSet.iterator();
		while (iterator.hasNext()) {
			int num = iterator.next();
			int result;
			// Counts the ordered digit pairs with the given sum: sum 3 gives 4 (0+3 through 3+0)
			// and sum 12 gives 19-12 = 7. The counts for all chosen sums are added.
			if (num < 10) {
				result = num + 1;
				zhuShu += result;
			} else {
				result = 19 - num;
				zhuShu += result;
			}
		}
		return zhuShu;
	}

	/** 组选：从所选号码中任取2个的组合数 */
	public static long getTXZuX(int a) {
		return a < 2 ? 0 : getZhushu(a, 2);
	}

	public static long getP5(int... x) {

		long result = 1;
		for (int i = 0; i < x.length; i++) {
			result *= x[i];
		}
		if (x.length < 5)
			result = 0;
		return result;
	}

	public static long getQian2(int... x) {

		long result = 1;
		for (int i = 0; i < x.length; i++) {
			result *= x[i];
		}
		if (x.length < 2)
			result = 0;
		return result;
	}

	public static long getQian3(int... x) {

		long result = 1;
		for (int i = 0; i < x.length; i++) {
			result *= x[i];
		}
		if (x.length < 3)
			result = 0;
		return result;
	}

	public static long getQLC(int x) {
		return x < 7 ? 0 : getZhushu(x, 7);
	}

	public static long get225(int x) {
		return x < 5 ? 0 : getZhushu(x, 5);
	}

	public static long get3dZhiXuan(int ge, int shi, int bai) {
		return (ge > 0 && shi > 0 && bai > 0) ? ge * shi * bai : 0;
	}

	public static long get3dZu3(int a) {
		// Each chosen pair counts twice, once with each digit as the doubled one, so 3 numbers
		// give C(3,2) = 3, times 2 = 6.
		return a < 2 ? 0 : getZhushu(a, 2) * 2;

	}

	public static long get3dZu6(int a) {
		return a < 3 ? 0 : getZhushu(a, 3);
	}

	/** 求福彩3D和值 3个数和，以及组选号码个数反算 */
	public static int get3DPailie3Hezhi(int sum, int isgroup) {
		int betSum = 0;
		// Brute force over all 1000 ordered digit triples.
		for (int i = 0; i <= 9; i++) {
			for (int j = 0; j <= 9; j++) {
				for (int k = 0; k <= 9; k++) {
					if (i + j + k == sum) {
						if (isgroup == 0) {
							betSum++;
						} else if (isgroup == 1) {
							// Mode 1 keeps triples with exactly two equal digits, mode 2 keeps
							// all-distinct ones, and mode 0 keeps every triple; any other mode
							// gives 0.
							if ((i != j && i != k && j != k)
									|| (i == j && i == k && j == k))
								continue;
							betSum++;
						} else if (isgroup == 2) {
							if (i == j || i == k || j == k)
								continue;
							betSum++;
						}
					}
				}
			}
		}

		// Each two-equal combination appears in 3 orders and each distinct one in 6, so dividing
		// turns ordered counts into combinations. For sum 3, the 10 ordered triples yield 1
		// two-equal set (0,0,3) and 1 distinct set (0,1,2).
		if (isgroup == 1) {
			betSum /= 3;
		} else if (isgroup == 2) {
			betSum /= 6;
		}
		return betSum;
	}

	/** 求注数福彩3D组选和值 number：号码和 return 注数 */
	public static int get3DZuxuanHezhi(int number) {

		return number <= 26 && number >= 0 ? UNITS_GROUP_SUM_3D[number] : 0;
	}

	/** 排列3组选和值 */
	public static int getPailie3ZuxuanHezhi(int number) {
		return number <= 26 && number >= 0 ? UNITS_GROUP3_SUM[number] : 0;
	}

	/** 11选5 */
	public static long getSyyRen(int x1, int x2) { // 复式任选
		// Choosing x2 of the x1 picked numbers, e.g. x1 6 and x2 5 give C(6,5) = 6.
		return x1 < x2 ? 0 : getZhushu(x1, x2);
	}

	/**
	 * 计算组合数
	 * 
	 * @param max
	 * @param min
	 * @return
	 */
	private static long getZhushu(int max, int min) {
		long result = 1;
		// Builds C(max, min) step by step: after each step result equals C(temp, min), and
		// result*temp is always divisible by temp-min, so the integer division is exact. C(7,6)
		// gives 7 in one step. When max < min the loop is skipped and 1 comes back, so callers
		// check first.
		for (int temp = min + 1; temp <= max; temp++) {
			result = result * temp / (temp - min);
		}
		return result;
	}
	
	/**
	 * 
	 * 计算注数
	 * @param num
	 * @return
	 *
	 */
	public static long getYiXZhuShu(int num) {
		// One bet per selected number; zero or negative input gives 0.
		return num <= 0 ? 0 : num;
	}

}
