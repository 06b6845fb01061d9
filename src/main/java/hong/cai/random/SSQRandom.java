/*
 * Produces random picks for a six-red-plus-one-blue game and rebuilds picks from strategy strings.
 * getRedNumbers draws six distinct values in 1..33 into an ascending TreeSet, and getBlue draws
 * one value in 1..16. getallNumbers() lists the reds followed by the blue. The SelectNum methods
 * map getNumbers to the reds and getNumber to the blue. getLuckNumber separately draws three
 * distinct values in 1..33.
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
 * 双色球生成器
 * 
 * @Description
 * 
 */
public class SSQRandom extends IntComparator implements SelectNum {

	public Set<Integer> getRedNumbers() {
		Random ran = new Random();
		Set<Integer> reds = new TreeSet<>(this);
		while (reds.size() < 6) {
			reds.add(ran.nextInt(33) + 1);
		}
		return reds;
	}

	public int getBlue() {
		return new Random().nextInt(16) + 1;
	}

	public List<Integer> getallNumbers() {
		List<Integer> all = new ArrayList<Integer>();
		Iterator<Integer> iterator = getRedNumbers().iterator();
		while (iterator.hasNext())
			all.add(iterator.next());
		// The blue value is appended after the six reds, so it sits at index 6.
		all.add(getBlue());
		return all;
	}

	/**
	 * @param strategy
	 *            传送给服务器的策略
	 * @return 返回全部选中的数字，顺序是红球+1个蓝球集合
	 */
	public List<Integer> getallNumbers(String strategy) {
		List<Integer> all = new ArrayList<Integer>();
		StrategyBuilder sBuilder = new StrategyBuilder();
		for (Integer red : sBuilder.getStrategyRedSet(strategy))
			all.add(red);
		// The blue number from StrategyBuilder is appended last, after every red.
		all.add(sBuilder.getBlueNum(strategy));
		return all;
	}

	/**
	 * @return 选中的三个幸运号码
	 */
	public Set<Integer> getLuckNumber() {
		Set<Integer> luckNumSet = new TreeSet<>(this);
		Random ran = new Random();
		while (luckNumSet.size() < 3) {
			luckNumSet.add(ran.nextInt(33) + 1);
		}
		return luckNumSet;
	}

	// blue
	@Override
	public int getNumber() {
		return getBlue();
	}

	@Override
	public Set<Integer> getNumbers() {
		return getRedNumbers();
	}
}
