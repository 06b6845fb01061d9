package hong.cai.main.lib.logic.classes;

import hong.cai.main.lib.intf.OnAddRandBetListener;

/**
 * All the lotteries extends this class, otherwise implments {@link OnAddRandBetListener} interface.
 * */
public abstract class HCLottery implements OnAddRandBetListener{
    /**the call back listener key*/
    public static final String KEY = "hong.cai.lib.intf.OnAddRandBetListener";
    /**The lottery's play type*/
    protected int mPlayType;
    /**Set play type*/
    public void setPlayType(int type){
        // CQSSC uses this value as an index into its label array, so it must be a play type valid
        // for the subclass.
        mPlayType = type;
    }
    /**Get the play type*/
    public int getPlayType(){
        return mPlayType;
    }
    
    /**Get the value strings currently*/
    public abstract String[] getBetsResult();
}
