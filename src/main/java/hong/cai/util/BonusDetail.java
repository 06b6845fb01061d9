/*
 * Splits a prize detail string whose entries alternate between hit count and prize money. It
 * returns the data as a sorted map, a list of counts, or a list of amounts. Every method splits on
 * the full-width comma "，", not the ASCII one.
 */
package hong.cai.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 
 * 
 * 奖金详情处理
 * 
 */
public class BonusDetail {

	/**
	 * @param detail
	 *            奖金详情，奇为命中数目，偶数为该命中奖项钱数
	 * @return 处理好的奖金详情map，key为命中个数，value为奖金
	 */
	public static Map<Integer, Long> getDetail(String detail) {
		Map<Integer, Long> map = new TreeMap<Integer, Long>();
		// Example: "5，100，4，10" gives {4=10, 5=100}, since TreeMap sorts keys ascending. A
		// repeated hit count keeps the last amount.
		String[] contents = detail.split("，");
		// Steps two entries at a time. An odd entry count makes contents[i + 1] throw
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < contents.length; i++, i++) {
			Integer key = Integer.parseInt(contents[i].trim());
			Long value = Long.parseLong(contents[i + 1].trim());
			map.put(key, value);
		}

		return map;
	}
	
	/**
	 * @param detail
	 *            奖金详情，奇为命中数目
	 * @return 返回当前注数列表
	 */
	public static List<Integer> getDetailZhuShu(String detail) {
		List<Integer> zhuShuList = new ArrayList<Integer>();
		String[] contents = detail.split("，");
		// Takes entries 0, 2, 4 and so on; "5，100，4，10" gives [5, 4] in input order.
		for (int i = 0; i < contents.length; i++, i++) {
			Integer key = Integer.parseInt(contents[i].trim());
			zhuShuList.add(key);
		}
		return zhuShuList;
	}
	
	/**
	 * @param detail
	 *            奖金详情，奇为命中数目，偶数为该命中奖项钱数
	 * @return 返回当前注数金额列表
	 */
	public static List<Long> getDetailMoney(String detail) {
		List<Long> moneyList = new ArrayList<Long>();
		String[] contents = detail.split("，");
		// Starting at 1 takes every second entry; "5，100，4，10" gives [100, 10].
		for (int i = 1; i < contents.length; i++, i++) {
			Long money = Long.parseLong(contents[i].trim());
			moneyList.add(money);
		}
		return moneyList;
	}
}
