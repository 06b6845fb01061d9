// Stand-in for the UnionPay UPOMP plug-in's utilities; not the vendor's code.
package com.unionpay.upomp.bypay.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

public class Utils {

	/** Package of the app's R, where the plug-in's resources are looked up. */
	public static String packageName;

	private static View sKeyboard;

	public static void setPackageName(String name) {
		packageName = name;
	}

	/** Value of R.<type>.<name> of the package given; 0 when there is none. */
	public static int getResourceId(String packageName, String type, String name) {
		try {
			return Class.forName(packageName + ".R$" + type).getField(name).getInt(null);
		} catch (Exception e) {
			return 0;
		}
	}

	/** The plug-in's input keyboard; the stand-in has no keys, it gives an empty, hidden panel. */
	public static View createKeyboard(Activity activity) {
		sKeyboard = new LinearLayout(activity);
		sKeyboard.setVisibility(View.GONE);
		return sKeyboard;
	}

	/** Shows the keyboard made last. */
	public static void showKeyboard() {
		if (sKeyboard != null)
			sKeyboard.setVisibility(View.VISIBLE);
	}

	/** Shows the hint of an input field (the one of id viewId at anchor, at most maxLength characters); a and b are null from all callers. */
	public static void showInputHint(Context context, View anchor, int viewId, int maxLength, boolean flag,
			Object a, Object b, String hint) {
		Toast.makeText(context, hint, Toast.LENGTH_SHORT).show();
	}

	/** Hides one view and shows the other, which takes the focus. */
	public static void switchViews(View hidden, View shown) {
		hidden.setVisibility(View.GONE);
		shown.setVisibility(View.VISIBLE);
		shown.requestFocus();
	}
}
