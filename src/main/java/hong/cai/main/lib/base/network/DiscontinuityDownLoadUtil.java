/*
 * Downloads one URL into a file under external storage and writes at an offset, so a stopped
 * transfer can continue with an HTTP Range request. The constructor asks the server for the total
 * size. startDownLoad opens a connection, requests bytes from the start offset, writes each chunk
 * through RandomAccessFile, and reports start, progress and finish to the listener. pause sets a
 * volatile flag that the loop reads. resume clears the flag and reruns the transfer on the calling
 * thread.
 */
package hong.cai.main.lib.base.network;

import android.os.Environment;
import android.util.Log;

import hong.cai.main.lib.base.io.FileManagerUtil;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class DiscontinuityDownLoadUtil {
	/**
	 * 超时时间为30秒
	 */
	private static final int TIME_OUT = 30 * 1000;
	/**
	 * 缓冲区大小为4Kb
	 */
	private static final int BUF_SIZE = 4 * 1024;

	private static final String TAG = "DiscontinuityDownLoadUtil";

	/**
	 * Bytes written during the current run only; it is reset to 0 at each start.
	 */
	private long mDownLoadSize;

	/**
	 * Total size from Content-Length, or 0 when the server does not report one.
	 */
	private long mFileSize;

	/**
	 * File offset where the current run began. Adding mDownLoadSize gives the number of bytes now
	 * in place.
	 */
	private long mFileStartPos;

	// 存储目录
	public final static String SAVE_PATH = Environment
			.getExternalStorageDirectory() + "/hobo/download/";

	private String mFileId;

	private String mFileUrl;

	private String mFilePath;

	private OnDownLoadListener mListener;

	/**
	 * Volatile so that a pause from another thread is seen by the read loop.
	 */
	private volatile boolean mPauseFlag;

	public DiscontinuityDownLoadUtil(String fileId, String fileUrl,
			OnDownLoadListener lis) {
		mFileId = fileId;
		mFileUrl = fileUrl;
		mListener = lis;
		// A network round trip happens inside the constructor.
		mFileSize = getFileSize();
	}

	private long getFileSize() {
		HttpURLConnection connection = getConnection(mFileUrl);
		if (connection == null) {
			return 0;
		}
		// getContentLength returns -1 when the length is unknown or exceeds Integer.MAX_VALUE;
		// both cases become 0 below.
		long fileSize = connection.getContentLength();
		connection.disconnect();
		if (fileSize < 0) {
			fileSize = 0;
		}
		return fileSize;
	}

	public void startDownLoadFormLoacalFile() {
		mFilePath = SAVE_PATH + mFileUrl.substring(mFileUrl.lastIndexOf("/") + 1);
		File file = FileManagerUtil.getLocalFile(SAVE_PATH,
				mFileUrl.substring(mFileUrl.lastIndexOf("/") + 1));
		if (file != null) {
			// startDownLoad recomputes the offset as mDownLoadSize + mFileStartPos. mDownLoadSize
			// is still 0 on a fresh object, so a 1000-byte file leads to Range bytes=1000-.
			mFileStartPos = file.length();
			startDownLoad();
		}
	}

	public void startNewDownLoad() {
		startDownLoad();
	}

	private void startDownLoad() {
		Log.v(TAG, "Thread id" + Thread.currentThread().getId());

		// Folds the previous run into the offset before zeroing the counter. A run that began at
		// 1000 and wrote 500 resumes with bytes=1500-.
		mFileStartPos = getDownLoadedSize();
		mDownLoadSize = 0;
		HttpURLConnection connection = null;
		RandomAccessFile randomAccessFile = null;
		InputStream iStream = null;

		try {
			connection = getConnection(mFileUrl);
			// Reports the total size, not the remaining bytes, and 0 when the size is unknown.
			mListener.onDownLoadStart(mFileId, mFileSize);

			byte[] buffer;
			int length = 0;

			mFilePath = SAVE_PATH + mFileUrl.substring(mFileUrl.lastIndexOf("/") + 1);

			File file = FileManagerUtil.getLocalFile(SAVE_PATH,
					mFileUrl.substring(mFileUrl.lastIndexOf("/") + 1));

			if (file != null) {
				// Mode "rwd" makes each write of content go to storage synchronously.
				randomAccessFile = new RandomAccessFile(file, "rwd");
				// The header must be set before getInputStream, which sends the request.
				connection.setRequestProperty("Range", "bytes=" + mFileStartPos
						+ "-");
				iStream = connection.getInputStream();
				// A 200 status instead of 206 means the server sent the whole body. Writing then
				// restarts at offset 0 and progress counts from the beginning.
				if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
					mFileStartPos = 0;
				}
				randomAccessFile.seek(mFileStartPos);
				buffer = new byte[BUF_SIZE];
				// The flag is checked once per read, so a pause takes effect after the current
				// read returns.
				while (!mPauseFlag) {
					length = iStream.read(buffer);
					// 读取完成
					if (length == -1) {
						break;
					}
					randomAccessFile.write(buffer, 0, length);
					mDownLoadSize += length;
					// Progress is the absolute byte count. After resuming at 1500, the first full
					// chunk reports 1500 + 4096.
					mListener.onProgressUpdate(mFileId, mFileStartPos
							+ mDownLoadSize);
				}

				// A paused or short transfer does not report finish. Only a byte total equal to
				// the reported size, or a completed read of unknown size, does.
				if (mDownLoadSize + mFileStartPos == mFileSize
						|| (mFileSize == 0 && length == -1)) {
					mListener.onDownLoadFinish(mFileId, mFilePath);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A broken-off transfer stops as a pause does, so that it can be resumed
			mPauseFlag = true;
		} finally {
			try {
				Log.v(TAG, "Down Over:");
				if (iStream != null) {
					iStream.close();
				}
				if (randomAccessFile != null) {
					randomAccessFile.close();
				}
				connection.disconnect();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * True until pause() is called or a transfer fails, including before any transfer has
	 * started.
	 */
	public boolean isDownning() {
		return !mPauseFlag;
	}

	public void pause() {
		Log.v(TAG, "pause................................");
		mPauseFlag = true;
	}

	/**
	 * Runs the transfer synchronously. The caller stays blocked until it finishes, pauses or
	 * fails.
	 */
	public void resume() {
		mPauseFlag = false;
		startDownLoad();
	}

	/**
	 * Returns null if the URL is malformed or opening fails. It routes through the proxy that
	 * NetworkUtil detected, when one is set. The timeout bounds only the connect phase.
	 */
	private HttpURLConnection getConnection(String mFileUrl) {
		HttpURLConnection connection = null;
		try {
			URL url = new URL(mFileUrl);

			if (NetworkUtil.proxy != null) {
				Log.v(TAG, "use proxy.....................");
				connection = (HttpURLConnection) url
						.openConnection(NetworkUtil.proxy);
			} else {
				connection = (HttpURLConnection) url.openConnection();
			}

			connection.setConnectTimeout(TIME_OUT);

			connection.setRequestMethod("GET");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return connection;
	}

	private long getDownLoadedSize() {
		return mDownLoadSize + mFileStartPos;
	}
}
