/*
 * Draws digits 0..9 for a three-digit game. getNumber returns one digit, and getZu3Num and
 * getZu6Num call it repeatedly into an ascending TreeSet until two or three distinct digits exist.
 * getallNum(String) parses a strategy split on the full-width comma into integers.
 */
package hong.cai.random;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;

/**
 * 3D福彩 号码生成器 随机生成0-9之间的数
 * 
 * @Description
 * 
 */
public class Random3D extends IntComparator implements SelectNum {

	@Override
	public Set<Integer> getNumbers() {
		return null;
	}

	@Override
	public int getNumber() {
		return new Random().nextInt(10);
	}

	/**
	 * @return 生成3个数字中2个相同的随机号码
	 */
	public Set<Integer> getZu3Num() {
		Set<Integer> set = new TreeSet<>(this);
		// The set cannot hold a repeat, so it ends with exactly two distinct digits.
		while (set.size() < 2) {
			set.add(getNumber());
		}
		return set;
	}

	/**
	 * @return 生成3个数字不相同的随机号码
	 */
	public Set<Integer> getZu6Num() {
		Set<Integer> set = new TreeSet<>(this);
		// Each loop pass draws a fresh digit; repeats are discarded until three distinct digits
		// remain, e.g. draws 4, 4, 1, 9 give {1, 4, 9}.
		while (set.size() < 3) {
			set.add(getNumber());
		}
		return set;
	}

	/**
	 * @param strategy
	 *            传过来的服务器格式策略
	 * @return java格式的List<Integer>
	 */
	public List<Integer> getallNum(String strategy) {
		String[] strings = strategy.split("，");
		List<Integer> lists = new ArrayList<>();
		for (int i = 0; i < strings.length; i++) {
			lists.add(Integer.parseInt(strings[i].trim()));
		}
		return lists;
	}
}
