/*
 * Callback pair used by StringInfoRequest, for a raw string value or an error code and message.
 */
package hong.cai.lib.logic.webservices;

public interface OnStringDataLoadListener {
	public void onStringDataLoadErrorHappened(int errorCode, String errorMsg);

	public void onStringDataLoaded(String result);
}
