/*
 * Turns sets and lists of lottery numbers into display strings and parses such strings back into
 * sorted sets or ordered lists. The builders share one layout: numbers are joined by the
 * full-width comma "，" or by single spaces, "+" or " +" separates groups, and a trailing separator
 * is trimmed at the end. The parsers reverse that layout, where a "|" splits the leading numbers
 * from the trailing numbers. The only state is the type passed to the constructor, which controls
 * zero-padding in the two getStrategy methods that format a single group.
 */
package hong.cai.data;

import hong.cai.util.LotteryType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class StrategyBuilder {
    /**
     * Only the value 1 changes behaviour: numbers below 10 are then written without a leading "0".
     */
    private int loType;

    public StrategyBuilder() {
        loType = 0;
    }

    public StrategyBuilder(int type) {
        loType = type;
    }

    /**
     * The layout depends on the number of sets; counts other than 1, 2, 3, 5 or 7 fall through
     * every branch and return "". Output order follows each set's iterator.
     */
    public String getStrategy(Set<Integer>... sets) {

        StringBuilder sbBuilder = new StringBuilder();
        if (sets.length == 1) {
            for (Iterator<Integer> iterator = sets[0].iterator(); iterator.hasNext(); ) {
                int num = iterator.next();
                if (num < 10) {
                    if (loType == 1) {
                        sbBuilder.append(num).append("，");
                    } else {
                        sbBuilder.append("0").append(num).append("，");
                    }

                } else {
                    sbBuilder.append(num).append("，");
                }
            }
        }

        // Numbers are zero-padded and comma-joined, and " +" follows every set. Tracing {1,2},{3}:
        // "01，02 +", then "01，02 +03 +", and the final trim leaves "01，02 +03 ".
        if (sets.length == 2) {
            for (int i = 0; i < sets.length; i++) {
                for (Iterator<Integer> iterator = sets[i].iterator(); iterator.hasNext(); ) {
                    int num = iterator.next();
                    if (num < 10) {
                        sbBuilder.append("0").append(num).append("，");
                    } else {
                        sbBuilder.append(num).append("，");
                    }
                }
                if (sbBuilder.length() != 0)
                    sbBuilder.deleteCharAt(sbBuilder.length() - 1);
                sbBuilder.append(" +");
            }
        }

        // Within a set, numbers are joined by spaces; sets are joined by "，" and an empty set
        // leaves an empty slot, e.g. {1,2},{3},{} gives "1 2，3，".
        if (sets.length == 3) {
            for (int i = 0; i < sets.length; i++) {
                for (Iterator<Integer> iterator = sets[i].iterator(); iterator.hasNext(); ){
                    int num = iterator.next();
                    sbBuilder.append(num).append(" ");
                }
                if (!sets[i].isEmpty())
                    sbBuilder.deleteCharAt(sbBuilder.length() - 1);
                sbBuilder.append("，");
            }
        }

        if (sets.length == 5) {
            for (int i = 0; i < sets.length; i++) {
                for (Iterator<Integer> iterator = sets[i].iterator(); iterator.hasNext(); ){
                    int num = iterator.next();
                    sbBuilder.append(num).append(" ");
                }
                if (!sets[i].isEmpty())
                    sbBuilder.deleteCharAt(sbBuilder.length() - 1);
                sbBuilder.append("，");
            }
        }

        if (sets.length == 7) {
            for (int i = 0; i < sets.length; i++) {
                for (Iterator<Integer> iterator = sets[i].iterator(); iterator.hasNext(); ){
                    int num = iterator.next();
                    sbBuilder.append(num).append(" ");
                }
                if (!sets[i].isEmpty())
                    sbBuilder.deleteCharAt(sbBuilder.length() - 1);
                sbBuilder.append("，");
            }
        }
        // Removes the one trailing separator left by whichever branch ran; an empty builder is
        // left alone.
        if (sbBuilder.length() != 0)
            sbBuilder.deleteCharAt(sbBuilder.length() - 1);
        return sbBuilder.toString();
    }

    /**
     * Uses the same space-within and comma-between layout as the 3, 5 and 7 set cases, for any
     * number of sets and without padding; getWei reads one position back out of it.
     */
    public String getStrategyTXZX(Set<Integer>... sets) {

        StringBuilder sbBuilder = new StringBuilder();

        for (int i = 0; i < sets.length; i++) {
            for (Iterator<Integer> iterator = sets[i].iterator(); iterator.hasNext(); ){
                int num = iterator.next();
                sbBuilder.append(num).append(" ");
            }
            if (!sets[i].isEmpty())
                sbBuilder.deleteCharAt(sbBuilder.length() - 1);
            sbBuilder.append("，");
        }

        if (sbBuilder.length() != 0)
            sbBuilder.deleteCharAt(sbBuilder.length() - 1);
        return sbBuilder.toString();
    }

    /**
     * Flattens every set into one comma-joined list with no grouping and no padding, e.g.
     * {1},{2,3} gives "1，2，3".
     */
    public String getStrategyTXHZ(Set<Integer>... sets) {

        StringBuilder sbBuilder = new StringBuilder();

        for (int i = 0; i < sets.length; i++) {
            for (Iterator<Integer> iterator = sets[i].iterator(); iterator.hasNext(); ){
                int num = iterator.next();
                sbBuilder.append(num).append("，");
            }
        }

        if (sbBuilder.length() != 0)
            sbBuilder.deleteCharAt(sbBuilder.length() - 1);
        return sbBuilder.toString();
    }

    /**
     * 前二 前二组选的号码组合串
     */
    public String getQian2Strategy(Set<Integer>... sets) {

        // Same layout as getStrategyTXZX, but numbers below 10 get a leading "0", e.g. {1,12},{5}
        // gives "01 12，05".
        StringBuilder sbBuilder = new StringBuilder();

        for (int i = 0; i < sets.length; i++) {
            for (Iterator<Integer> iterator = sets[i].iterator(); iterator.hasNext(); ) {
                int num = iterator.next();
                if (num < 10) {
                    sbBuilder.append("0").append(num).append(" ");
                } else {
                    sbBuilder.append(num).append(" ");
                }
            }
            if (!sets[i].isEmpty())
                sbBuilder.deleteCharAt(sbBuilder.length() - 1);
            sbBuilder.append("，");
        }

        if (sbBuilder.length() != 0)
            sbBuilder.deleteCharAt(sbBuilder.length() - 1);
        return sbBuilder.toString();
    }

    /**
     * Same format as the single-set case of getStrategy(Set...), but it keeps the list's order and
     * any duplicates.
     */
    public String getStrategy(List<Integer> nums) {
        StringBuilder sbBuilder = new StringBuilder();

        for (Iterator<Integer> iterator = nums.iterator(); iterator.hasNext(); ){
            int num = iterator.next();
            if (num < 10) {
                if (loType == 1) {
                    sbBuilder.append(num).append("，");
                } else {
                    sbBuilder.append("0").append(num).append("，");
                }

            } else {
                sbBuilder.append(num).append("，");
            }
        }

        if (sbBuilder.length() != 0)
            sbBuilder.deleteCharAt(sbBuilder.length() - 1);

        return sbBuilder.toString();
    }

    public String getStrategyWithAdd(List<Integer> nums, int type) {

        // A type matching neither branch returns "". Both branches always zero-pad, whatever the
        // constructor type.
        StringBuilder sbBuilder = new StringBuilder();

        // type 0: last number goes after the plus sign
        if (type == LotteryType.SSQ_TYPE) {
            // An empty list makes nums.get(-1) throw. For example, [1,12,7] gives "01，12+07".
            for (int i = 0; i < (nums.size() - 1); i++) {
                int num = nums.get(i);
                if (num < 10) {
                    sbBuilder.append("0").append(num).append("，");
                } else {
                    sbBuilder.append(num).append("，");
                }
            }

            if (sbBuilder.length() != 0)
                sbBuilder.deleteCharAt(sbBuilder.length() - 1);

            int blue = nums.get(nums.size() - 1);
            if (blue < 10) {
                sbBuilder.append("+").append("0").append(blue);
            } else {
                sbBuilder.append("+").append(blue);
            }
        }

        // type 4: last two numbers go after the plus sign
        if (type == LotteryType.DLT_TYPE) {
            // For example, [3,15,8,11] gives "03，15+08，11". A list with one element makes
            // nums.get(-1) throw.
            for (int i = 0; i < (nums.size() - 2); i++) {
                int num = nums.get(i);
                if (num < 10) {
                    sbBuilder.append("0").append(num).append("，");
                } else {
                    sbBuilder.append(num).append("，");
                }
            }

            if (sbBuilder.length() != 0)
                sbBuilder.deleteCharAt(sbBuilder.length() - 1);

            sbBuilder.append("+");

            for (int i = (nums.size() - 2); i < nums.size(); i++) {
                int blue = nums.get(i);
                if (blue < 10) {
                    sbBuilder.append("0").append(blue).append("，");
                } else {
                    sbBuilder.append(blue).append("，");
                }
            }
            if (sbBuilder.length() != 0)
                sbBuilder.deleteCharAt(sbBuilder.length() - 1);

        }
        return sbBuilder.toString();
    }

    public Set<Integer> getStrategyRedSet(String strategy) {

        // Only the text before the first "|" is read. The TreeSet sorts the numbers and collapses
        // duplicates.
        String[] setStrings = strategy.split("\\|");
        Set<Integer> sets = new TreeSet<>();

        String[] redStrings = setStrings[0].trim().split("，");
        // An empty or blank leading part yields an empty set, not a parse error; any other
        // non-numeric piece throws NumberFormatException.
        if (redStrings[0].equals("")) {
            return sets;
        }
        for (int i = 0; i < redStrings.length; i++) {
            if (i < redStrings.length)
                sets.add(Integer.parseInt(redStrings[i].trim()));
        }

        return sets;
    }

    public Set<Integer> getStrategySet(String strategy) {
        // The whole string is parsed, so an empty string reaches Integer.parseInt("") and throws
        // NumberFormatException.
        String[] setStrings = strategy.split("，");
        Set<Integer> sets = new TreeSet<>();

        for (int i = 0; i < setStrings.length; i++) {
            sets.add(Integer.parseInt(setStrings[i].trim()));
        }

        return sets;
    }

    public List<Integer> getStrategyList(String strategy) {
        // Unlike getStrategySet, this keeps the input order and the duplicates.
        String[] setStrings = strategy.split("，");
        List<Integer> list = new ArrayList<>();

        for (int i = 0; i < setStrings.length; i++) {
            list.add(Integer.parseInt(setStrings[i].trim()));
        }
        return list;
    }

    public Set<Integer> getBlueSet(String strategy) {

        Set<Integer> resultSet = new TreeSet<Integer>();

        // String.split drops trailing empty strings, so "1，2|" yields one part and an empty set; a
        // second "|" gives three parts and also an empty set.
        String[] laString = strategy.split("\\|");
        if (laString.length == 2) {
            String[] buleBalls = laString[1].trim().split("，");
            for (int i = 0; i < buleBalls.length; i++) {
                resultSet.add(Integer.parseInt(buleBalls[i].trim()));
            }
            return resultSet;
        }

        return resultSet;
    }

    public int getBlueNum(String strategy) {
        // Only the last comma segment is inspected. For example, "1，2，3|9" gives 9, and a string
        // with no "|" in that segment gives 0.
        String[] setStrings = strategy.split("，");

        int blue = 0;

        for (int i = 0; i < setStrings.length; i++) {

            if (i == (setStrings.length - 1)) {

                String[] laString = setStrings[i].trim().split("\\|");
                if (laString.length == 2) {
                    blue = Integer.parseInt(laString[1].trim());
                }
            }
        }

        return blue;
    }

    /**
     * Same as {@link #getBlueNum(String)}.
     */
    public int getUnusual(String strategy) {
        return getBlueNum(strategy);
    }

    /**
     * Same as {@link #getStrategyRedSet(String)}.
     */
    public Set<Integer> getUsual(String strategy) {
        return getStrategyRedSet(strategy);
    }

    public Set<Integer> getWei(String strategy, int wei) {
        Set<Integer> qianWeiSet = new TreeSet<>();
        String[] strategys = strategy.split("，");
        // Picks the slot at index wei from the layout that getStrategyTXZX builds; an index past
        // the last slot throws ArrayIndexOutOfBoundsException, and an empty slot makes parseInt
        // throw.
        String[] geStrings = strategys[wei].split(" ");

        for (int i = 0; i < geStrings.length; i++) {
            qianWeiSet.add(Integer.parseInt(geStrings[i].trim()));
        }
        return qianWeiSet;
    }

    public Set<Integer> get3DZu3(String strategy) {
        // Sorted and de-duplicated, so "3，1，3" gives {1,3}.
        Set<Integer> zu3Set = new TreeSet<>();
        String[] strategys = strategy.split("，");

        for (int i = 0; i < strategys.length; i++) {
            zu3Set.add(Integer.parseInt(strategys[i].trim()));
        }
        return zu3Set;
    }

    public Set<Integer> get3DZu6(String strategy) {
        return get3DZu3(strategy);
    }
}
