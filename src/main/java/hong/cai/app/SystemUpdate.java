/*
 * Decides whether to offer an app update by comparing the installed version code with a given one,
 * then asks the user through a dialog and either installs a cached package or queues a download. A
 * previously downloaded package is reused only when its version, recorded in SystemData, matches
 * the offered version; otherwise stale files are removed first. When the download finishes, the
 * callback records the new version and path in SystemData and starts the install. The static
 * download flag is shared by all instances, so checks made while a download runs do nothing.
 * checkForUpdate must set the version and URL before the dialog's positive button can start a
 * download.
 */
package hong.cai.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import hong.cai.data.SystemData;
import hong.cai.main.R;
import hong.cai.main.lib.base.async.HCRunnable;
import hong.cai.main.lib.base.network.DiscontinuityDownLoadUtil;
import hong.cai.main.lib.base.network.OnDownLoadListener;
import hong.cai.main.lib.base.system.HCApplication;
import hong.cai.main.lib.base.system.SystemUtil;
import hong.cai.main.lib.intf.IWebServicesUtil;
import hong.cai.util.AppManager;

import java.io.File;

/**
 * 
 * 升级管理器
 * 
 */
public class SystemUpdate implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener, OnDownLoadListener {

	/**
	 * 是否在下载状态
	 */
	private static boolean mIsDownLoading = false;

	/**
	 * Replaced by the focused activity in showUpdateDialog, and then cast to Activity, so by that
	 * point it must be an Activity.
	 */
	private Context mContext;
	private static final String TAG = "SystemUpdate";

	/**
	 * Version of the offered release, written as the cache version when a download completes.
	 */
	private int mVerCode;
	private String mApkUrl;

	/**
	 * True when a cached package of the right version exists; onClick uses it to choose install
	 * over download.
	 */
	private boolean mFromLocal;

	public SystemUpdate(Context con) {
		this.mContext = con;

	}

	/**
	 * 检查SD卡或者网络是否有包含新版本
	 * 
	 * @param verCode
	 */

	public void checkForUpdate(int verCode, String apkUrl) {
		Log.v(TAG, "checkForUpdate....isDownLoading:" + mIsDownLoading);
		if (!mIsDownLoading) {
			mVerCode = verCode;
			mApkUrl = apkUrl;
			Log.v(TAG, "verCode:" + verCode + ";The LocalVerCode:" + SystemUtil.getVerCode(mContext) + ";checkLocalfile:" + checkLocalFile()
			        + ";getCacheVerCode" + getCacheFileVersion());
			// Example: installed 5, offered 6 goes on; a cached version 6 sets mFromLocal, while a
			// cached 4 is deleted and the dialog then leads to a download.
			if (SystemUtil.getVerCode(mContext) < verCode) {
				if (checkLocalFile()) {
					if (getCacheFileVersion() == verCode) {
						mFromLocal = true;
					} else {
						deleteOldFile();
					}
				} else {
					// 第一次初始化，避免错误，清空所有的文件夹
					if (!SystemData.isCacheIsEverInited()) {
						deleteAllDownLoad();
					}
				}
				// 显示UI
				showUpdateDialog();
			} else {
				noUpdate();
			}
		}
	}

	/**
	 * 清空所有下载的文件
	 */
	private void deleteAllDownLoad() {
		// Only direct children are deleted; a missing, empty or unlistable folder is left alone.
		String path = DiscontinuityDownLoadUtil.SAVE_PATH;
		File file = new File(path);
		if (file.exists()) {
			File[] childFiles = file.listFiles();
			if (childFiles == null || childFiles.length == 0) {
				return;
			}
			for (File tmpFile : childFiles) {
				tmpFile.delete();
			}
		}
	}

	/**
	 * 删除原来的安装包
	 */
	private void deleteOldFile() {
		File file = new File(SystemData.getCacheFilePath());
		if (file.exists()) {
			file.delete();
			// Resetting the version to 0 makes checkLocalFile report no cached package.
			SystemData.saveCacheFileVersion(0);
		}

	}

	/**
	 * 暂无任何更新 1.暂无回调
	 */
	private void noUpdate() {
	}

	/**
	 * 下载新版本
	 * 
	 * @param apkUrl
	 */
	private void downloadApkFile(String apkUrl) {
		IWebServicesUtil utill = IWebServicesUtil.stub.getInstance();
		DownLoadRunable req = new DownLoadRunable(apkUrl);
		utill.addRequestTast(req);
		// The flag is set after queuing and blocks further checks until the download finishes or
		// the task ends without downloading.
		mIsDownLoading = true;
		Toast.makeText(HCApplication.getInstance(), R.string.update_notisy, Toast.LENGTH_SHORT).show();

	}

	/**
	 * 离线升级
	 */
	public void checkForUpdateOffLine() {
		if (checkLocalFile()) {
			mFromLocal = true;
			showUpdateDialog();
		} else {
			noUpdate();
		}
	}

	/**
	 * 显示是否升级的Dialog 1.没有回调
	 */
	private void showUpdateDialog() {
		// Prefers the focused activity so the dialog appears on the visible screen; if there is
		// none, the earlier context is kept.
		if (HCApplication.getInstance().getFocusableActivty() != null)
			mContext = HCApplication.getInstance().getFocusableActivty();
		if (mContext != null) {
			((Activity) mContext).runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// All three listeners are this object, but only the positive button acts; the
					// negative button and cancel do nothing.
					new AlertDialog.Builder(mContext).setTitle(R.string.update_prompt).setMessage(R.string.update_msg)
					        .setPositiveButton(R.string.update, SystemUpdate.this).setNegativeButton(R.string.later, SystemUpdate.this)
					        .setOnCancelListener(SystemUpdate.this).show();
				}
			});

		}
	}

	/**
	 * 升级本地APK
	 */
	private void updateApk() {
		new AppManager(mContext);
		AppManager.install("00", SystemData.getCacheFilePath());
	}

	/**
	 * 获取本地文件中APK的版本号
	 * 
	 * @return
	 */
	private int getCacheFileVersion() {
		return SystemData.getCacheFileVersion();

	}

	/**
	 * 检测SD卡上是否有新版本 1.可以不回调
	 * 
	 * @return
	 */
	private boolean checkLocalFile() {
		// 有待商榷 考虑SDCard功能
		return (SystemData.getCacheFileVersion() != 0);

	}

	/** 下载APK的执行类* */
	class DownLoadRunable extends HCRunnable {

		private String mUrl;
		private static final String DEFAULT_ID = "1";

		protected DownLoadRunable(String url) {
			super(TYPE_DOWNLOAD);
			mUrl = url;
		}

		@Override
		public void run() {
			// Marked before downloading so that later checks with no cached file do not wipe
			// partial downloads.
			SystemData.saveCacheIsEverInited(true);
			// DEFAULT_ID is passed as the download key, so every update download uses the same
			// key.
			DiscontinuityDownLoadUtil util = new DiscontinuityDownLoadUtil(DEFAULT_ID, mUrl, SystemUpdate.this);
			util.startDownLoadFormLoacalFile();
			// A failed download can be asked for again
			if (!util.isDownning())
				mIsDownLoading = false;
		}

	}

	/** ------------------------回调监听-------------------------- */

	/**
	 * 点击监听
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only the positive button acts: it installs the cached package or downloads from mApkUrl.
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			if (mFromLocal) {
				updateApk();
			} else {
				downloadApkFile(mApkUrl);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 点击是否更新 取消
	 */
	@Override
	public void onCancel(DialogInterface dialog) {
	}

	/**
	 * 下载完成
	 */
	@Override
	public void onDownLoadFinish(String loadKey, String filePath) {
		Log.v(TAG, "down finish....................");
		// Storing version and path lets the next checkForUpdate find a matching local file instead
		// of downloading again.
		SystemData.saveCacheFileVersion(mVerCode);
		SystemData.saveCacheFilePath(filePath);
		mIsDownLoading = false;
		updateApk();

	}

	/**
	 * 下载开始
	 */
	@Override
	public void onDownLoadStart(String loadKey, long tatalProgress) {

	}

	/**
	 * 下载进行更新
	 */
	@Override
	public void onProgressUpdate(String loadKey, long currentProgress) {
		Log.v(TAG, "download pro:" + currentProgress);
	}

}
