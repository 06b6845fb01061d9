/*
 * Generates random picks for a seven-from-30 game and rebuilds a pick from a strategy string.
 * getNumbers draws seven distinct values in 1..30 into an ascending TreeSet, and getallNum()
 * copies them to a list. getallNum(String) takes the basic numbers from StrategyBuilder and then
 * appends its single special number.
 */
package hong.cai.random;

import hong.cai.data.StrategyBuilder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;

/**
 * 七乐彩随机生成号码
 * 
 * @Description
 * 
 */
public class QLCRandom extends IntComparator implements SelectNum {

	@Override
	public Set<Integer> getNumbers() {
		Random ran = new Random();
		Set<Integer> reds = new TreeSet<>(this);
		while (reds.size() < 7) {
			reds.add(ran.nextInt(30) + 1);
		}
		return reds;
	}

	public List<Integer> getallNum() {
		List<Integer> result = new ArrayList<>();
		Set<Integer> sets = getNumbers();
		Iterator<Integer> iterator = sets.iterator();
		while (iterator.hasNext())
			result.add(iterator.next());
		return result;
	}

	@Override
	public int getNumber() {
		return 0;
	}

	/**
	 * @param strategy
	 *            传送给服务器的策略
	 * @return 返回全部选中的数字，顺序是基本号码+特别号码
	 */
	public List<Integer> getallNum(String strategy) {
		List<Integer> all = new ArrayList<>();
		StrategyBuilder sBuilder = new StrategyBuilder();
		for (Integer red : sBuilder.getUsual(strategy))
			all.add(red);
		// The special number is always the last element, after all basic numbers.
		all.add(sBuilder.getUnusual(strategy));
		return all;
	}
}
