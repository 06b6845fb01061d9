/*
 * Started service that handles each start request on a newly created thread. The thread downloads
 * the url to a fixed file, passes that path to AppManager for installing, and then stops the
 * service for that start id. A request without a url is stopped at once. Binding is not supported,
 * since onBind returns null.
 */
package hong.cai.main.service;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;

import hong.cai.util.AppManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本：把Intent的"url"下载到SD卡的Lottery/Lottery.apk（没有SD卡时为getFilesDir()/Lottery.apk），完成后安装
 */
public class UpDateService extends Service {

	private static final String TAG = "UpDateService";

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		// The intent can be null when the system restarts the service. START_NOT_STICKY, returned
		// on both paths, asks the system not to recreate the service with a null intent after it
		// is killed.
		final String url = intent == null ? null : intent.getStringExtra("url");
		if (url == null) {
			// stopSelf with a start id stops the service only if that id is the latest one, so a
			// newer download still running is not cut off.
			stopSelf(startId);
			return START_NOT_STICKY;
		}
		new Thread() {
			public void run() {
				File file = getUpdateFile();
				if (download(url, file)) {
					new AppManager(UpDateService.this);
					AppManager.install("00", file.getPath());
				}
				stopSelf(startId);
			}
		}.start();
		return START_NOT_STICKY;
	}

	private File getUpdateFile() {
		File updateDir;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			updateDir = new File(Environment.getExternalStorageDirectory(), "Lottery");
		} else {
			updateDir = getFilesDir();
		}
		// mkdirs returns false when the folder already exists. Its result is ignored, so a real
		// failure only surfaces later as a FileOutputStream exception.
		updateDir.mkdirs();
		return new File(updateDir, "Lottery.apk");
	}

	private boolean download(String url, File file) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// The 20 000 ms limit applies only to connecting; the read timeout is left at the
			// connection's default.
			conn.setConnectTimeout(20000);
			InputStream in = conn.getInputStream();
			try {
				OutputStream out = new FileOutputStream(file);
				try {
					byte[] buffer = new byte[4096];
					// read may return fewer bytes than the 4096-byte buffer holds and returns -1
					// at end of stream, so only len bytes are written each time.
					for (int len; (len = in.read(buffer)) != -1;) {
						out.write(buffer, 0, len);
					}
				} finally {
					out.close();
				}
			} finally {
				in.close();
			}
			return true;
		} catch (Exception e) {
			Log.e(TAG, "download failed", e);
			// Deleting the partial file on any failure keeps a truncated APK from being left at
			// the install path.
			file.delete();
			return false;
		} finally {
			// Runs on success and failure alike, after the streams have been closed.
			if (conn != null)
				conn.disconnect();
		}
	}
}
