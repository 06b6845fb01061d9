/*
 * Holds one lottery bet as a list of number sets, one set per position, along with an order type
 * name and a numeric type code that match the constant pairs. getBalls returns an empty set for
 * positions not yet filled, and setBalls either replaces an existing position or appends a new
 * one. The getBallString overloads format one position's numbers joined by a separator, with
 * optional zero padding and an optional limit on how many are shown.
 */
package hong.cai.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 投注号码
 *
 */
public class BallOrder implements Serializable {
	private static final long serialVersionUID = 1587620084093365973L;
	private String orderType;
	private int orderTypeValue;

	public static final int ORDER_TYPE_ZHIXUAN = 0;
	public static final int ORDER_TYPE_ZUSAN = 1;
	public static final int ORDER_TYPE_ZULIU = 2;
	public static final int ORDER_TYPE_ZUXUAN_HEZHI = 3;
	public static final String ORDER_TYPE_NAME_ZHIXUAN = "直选";
	public static final String ORDER_TYPE_NAME_ZUSAN = "组三";
	public static final String ORDER_TYPE_NAME_ZULIU = "组六";
	public static final String ORDER_TYPE_NAME_ZUXUAN_HEZHI = "组选和值";

	private List<Set<Integer>> allBalls;

	/**
	 * size is only the initial capacity; the list starts empty.
	 */
	public BallOrder(int size) {
		this.allBalls = new ArrayList<Set<Integer>>(size);
	}

	public List<Set<Integer>> getAllBalls() {
		return allBalls;
	}

	public void setAllBalls(List<Set<Integer>> allBalls) {
		this.allBalls = allBalls;
	}

	public int getBallsCount(int position) {
		return getBalls(position).size();
	}

	public Set<Integer> getBalls(int position) {
		// For a position past the end, a new empty set is returned that is not stored, so anything
		// added to it is lost.
		return allBalls.size() > position ? allBalls.get(position) : new HashSet<Integer>();
	}

	/**
	 * When position is at or past the end, the set is appended at the current end; for example,
	 * position 5 on a two-element list lands at index 2.
	 */
	public void setBalls(int position, Set<Integer> balls) {
		if (allBalls.size() > position) {
			this.allBalls.set(position, balls);
		} else {
			this.allBalls.add(balls);
		}
	}

	public String getBallString(int position, String dot) {
		return getBallString(getBalls(position), dot, 0, true);
	}

	public String getBallString(int position, String dot, boolean leadingZero) {
		return getBallString(getBalls(position), dot, 0, leadingZero);
	}

	public String getBallString(int position, String dot, int amount) {
		return getBallString(getBalls(position), dot, amount, true);
	}

	/**
	 * Example: set {3, 12}, dot ",", amount 0, padding on gives "03,12"; amount 1 gives only the
	 * first number. The order follows the set's iteration order, and an amount of 0 or less means
	 * all.
	 */
	private String getBallString(Set<Integer> ballSet, String dot, int amount, boolean onDigitLeadingZero) {
		StringBuffer sb = new StringBuffer();
		dot = dot == null ? "" : dot;

		if (ballSet.size() > 0) {
			if (amount <= 0)
				amount = ballSet.size();

			int count = 0;
			for (Integer i : ballSet) {
				if (count >= amount)
					break;
				if (onDigitLeadingZero){
					if(i <= 9){
						sb.append("0" + i + dot);
					}else{
						sb.append(i + dot);
					}
				} else
					sb.append(i + dot);
				count++;
			}

			// Removes only the last character, which is the trailing separator when dot is one
			// character long.
			if (dot.length() > 0)
				sb.deleteCharAt(sb.length() - 1);
		}

		return sb.toString();
	}

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public int getOrderTypeValue() {
		return orderTypeValue;
	}

	public void setOrderTypeValue(int orderTypeValue) {
		this.orderTypeValue = orderTypeValue;
	}
}
