/*
 * Callback pair: success receives an ArrayList of T, failure receives an error code and message.
 */
package hong.cai.main.lib.intf;

import java.util.ArrayList;

/**
 * 列表请求的回调
 */
public interface OnListDataLoadListener<T> {
	public void onListDataLoaded(ArrayList<T> data);

	public void onListDataLoadErrorHappened(int errorCode, String errorMsg);
}
