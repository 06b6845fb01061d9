/*
 * Hands a package archive at a given path to the system installer view. Before doing so, it
 * records the package name read from the archive against the caller's id. The application instance
 * from HCApplication supplies both the package manager and the context that starts the activity.
 */
package hong.cai.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import hong.cai.main.lib.base.system.HCApplication;

import java.io.File;
import java.util.HashMap;

public class AppManager {

	/**
	 * Installing this application with this flag set replaces any existing
	 * application that is already installed with the same package.
	 */
	public static final int INSTALL_REPLACE_EXISTING = 0x00000002;

	private File mTmpFile;

	private static final String TAG = "PackInstaller";

	/**
	 * Static, so every instance and the static install method share one map. It maps the package
	 * name read from an archive to the id passed to install. A repeat package name keeps the
	 * latest id.
	 */
	private static HashMap<String, String> mPackageInfo = new HashMap<String, String>();

	private static Context mContext;

	public AppManager(Context pContext) {
		mContext = pContext;
	}

	public static void install(String pId, String pPath) {
		Log.v(TAG, "THE PATH:" + pPath);
		PackageInfo packageInfo = HCApplication.getInstance()
				.getPackageManager()
				.getPackageArchiveInfo(pPath, PackageManager.GET_ACTIVITIES);
		// If the archive cannot be read, no mapping is stored, but the installer is still
		// launched.
		if (packageInfo != null) {
			String packageName = packageInfo.applicationInfo.packageName;
			Log.v(TAG, "packageName:" + packageName);
			mPackageInfo.put(packageName, pId);
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Needed because the activity is started from the application context, not from an
		// Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(new File(pPath)),
				"application/vnd.android.package-archive");
		HCApplication.getInstance().startActivity(intent);
	}
}
