/*
 * Base for lottery types. It holds the selected play-type index that subclasses switch on and
 * declares the three methods that turn the current selection into display lines, a value string
 * and a play code.
 */
package hong.cai.classes;

import hong.cai.main.OnAddRandBetListener;

public abstract class HCLottery implements OnAddRandBetListener {
    protected int mPlayTypeIndex;
    public static final int MODE_SINGLE=1;
    public String mPeriodNumber;

    public void setPlayTypeIndex(int position) {
        mPlayTypeIndex=position;
    }

    public int getPlayTypeIndex(){
        return mPlayTypeIndex;
    }

    public abstract String[] getBetsResult();

    public abstract String getBetsValue();

    public abstract int getPlayType();

    public static final String KEY="hong.cai.lib.intf.OnAddRandBetListener";

}
