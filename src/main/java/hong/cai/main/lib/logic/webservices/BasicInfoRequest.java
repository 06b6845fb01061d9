package hong.cai.main.lib.logic.webservices;

import com.google.gson.Gson;

import hong.cai.main.lib.base.async.DataLoadCallBackProxy;
import hong.cai.main.lib.base.webservices.HCDefaultRunnable;
import hong.cai.main.lib.base.webservices.HCHttpRequestClient;
import hong.cai.main.lib.intf.OnBasicDataLoadListener;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Retrieve basic info of the lottery as a single object.
 * 
 * @param <T> Common object for the data as response
 * */
public class BasicInfoRequest<T> extends HCDefaultRunnable<T> {
    private HCHttpRequestClient mReq;
    private OnBasicDataLoadListener<T> mListener;
    private String mResponseDataKey;
    private Class<?> mResponseDataClass;

    /**@param action Action number.*/
    public BasicInfoRequest(String action) {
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
     * @param key Response's data [JSONObject] key;
     * @param reponseCls Response's data [JSONObject] object class
     * */
    public void setResponseDataFormat(String key, Class<T> reponseCls) {
        // Set before the request runs. getData reads the object under this key and converts it to
        // this class.
        mResponseDataKey = key;
        mResponseDataClass = reponseCls;
    }
    
    /**
     * Set basic data's loading back listener.
     * */
    public void setOnBasicDataLoadListener(OnBasicDataLoadListener<T> listener) {
        // The stored listener is the proxy from DataLoadCallBackProxy, not the one passed in.
        mListener = (OnBasicDataLoadListener<T>) DataLoadCallBackProxy.newInstance(listener);
    }

    @Override
    protected HCHttpRequestClient getHCHttpRequest() {
        return mReq;
    }

    @Override
    protected void onDataLoadErrorHappened(int errorCode, String errorMsg) {
        if (mListener != null) {
            mListener.onBaseDataLoadErrorHappened(errorCode, errorMsg);
        }
    }

    @Override
    protected void getData(JSONObject result) {
        JSONObject results;
        try {
            // If the key is missing or not an object, the JSONException is caught and neither
            // listener method is called.
            results = result.getJSONObject(mResponseDataKey);
            Gson gs = new Gson();
            // The class is held as Class<?>, so the result is assigned to T without a type check.
            T data = (T) gs.fromJson(results.toString(), mResponseDataClass);
            if (mListener != null) {
                mListener.onBaseDataLoaded(data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
