/*
 * Base for background reads whose outcome is routed in two steps. doInBackground runs doReader
 * and, on failure, records the kind of exception in a field. onPostExecute, back on the UI thread,
 * uses that field to pick exactly one handler. The default handlers all end in doException, which
 * closes the dialog if a subclass set one and shows a toast.
 */
package hong.cai.app;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import hong.cai.main.R;

import java.io.IOException;
import java.net.SocketTimeoutException;

/**
 * 读取任务：doReader在后台线程执行，成功时在UI线程调用doComplet，
 * 出错时按异常类型调用doSocketTimeoutException/doIOException/doException
 */
public abstract class ReaderTast<A, B, C> extends AsyncTask<A, B, C> {

	protected HcActivity activity;

	protected ProgressDialog dialog;

	/**
	 * Stays null on success, and that null is what makes onPostExecute call doComplet.
	 */
	private ExceptionType exceptionType;

	public ReaderTast(HcActivity activity) {
		this.activity = activity;
	}

	public abstract C doReader(A... params) throws SocketTimeoutException, IOException, Exception;

	public abstract void doComplet(C result);

	@Override
	protected C doInBackground(A... params) {
		// SocketTimeoutException extends IOException, so its catch must come first, or timeouts
		// would be reported as plain I/O failures.
		try {
			return doReader(params);
		} catch (SocketTimeoutException se) {
			se.printStackTrace();
			exceptionType = ExceptionType.SocketTimeoutException;
		} catch (IOException ie) {
			ie.printStackTrace();
			exceptionType = ExceptionType.IOException;
		} catch (Exception e) {
			e.printStackTrace();
			exceptionType = ExceptionType.Exception;
		}
		// Reached only after a failure; the null result is then ignored, because onPostExecute
		// calls an error handler instead of doComplet.
		return null;
	}

	@Override
	protected void onPostExecute(C result) {
		if (exceptionType == null) {
			doComplet(result);
		} else if (exceptionType == ExceptionType.SocketTimeoutException) {
			doSocketTimeoutException();
		} else if (exceptionType == ExceptionType.IOException) {
			doIOException();
		} else {
			doException();
		}
	}

	/** 默认：关闭进度框，提示网络不好 */
	public void doException() {
		if (dialog != null) {
			dialog.dismiss();
		}
		Toast.makeText(activity, R.string.bad_internet, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Overridable per failure kind; by default, timeout and I/O failures both behave exactly like
	 * doException.
	 */
	public void doIOException() {
		doException();
	}

	public void doSocketTimeoutException() {
		doException();
	}
}
