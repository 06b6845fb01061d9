package hong.cai.test;

import java.util.ArrayList;

import hong.cai.main.lib.intf.OnBasicDataLoadListener;
import hong.cai.main.lib.intf.OnListDataLoadListener;

/** Catches what a request hands its listener: the data, or the error code and message. */
public class Reply<T> implements OnBasicDataLoadListener<T>, OnListDataLoadListener<T> {
	public T data;
	public ArrayList<T> list;
	public Integer errorCode;
	public String errorMsg;

	public boolean done() {
		return data != null || list != null || errorCode != null;
	}

	/** Waits for the reply (see AppTest.waitFor) and returns this. */
	public Reply<T> await() {
		AppTest.waitFor(this::done);
		return this;
	}

	@Override
	public void onBaseDataLoaded(T d) {
		data = d;
	}

	@Override
	public void onListDataLoaded(ArrayList<T> d) {
		list = d;
	}

	@Override
	public void onBaseDataLoadErrorHappened(int code, String msg) {
		errorCode = code;
		errorMsg = msg;
	}

	@Override
	public void onListDataLoadErrorHappened(int code, String msg) {
		onBaseDataLoadErrorHappened(code, msg);
	}
}
