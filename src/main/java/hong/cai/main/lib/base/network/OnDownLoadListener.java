/*
 * Callbacks for one download id: start with total size, byte progress, and finish with the file
 * path.
 */
package hong.cai.main.lib.base.network;

public interface OnDownLoadListener {
	void onDownLoadStart(String id, long filesize);

	void onProgressUpdate(String id, long size);

	void onDownLoadFinish(String id, String path);
}
