/*
 * Same setup as BasicInfoRequest, but the configured key must hold a JSON array. Each element is
 * converted with Gson into the configured class, and the whole list goes to an
 * OnListDataLoadListener wrapped by DataLoadCallBackProxy. Errors from the request layer go to
 * onListDataLoadErrorHappened. A missing or non-array key causes no callback at all.
 */
package hong.cai.lib.logic.webservices;

import android.util.Log;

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

public class ListInfoRequest<T> extends HCDefaultRunnable {
	private String mResponseDataKey;
	private Class<?> mResponseDataClass;
	private HCHttpRequestClient mReq;
	private OnListDataLoadListener<T> mListener;

	public ListInfoRequest(String action) {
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

	public void setResponseDataFormat(String key, Class<T> reponseCls) {
		mResponseDataKey = key;
		mResponseDataClass = reponseCls;
	}

	public void setOnListDataLoadListener(OnListDataLoadListener<T> listener) {
		mListener = (OnListDataLoadListener<T>) DataLoadCallBackProxy
				.newInstance(listener);
	}

	@Override
	protected HCHttpRequestClient getHCHttpRequest() {
		return mReq;
	}

	@Override
	protected void onDataLoadErrorHappened(int errorCode, String errorMsg) {
		if (mListener != null)
			mListener.onListDataLoadErrorHappened(errorCode, errorMsg);
	}

	@Override
	protected void getData(JSONObject result) {
		// Logs the full response at verbose level under the tag "TEST".
		Log.v("TEST", "getData...length:" + result.length() + ";result:"
				+ result.toString());
		ArrayList<T> data = new ArrayList<T>();
		try {
			// getJSONArray throws if the key is missing or is not an array. The catch below then
			// skips the listener entirely.
			JSONArray results = result.getJSONArray(mResponseDataKey);
			Log.v("TEST", "getData in...length:" + results.length() + ";result:"
					+ results.toString());
			int length = results.length();

			Gson gs = new Gson();
			// Each element is turned back into JSON text and parsed separately, so the list keeps
			// the array's order.
			for (int i = 0; i < length; ++i) {
				String str = results.getJSONObject(i).toString();
				Log.v("TEST", "str:" + str);
				gs.fromJson(str, mResponseDataClass);
				data.add((T) gs.fromJson(results.getJSONObject(i).toString(),
						mResponseDataClass));
			}

			// The listener is called once with the whole list. An empty array gives an empty list.
			if (mListener != null)
				mListener.onListDataLoaded(data);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
}
