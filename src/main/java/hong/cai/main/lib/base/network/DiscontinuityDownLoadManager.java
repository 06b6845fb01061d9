/*
 * Keeps one registry of downloads per process, keyed by id, and uses it to start, pause and resume
 * transfers. The registry registers itself as each transfer's listener, so a finish report removes
 * that entry. Creating a transfer and starting it both run network I/O on the calling thread.
 * Pause is therefore meant to be called from another thread.
 */
package hong.cai.main.lib.base.network;

import java.util.HashMap;

public class DiscontinuityDownLoadManager implements OnDownLoadListener {
	public final static int FLAG_NEW_DOWN_LOAD = 0X0;
	public final static int FLAG_PAUSE = 0X1;
	public final static int FLAG_RESUME = 0X2;
	public final static int FLAG_DOWN_FROM_LOACAL_FILE = 0X3;

	/**
	 * Guarded by synchronizing on the map itself. Starting a new download under an existing id
	 * replaces the earlier entry.
	 */
	private HashMap<String, DiscontinuityDownLoadUtil> mDownLoads = new HashMap<String, DiscontinuityDownLoadUtil>();

	private static DiscontinuityDownLoadManager mInstance;

	private DiscontinuityDownLoadManager() {
	}

	/**
	 * Created lazily. The synchronized keyword makes concurrent first calls share a single
	 * instance.
	 */
	public synchronized static DiscontinuityDownLoadManager getInstance() {
		if (mInstance == null) {
			mInstance = new DiscontinuityDownLoadManager();
		}
		return mInstance;
	}

	/**
	 * The entry is registered before the start call. That call runs the whole transfer here and
	 * returns only on finish, pause or failure, so a pause from another thread can already find
	 * it.
	 */
	public void downLoadFile(String id, String url) {
		DiscontinuityDownLoadUtil util = new DiscontinuityDownLoadUtil(id, url,
				this);
		synchronized (mDownLoads) {
			mDownLoads.put(id, util);
		}
		util.startNewDownLoad();
	}

	public void downLoadFileFromLocalFile(String id, String url) {
		DiscontinuityDownLoadUtil util = new DiscontinuityDownLoadUtil(id, url,
				this);
		synchronized (mDownLoads) {
			mDownLoads.put(id, util);
		}
		util.startDownLoadFormLoacalFile();
	}

	public void pauseDownLoad(String appid) {
		DiscontinuityDownLoadUtil util = null;
		synchronized (mDownLoads) {
			util = mDownLoads.get(appid);
		}
		// isDownning only reads the flag. A pause is seen by the transfer loop between 4 KB reads.
		if (util != null && util.isDownning()) {
			util.pause();
		}
	}

	public void resumeDownLoad(String appid) {
		DiscontinuityDownLoadUtil util = null;
		synchronized (mDownLoads) {
			util = mDownLoads.get(appid);
		}
		// resume runs the transfer again on this calling thread and blocks until it stops.
		if (util != null && !util.isDownning()) {
			util.resume();
		}
	}

	/**
	 * Start and progress reports are ignored by the registry.
	 */
	@Override
	public void onDownLoadStart(String id, long fileSize) {
	}

	@Override
	public void onProgressUpdate(String id, long size) {
	}

	/**
	 * Dropping the entry makes later pause or resume calls for this id do nothing.
	 */
	@Override
	public void onDownLoadFinish(String id, String path) {
		synchronized (mDownLoads) {
			mDownLoads.remove(id);
		}
	}
}
