/*
 * Untyped callback pair: success receives an ArrayList of unknown element type, failure an error
 * code and message.
 */
package hong.cai.main.lib.intf;

import java.util.ArrayList;

/**
 * ListRequestRunnable的回调
 */
public interface OnTextDataLoadListener {
	public void onTextDataLoaded(ArrayList<?> data);

	public void onTextDataLoadErrorHappened(int errorCode, String errorMsg);
}
