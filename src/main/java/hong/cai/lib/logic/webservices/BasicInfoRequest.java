/*
 * A generic request runnable. It sends one action through an HCHttpRequestClient, takes the value
 * under one key of the JSON response, and turns it into an object of a configured class with Gson.
 * It overrides HCDefaultRunnable's hooks: getHCHttpRequest supplies the client, getData converts
 * the response, and onDataLoadErrorHappened forwards errors. Callers set the params, the response
 * key and class, and a listener before the request runs.
 */
package hong.cai.lib.logic.webservices;

import com.google.gson.Gson;

import hong.cai.main.lib.base.async.DataLoadCallBackProxy;
import hong.cai.main.lib.base.webservices.HCDefaultRunnable;
import hong.cai.main.lib.base.webservices.HCHttpRequestClient;
import hong.cai.main.lib.intf.OnBasicDataLoadListener;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返回数据为基本信息类型
 * 
 */
public class BasicInfoRequest<T> extends HCDefaultRunnable<T> {
	private String mResponseDataKey;
	private Class<?> mResponseDataClass;
	private HCHttpRequestClient mReq;
	private OnBasicDataLoadListener<T> mListener;

	public BasicInfoRequest(String action) {
		mReq = new HCHttpRequestClient(action);
	}

	public void setParams(LinkedHashMap<String, String> params) {
		mReq.setParams(params);
	}

	public void addParam(String key, String value) {
		mReq.addParam(key, value);
	}

	public void setParams(Object params) {
		mReq.setParams(params);
	}

	/**
	 * Both the key and the class must be set before getData runs; Gson needs the class to build T.
	 */
	public void setResponseDataFormat(String key, Class<T> reponseCls) {
		mResponseDataKey = key;
		mResponseDataClass = reponseCls;
	}

	/**
	 * The stored listener is the proxy returned by DataLoadCallBackProxy.newInstance, not the one
	 * passed in.
	 */
	public void setOnBasicDataLoadListener(OnBasicDataLoadListener<T> listener) {
		mListener = (OnBasicDataLoadListener<T>) DataLoadCallBackProxy
				.newInstance(listener);
	}

	@Override
	protected HCHttpRequestClient getHCHttpRequest() {
		return mReq;
	}

	@Override
	protected void onDataLoadErrorHappened(int errorCode, String errorMsg) {
		if (mListener != null)
			mListener.onBaseDataLoadErrorHappened(errorCode, errorMsg);
	}

	@Override
	protected void getData(JSONObject result) {
		try {
			// A missing key is reported as a successful load with null data, not as an error.
			if (result.has(mResponseDataKey)) {
				Object results = result.get(mResponseDataKey);

				Gson gs = new Gson();
				// The value's JSON text is reparsed by Gson into mResponseDataClass. The cast to T
				// is unchecked.
				T data = (T) gs.fromJson(results.toString(), mResponseDataClass);
				if (mListener != null)
					mListener.onBaseDataLoaded(data);
			}else {
				if (mListener != null)
					mListener.onBaseDataLoaded(null);
			}
		} catch (JSONException e) {
			// A JSONException is only logged, so the listener receives neither data nor an error.
			e.printStackTrace();
		}

	}

}
