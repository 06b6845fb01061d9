/*
 * Callback pair: one method receives the loaded object, the other an error code and message.
 */
package hong.cai.main.lib.intf;

/**
 * 单个对象请求的回调
 */
public interface OnBasicDataLoadListener<T> {
	public void onBaseDataLoaded(T data);

	public void onBaseDataLoadErrorHappened(int errorCode, String errorMsg);
}
