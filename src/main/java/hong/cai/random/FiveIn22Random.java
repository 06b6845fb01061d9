/*
 * Produces random picks for a five-from-22 game and parses strategy strings. getNumbers fills an
 * ascending TreeSet with five distinct values in 1..22, and getallNum() copies that set into a
 * list in the same order. getallNum(String) does not draw anything; it parses numbers out of the
 * given text.
 */
package hong.cai.random;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;

/**
 * 22选5随机数生成器
 * 
 * @Description
 * 
 */
public class FiveIn22Random extends IntComparator implements SelectNum {

	/**
	 * 去掉号码重复的随机数
	 */
	@Override
	public Set<Integer> getNumbers() {
		Random ran = new Random();
		Set<Integer> reds = new TreeSet<>(this);
		while (reds.size() < 5) {
			reds.add(ran.nextInt(22) + 1);
		}
		return reds;
	}

	@Override
	public int getNumber() {
		return 0;
	}

	/**
	 * @param strategy
	 *            传送给服务器端的格式字符串
	 * @return 策略中的号码列表
	 */
	public List<Integer> getallNum(String strategy) {
		// Splits on the full-width comma '，', not ASCII ','. Each piece is trimmed, and a
		// non-numeric piece makes parseInt throw NumberFormatException; e.g. "3，7" gives [3, 7].
		String[] strings = strategy.split("，");
		List<Integer> lists = new ArrayList<>();
		for (int i = 0; i < strings.length; i++) {
			lists.add(Integer.parseInt(strings[i].trim()));
		}
		return lists;
	}

	public List<Integer> getallNum() {
		List<Integer> result = new ArrayList<>();
		Iterator<Integer> iterator = getNumbers().iterator();
		while (iterator.hasNext())
			result.add(iterator.next());
		return result;
	}
}
