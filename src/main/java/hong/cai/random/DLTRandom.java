/*
 * Draws random picks for a five-plus-two number game. getRedNums collects five distinct values in
 * 1..35 and getBlueNums two distinct values in 1..12. getAllNums joins the two, front values
 * first. Each set is a TreeSet ordered by the inherited IntComparator, so values come out
 * ascending.
 */
package hong.cai.random;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;

/**
 * 大乐透随机数号码生成器
 * 
 * @Description
 * 
 */
public class DLTRandom extends IntComparator {

	/**
	 * @Description 获取前区号码
	 */
	public Set<Integer> getRedNums() {
		Random random = new Random();
		Set<Integer> red = new TreeSet<Integer>(this);
		// The set drops duplicates, so the loop keeps drawing until five distinct values exist;
		// nextInt(35)+1 spans 1..35.
		while (red.size() < 5) {
			red.add(random.nextInt(35) + 1);
		}
		return red;
	}

	/**
	 * @Description 获取后区号码
	 */
	public Set<Integer> getBlueNums() {
		Random random = new Random();
		Set<Integer> blue = new TreeSet<Integer>(this);
		while (blue.size() < 2) {
			blue.add(random.nextInt(12) + 1);
		}
		return blue;
	}

	/**
	 * @Description 获取全部号码，即前区+后区
	 */
	public List<Integer> getAllNums() {
		List<Integer> lists = new ArrayList<Integer>();
		Iterator<Integer> iterator1 = getRedNums().iterator();
		Iterator<Integer> iterator2 = getBlueNums().iterator();
		// The back values are appended after every front value, so indexes 5 and 6 of the list
		// hold them.
		while (iterator1.hasNext())
			lists.add(iterator1.next());
		while (iterator2.hasNext())
			lists.add(iterator2.next());
		return lists;
	}

}
