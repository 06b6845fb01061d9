package hong.cai.main.lib.logic.webservices;

import hong.cai.main.lib.base.webservices.HCDefaultRunnable;
import hong.cai.main.lib.intf.OnTextDataLoadListener;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Parent class of the list web service runnables, to sync data.
 * */
public abstract class ListRequestRunnable extends HCDefaultRunnable{
    /**The call back listener*/
    private OnTextDataLoadListener mDataLoadListener;
    /**Start position to load*/
    private int mStartIndex;
    /**Load count*/
    private int mCount;
    /**Text datas list*/
    private ArrayList<?> mDatas;
    
    /**
     * Set load data start position and number of records,
     * only make sense when the data is in batches
     * @param startIndex The start index number
     * @param count The total data count current
     * */
    public void setLoadIndex(int startIndex, int count){
        mStartIndex = startIndex;
        mCount = count;
    }
    
    /**
     * Set text data loading listener when request task is finished.
     * @param lis Listens when the text data loads success/fail.
     * */
    public void setOnDataLoadListener(OnTextDataLoadListener lis){
        // Stored as given, unlike the other requests, which wrap their listener in
        // DataLoadCallBackProxy.
        mDataLoadListener = lis;
    }
    
    @Override
    protected void onDataLoadErrorHappened(int errorCode, String errorMsg) {
        if(mDataLoadListener != null){
            mDataLoadListener.onTextDataLoadErrorHappened(errorCode, errorMsg);
        }
    }
    
    /**
     * Get end data list, for the same data request would get different response data, child class should override
     * @param result The return value after request task run
     * */
    protected abstract ArrayList<?> getResponseData(JSONObject result);

    @Override
    protected void getData(JSONObject result){
        // The subclass parses the response. Whatever it returns, null included, is kept and passed
        // on unchanged.
        mDatas = getResponseData(result);
        if(mDataLoadListener != null){
            mDataLoadListener.onTextDataLoaded(mDatas);
        }
    }
}
