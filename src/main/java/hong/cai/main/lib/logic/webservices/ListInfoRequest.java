package hong.cai.main.lib.logic.webservices;

import com.google.gson.Gson;

import hong.cai.main.lib.base.async.DataLoadCallBackProxy;
import hong.cai.main.lib.base.webservices.HCDefaultRunnable;
import hong.cai.main.lib.base.webservices.HCHttpRequestClient;
import hong.cai.main.lib.intf.OnListDataLoadListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Retrieve detail list info of the lottery.
 * 
 * @param <T> Common object for the data as response
 * */
public class ListInfoRequest<T> extends HCDefaultRunnable {
    private HCHttpRequestClient mReq;
    private OnListDataLoadListener<T> mListener;
    private String mResponseDataKey;
    private Class<?> mResponseDataClass;

    /** Action number. */
    public ListInfoRequest(String action) {
        mReq = new HCHttpRequestClient(action);
    }

    public void setParams(LinkedHashMap<String, String> map) {
        mReq.setParams(map);
    }

    /**@param key Params' key.
     * @param value Params's value.*/
    public void addParam(String key, String value) {
        mReq.addParam(key, value);
    }

    /**If there are too many params, you can set param object*/
    public void setParams(Object object) {
        mReq.setParams(object);
    }
    
    /**
     * @param key Response's data [JSONArray] key;
     * @param reponseCls Response's data [JSONArray] object class, and convert 'JSONArray' to list object.
     * */
    public void setResponseDataFormat(String key, Class<T> reponseCls) {
        mResponseDataKey = key;
        mResponseDataClass = reponseCls;
    }
    
    /**
     * Set list data's loading back listener.
     * */
    public void setOnListDataLoadListener(OnListDataLoadListener<T> listener) {
        // The stored listener is the proxy from DataLoadCallBackProxy, not the one passed in.
        mListener = (OnListDataLoadListener<T>) DataLoadCallBackProxy.newInstance(listener);
    }

    @Override
    protected HCHttpRequestClient getHCHttpRequest() {
        return mReq;
    }

    @Override
    protected void onDataLoadErrorHappened(int errorCode, String errorMsg) {
        if (mListener != null) {
            mListener.onListDataLoadErrorHappened(errorCode, errorMsg);
        }
    }

    @Override
    protected void getData(JSONObject result) {
        JSONArray results;
        // An empty array still reaches the listener as an empty list.
        ArrayList<T> data = new ArrayList<T>();
        try {
            // If the key is missing, the JSONException is caught and neither listener method is
            // called.
            results = result.getJSONArray(mResponseDataKey);
            int length = results.length();
            Gson gs = new Gson();
            for (int i = 0; i < length; i++) {
                // Each element must be a JSON object. One non-object element throws, the whole
                // list is dropped, and no callback is made.
                data.add((T) gs.fromJson(results.getJSONObject(i).toString(), mResponseDataClass));
            }
            if (mListener != null) {
                mListener.onListDataLoaded(data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
