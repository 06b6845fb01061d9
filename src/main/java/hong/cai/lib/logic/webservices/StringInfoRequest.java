/*
 * A request that returns the value under one fixed response key as a plain string, with no Gson
 * conversion. The key is set in the constructor. Parameters can be set or added before the request
 * runs, and the listener is wrapped by DataLoadCallBackProxy. Errors from the request layer go to
 * onStringDataLoadErrorHappened.
 */
package hong.cai.lib.logic.webservices;

import hong.cai.main.lib.base.async.DataLoadCallBackProxy;
import hong.cai.main.lib.base.webservices.HCDefaultRunnable;
import hong.cai.main.lib.base.webservices.HCHttpRequestClient;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class StringInfoRequest extends HCDefaultRunnable {
	private String mResponseDataKey;
	private Class<?> mResponseDataClass;
	private HCHttpRequestClient mReq;
	private OnStringDataLoadListener mListener;

	public StringInfoRequest(String action,String responseKey) {
		mReq = new HCHttpRequestClient(action);
		mResponseDataKey = responseKey;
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

	public void setOnStringDataLoadListener(OnStringDataLoadListener listener) {
		mListener = (OnStringDataLoadListener) DataLoadCallBackProxy
				.newInstance(listener);
	}

	@Override
	protected HCHttpRequestClient getHCHttpRequest() {
		return mReq;
	}

	@Override
	protected void onDataLoadErrorHappened(int errorCode, String errorMsg) {
		if (mListener != null)
			mListener.onStringDataLoadErrorHappened(errorCode, errorMsg);
	}

	@Override
	protected void getData(JSONObject result) {
		try {
			// A missing key produces no callback at all, unlike BasicInfoRequest, which reports
			// null.
			if (result.has(mResponseDataKey)) {
				String results = result.getString(mResponseDataKey);

				if (mListener != null)
					mListener.onStringDataLoaded(results);
			}
		} catch (JSONException e) {
			// A JSONException is only logged, and neither listener method is called.
			e.printStackTrace();
		}

	}

}
