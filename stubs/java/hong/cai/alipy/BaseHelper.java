// Stand-in for the Alipay mobile secure-pay client helper (log, dialogs); not the vendor's code.
package hong.cai.alipy;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

public class BaseHelper {

	public static void log(String tag, String info) {
		Log.i(tag, info);
	}

	public static void showDialog(Context context, String strTitle, String strText, int icon) {
		new AlertDialog.Builder(context).setIcon(icon).setTitle(strTitle).setMessage(strText)
				.setPositiveButton("确定", null).show();
	}

	public static ProgressDialog showProgress(Context context, CharSequence title,
			CharSequence message, boolean indeterminate, boolean cancelable) {
		return ProgressDialog.show(context, title, message, indeterminate, cancelable);
	}
}
