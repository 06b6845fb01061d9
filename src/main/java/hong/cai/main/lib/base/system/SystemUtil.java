/*
 * Looks up this app's own package info through PackageManager with no extra flags and returns its
 * versionCode.
 */
package hong.cai.main.lib.base.system;

import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;

public class SystemUtil {

	/**
	 * 本应用的versionCode，取不到时为0
	 */
	public static int getVerCode(Context ctx) {
		try {
			return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			return 0;
		}
	}
}
