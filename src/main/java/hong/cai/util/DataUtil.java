/*
 * Copies a set of integers into a new TreeSet, which iterates in ascending order and rejects null
 * elements.
 */
package hong.cai.util;

import java.util.Set;
import java.util.TreeSet;

public class DataUtil {

	/**
	 * 复制一份选号，之后改动选号不影响已生成的注单
	 */
	public static Set<Integer> copySetFrom(Set<Integer> src) {
		return new TreeSet<Integer>(src);
	}

}
