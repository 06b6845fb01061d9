/*
 * Thin wrapper over ProgressDialog.show: the message-only form passes an empty title, and each
 * call creates and shows a new dialog.
 */
package hong.cai.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 显示进度框，返回已显示的ProgressDialog，由调用者dismiss
 */
public class ProgressDlg {

	public ProgressDialog showProgress(Context ctx, String message) {
		return showProgress(ctx, "", message);
	}

	public ProgressDialog showProgress(Context ctx, String title, String message) {
		return ProgressDialog.show(ctx, title, message);
	}
}
