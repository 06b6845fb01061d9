/*
 * Base task for one request: run sends the request a subclass builds, parses the reply as JSON and
 * branches on its errorCode. Any exception while sending or parsing, including a missing errorCode
 * key, is reported as ERROR_NETWORK. getData and onDataLoadErrorHappened are called on the same
 * thread that runs run.
 */
package hong.cai.main.lib.base.webservices;

import hong.cai.main.lib.base.async.HCRunnable;

import org.json.JSONObject;

/**
 * 执行getHCHttpRequest()的请求，回复 {"errorCode":0,"errorMsg":"",...} 交给getData，
 * errorCode非0或网络失败交给onDataLoadErrorHappened，二者只调用其一
 */
public abstract class HCDefaultRunnable<T> extends HCRunnable {

	/** 网络或回复格式错误 */
	public static final int ERROR_NETWORK = -1;
	public static final String ERROR_NETWORK_MSG = "-1网络连接失败";

	public HCDefaultRunnable() {
		// TYPE_DEFAULT makes IWebServicesUtil.stub place this task in the default pool.
		super(TYPE_DEFAULT);
	}

	@Override
	public void run() {
		JSONObject result;
		int errorCode;
		try {
			result = new JSONObject(getHCHttpRequest().execute());
			// getInt throws when the key is absent or not numeric, which sends the reply into the
			// network-error branch.
			errorCode = result.getInt("errorCode");
		} catch (Exception e) {
			e.printStackTrace();
			onDataLoadErrorHappened(ERROR_NETWORK, ERROR_NETWORK_MSG);
			return;
		}
		// optString yields an empty string when the server sends no errorMsg, so the callback
		// never receives null from this path.
		if (errorCode != 0)
			onDataLoadErrorHappened(errorCode, result.optString("errorMsg"));
		else
			getData(result);
	}

	protected abstract HCHttpRequestClient getHCHttpRequest();

	protected abstract void getData(JSONObject result);

	protected abstract void onDataLoadErrorHappened(int errorCode, String errorMsg);
}
