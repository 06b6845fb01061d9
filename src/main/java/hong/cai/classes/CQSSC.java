/*
 * Turns a player's picks for a five-position digit lottery into display lines and a submission
 * string, and builds random bets; the play-type index inherited from HCLottery chooses the
 * behaviour. Callers set the index and call setBetSrc before getBetsResult or getBetsValue,
 * because both read mBetSrcStr and mCount without checking them. Direct and group display lines
 * fill unused leading positions with "- " up to five slots. For direct play, getValue fills the
 * result array recursively, and its calls share the mIndex cursor.
 */
package hong.cai.classes;

import android.util.Log;

import hong.cai.main.R;
import hong.cai.main.lib.base.system.HCApplication;

import java.util.Random;

public class CQSSC extends HCLottery{
    private static final String TAG="CQSSC";

    public static final int PLAY_TYPE_ONE_NUM_INDEX=0;
    public static final int PLAY_TYPE_TWO_DIRECT_INDEX=1;
    public static final int PLAY_TYPE_TWO_GROUP_INDEX=2;
    public static final int PLAY_TYPE_THREE_DIRECT_INDEX=3;
    public static final int PLAY_TYPE_FIVE_DIRECT_INDEX=4;
    public static final int PLAY_TYPE_FIVE_UNION_INDEX=5;
    public static final int PLAY_TYPE_SINGLE_DOUBLE_INDEX=6;

    /**
     * Label resource ids in the same order as the PLAY_TYPE_*_INDEX constants, so entry 6 labels
     * index 6.
     */
    public static final int[] TYPE_LABELS={
        R.string.one_num,
        R.string.two_num_direct,
        R.string.two_num_group,
        R.string.three_num_direct,
        R.string.five_num_direct,
        R.string.five_num_groud,
        R.string.odd_and_even
    };

    private int[] mLabelsResIds=new int[]{R.string.big,R.string.small,R.string.single,R.string.double_num};
    /**
     * Maps a play-type index to the code that getPlayType returns; for example, index 2 gives 11
     * and index 5 gives 10.
     */
    private int[] PLAY_TYPES=new int[]{0,1,11,2,3,10,12};

    /**
     * Number of slots in a bet line; shorter selections are left-padded with "- " to reach it.
     */
    private static final int MAX_LENGTH=5;
    private static final int NUM_COUNT=10;
    private static final int RAND_COUNT=1;

    /**
     * One string per selected position, with each char as one pick; mCount is the combination
     * count that the caller supplies to size the direct-play result array.
     */
    private String[] mBetSrcStr;
    private int mCount;

    public void setBetSrc( String[] srcs,int count){
        mBetSrcStr=srcs;
        mCount=count;
    }

    /**
     * Dispatches on mPlayTypeIndex; an index outside 0..6 matches no case and returns null.
     */
    public String[] getBetsResult(){
        String[] result=null;
        switch (mPlayTypeIndex){
            case PLAY_TYPE_ONE_NUM_INDEX:
            case PLAY_TYPE_TWO_DIRECT_INDEX:
            case PLAY_TYPE_THREE_DIRECT_INDEX:
            case PLAY_TYPE_FIVE_DIRECT_INDEX:
            case PLAY_TYPE_FIVE_UNION_INDEX:
                result=getDirectSelectResult();
                break;
            case PLAY_TYPE_TWO_GROUP_INDEX:
                result=getGroupSelectResult();
                break;
                case PLAY_TYPE_SINGLE_DOUBLE_INDEX:
                result=getSingleDoubleSelectResult();
                break;
        }
        return result;
    }

    public String getBetsValue(){
        String result=null;
        switch (mPlayTypeIndex){
            case PLAY_TYPE_ONE_NUM_INDEX:
            case PLAY_TYPE_TWO_DIRECT_INDEX:
            case PLAY_TYPE_THREE_DIRECT_INDEX:
            case PLAY_TYPE_FIVE_DIRECT_INDEX:
            case PLAY_TYPE_FIVE_UNION_INDEX:
                result=getDirectSelectBetsValue();
                break;
            case PLAY_TYPE_TWO_GROUP_INDEX:
                result=getGroupSelectBetsValue();
                break;
            case PLAY_TYPE_SINGLE_DOUBLE_INDEX:
                result=getSingleDoubleSelectBetsValue();
                break;
        }
        return result;
    }

    /**
     * Walks positions from last to first, maps each char through getSepValue, and joins picks with
     * "," and positions with "-". For example, {"大","小双"} gives "1,4-2". Every string must be
     * non-empty, or charAt(length-1) throws.
     */
    private String getSingleDoubleSelectBetsValue() {
        String value="";
        for (int i=mBetSrcStr.length-1;i>=0;i--){
            for (int j=0;j<mBetSrcStr[i].length()-1;j++){
                value+=getSepValue(mBetSrcStr[i].charAt(j))+",";
            }
            value+=getSepValue(mBetSrcStr[i].charAt(mBetSrcStr[i].length()-1));
            if (i>0){
                value+="-";
            }
        }
        return value;
    }

    /**
     * Any char other than the three tested maps to "5".
     */
    private String getSepValue(char ch) {
        return ch=='大'?"2":ch=='小'?"1":ch=='双'?"4":"5";
    }

    /**
     * Reads only the first position's string and zero-pads each digit, so "135" gives "01,03,05".
     */
    private String getGroupSelectBetsValue() {
        String value="";
        for (int j=0;j<mBetSrcStr[0].length()-1;j++){
            value+="0"+mBetSrcStr[0].charAt(j)+",";
        }
        value+="0"+mBetSrcStr[0].charAt(mBetSrcStr[0].length()-1);
        return value;
    }

    /**
     * Same layout as the single/double value, but each digit gets a "0" prefix; {"12","3"} gives
     * "03-01,02".
     */
    private String getDirectSelectBetsValue() {
        String value="";
        for (int i=mBetSrcStr.length-1;i>=0;i--){
            for (int j=0;j<mBetSrcStr[i].length()-1;j++){
                value+="0"+mBetSrcStr[i].charAt(j)+",";
            }
            value+="0"+mBetSrcStr[i].charAt(mBetSrcStr[i].length()-1);
            if (i>0){
                value+="-";
            }
        }
        return value;
    }

    /**
     * Pairs every char of position 1 with every char of position 0, with position 1 written first;
     * lengths 2 and 2 give 4 lines. Needs at least two position strings.
     */
    private String[] getSingleDoubleSelectResult() {
        String[] vaules=new String[mBetSrcStr[0].length()*mBetSrcStr[1].length()];
        int index=0;
        for (int i=0;i<mBetSrcStr[0].length();i++){
            for (int j=0;j<mBetSrcStr[1].length();j++){
                vaules[index++]=String.valueOf(mBetSrcStr[1].charAt(j))+" "+String.valueOf(mBetSrcStr[0].charAt(i));
            }
        }
        return vaules;
    }

    /**
     * Emits every unordered pair from the first string, n*(n-1)/2 lines; "123" gives "- - - 1 2",
     * "- - - 1 3", "- - - 2 3".
     */
    private String[] getGroupSelectResult() {
        String[] values = new String[mBetSrcStr[0].length() * (mBetSrcStr[0].length() - 1)/2];
        int index=0;
        for (int i=0;i<mBetSrcStr[0].length();i++){
            for (int j=i+1;j<mBetSrcStr[0].length();j++){
                values[index++]="- - - "+mBetSrcStr[0].charAt(i)+" "+mBetSrcStr[0].charAt(j);
            }
        }
        return values;
    }

    /**
     * Returns null when any position string ends with "-"; otherwise it pads one "- " per absent
     * leading position and expands the cartesian product of the picks through getValue.
     */
    private String[] getDirectSelectResult() {
        for (int i=0;i<mBetSrcStr.length;i++){
            if (mBetSrcStr[i].endsWith("-")){
                return null;
            }
        }
        // mCount must equal the product of the position string lengths, because getValue writes
        // exactly that many lines.
        String[] values = new String[mCount];
        mIndex=0;
        String pre="";
        for (int i=mBetSrcStr.length;i<MAX_LENGTH;i++){
            pre+="- ";
        }
        getValue(mBetSrcStr.length-1, pre, values);
        return values;
    }
    /**
     * Write cursor shared by the recursive getValue calls; getDirectSelectResult resets it before
     * each expansion.
     */
    private int mIndex;
    /**
     * Recurses from the last position down to index 0, appending each pick to the prefix, and
     * stores the finished line once index drops below 0. For example, {"12","3"} with three pad
     * slots yields "- - - 3 1 " and "- - - 3 2 ".
     */
    private void getValue(int index,String prefix,String[] result){
        Log.v(TAG,"index:"+index+";str:"+prefix);
        if (index<0){
            result[mIndex++]=prefix;
        }
        else{
            for (int i=0;i<mBetSrcStr[index].length();i++){
                String tmpStr=prefix+mBetSrcStr[index].charAt(i)+" ";
                getValue(index-1, tmpStr,result);
            }
        }
    }

    /**
     * Builds one random bet, so RAND_COUNT is passed as the count; an out-of-range index returns
     * null.
     */
    @Override
    public SimpleBetInfo onAddRandBet() {
        SimpleBetInfo bet=null;
        switch (mPlayTypeIndex){
            case PLAY_TYPE_ONE_NUM_INDEX:
                bet=getRandNum(1);
                break;
            case PLAY_TYPE_TWO_DIRECT_INDEX:
                bet=getRandNum(2);
                break;
            case PLAY_TYPE_TWO_GROUP_INDEX:
                bet=getRandGroupNum(2);
                break;
            case PLAY_TYPE_THREE_DIRECT_INDEX:
                bet=getRandNum(3);
                break;
            case PLAY_TYPE_FIVE_DIRECT_INDEX:
                bet=getRandNum(5);
                break;
            case PLAY_TYPE_FIVE_UNION_INDEX:
                bet=getRandNum(5);
                break;
            case PLAY_TYPE_SINGLE_DOUBLE_INDEX:
                bet=getRandSingleDouble();
                break;
        }
        return bet;
    }

    /**
     * Draws the two labels independently, so the same label can appear twice; they are joined with
     * a space.
     */
    private SimpleBetInfo getRandSingleDouble() {
        String value="";
        Random rand=new Random();
        value=HCApplication.getInstance().getString(mLabelsResIds[rand.nextInt(mLabelsResIds.length)]);
        value+=" "+HCApplication.getInstance().getString(mLabelsResIds[rand.nextInt(mLabelsResIds.length)]);
        return new SimpleBetInfo(value, mPlayTypeIndex, RAND_COUNT);
    }

    /**
     * Pads MAX_LENGTH-count slots, then appends count digits 0-9 with repeats allowed; count 2 can
     * give "- - - 4 4 ".
     */
    private SimpleBetInfo getRandNum(int count){
        String value="";
        for(int i=count;i<MAX_LENGTH;i++){
            value+="- ";
        }
        Random rand=new Random();
        for (int i=0;i<count;i++){
            value+=rand.nextInt(NUM_COUNT)+" ";
        }
        return new SimpleBetInfo(value, mPlayTypeIndex, RAND_COUNT);
    }

    /**
     * Redraws any digit already in the string, so the count digits are distinct; count must not
     * exceed NUM_COUNT, or the loop cannot finish.
     */
    private SimpleBetInfo getRandGroupNum(int count) {
        String value="";
        for(int i=count;i<MAX_LENGTH;i++){
            value+="- ";
        }
        Random rand=new Random();
        for (int i=0;i<count;i++){
            int num=rand.nextInt(NUM_COUNT);
            if (value.contains(String.valueOf(num))){
                i--;
            }
            else{
                value+=num+" ";
            }
        }
        return new SimpleBetInfo(value, mPlayTypeIndex, RAND_COUNT);
    }

    private SimpleBetInfo getRandTwoNum(){
        Random rand=new Random();
        String value="- - -"+rand.nextInt(NUM_COUNT)+rand.nextInt(NUM_COUNT);
        return new SimpleBetInfo(value, mPlayTypeIndex, RAND_COUNT);
    }

    private SimpleBetInfo getRandOneNum(){
        Random rand=new Random();
        String value="- - - -"+rand.nextInt(NUM_COUNT);
        return new SimpleBetInfo(value, mPlayTypeIndex, RAND_COUNT);
    }

    /**
     * Looks up the current index in PLAY_TYPES; an index outside 0..6 throws
     * ArrayIndexOutOfBoundsException.
     */
    @Override
    public int getPlayType() {
        return PLAY_TYPES[mPlayTypeIndex];
    }

}
