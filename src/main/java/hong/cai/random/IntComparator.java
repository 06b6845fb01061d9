/*
 * Orders Integers ascending; the generators pass themselves as the comparator of their TreeSets.
 */
package hong.cai.random;

import java.util.Comparator;

/**
 * @Description for Set<Integer> treeset order 
 */
public class IntComparator implements Comparator<Integer> {

	@Override
	public int compare(Integer object1, Integer object2) {
		// Both arguments are unboxed, so a null element throws NullPointerException.
		return object1 > object2 ? 1 : (object1.intValue() == object2.intValue()) ? 0 : -1;
	}
}
