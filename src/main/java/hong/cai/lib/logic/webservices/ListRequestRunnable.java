/*
 * An abstract base for list requests. The subclass supplies the HTTP client and getResponseData,
 * and getData stores the parsed list in mDatas before passing it to an OnTextDataLoadListener.
 * Unlike the Info requests, the listener is stored as given, without DataLoadCallBackProxy.
 */
package hong.cai.lib.logic.webservices;

import hong.cai.main.lib.base.webservices.HCDefaultRunnable;
import hong.cai.main.lib.intf.OnTextDataLoadListener;

import java.util.ArrayList;

import org.json.JSONObject;

public abstract class ListRequestRunnable extends HCDefaultRunnable {
	private OnTextDataLoadListener mDataLoadListener;
	private int mStartIndex;
	private int mCount;
	private ArrayList<?> mDatas;

	public void setLoadIndex(int startIndex, int count) {
		mStartIndex = startIndex;
		this.mCount = count;
	}

	public void setOnDataLoadListener(OnTextDataLoadListener lis) {
		mDataLoadListener = lis;
	}

	@Override
	protected void onDataLoadErrorHappened(int errorCode, String errorMsg) {
		if (mDataLoadListener != null)
			mDataLoadListener.onTextDataLoadErrorHappened(errorCode, errorMsg);
	}

	@Override
	protected void getData(JSONObject result) {
		// Whatever the subclass returns is passed on unchanged, including an empty list on a parse
		// failure.
		mDatas = getResponseData(result);
		if (mDataLoadListener != null)
			mDataLoadListener.onTextDataLoaded(mDatas);
	}

	protected abstract ArrayList<?> getResponseData(JSONObject result);

}
