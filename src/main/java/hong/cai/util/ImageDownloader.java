/*
 * Singleton that loads images into ImageViews. A cache hit is shown immediately. Otherwise an
 * AsyncTask fetches the bitmap, and back on the UI thread caches it and sets it only if the view's
 * latest requested url still matches. The view-to-url map is weak, so views that are gone do not
 * stay referenced by it.
 */
package hong.cai.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 网络图片异步下载到 ImageView，内存中缓存最近的图片
 */
public class ImageDownloader {

	private static ImageDownloader instance;

	/**
	 * LruCache's default sizeOf counts entries, so 16 means sixteen bitmaps whatever their pixel
	 * size.
	 */
	private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(16);
	/** 每个 ImageView 最后要显示的地址；复用的 View 只显示最后一次请求的图 */
	private final Map<ImageView, String> targets = new WeakHashMap<ImageView, String>();

	public static synchronized ImageDownloader getInstance() {
		if (instance == null) {
			instance = new ImageDownloader();
		}
		return instance;
	}

	/**
	 * @param placeholder 下载完成前显示的图，可为 null
	 */
	public void download(final String url, final ImageView target, Drawable placeholder) {
		if (placeholder != null) {
			target.setImageDrawable(placeholder);
		}
		if (url == null || url.length() == 0) {
			// Dropping the view's entry means any download still pending for it will not overwrite
			// the placeholder.
			targets.remove(target);
			return;
		}
		targets.put(target, url);
		Bitmap bitmap = cache.get(url);
		if (bitmap != null) {
			target.setImageBitmap(bitmap);
			return;
		}
		new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... params) {
				try {
					return HttpTool.getBitmap(url);
				} catch (Exception e) {
					// Failures are swallowed: the view keeps its placeholder, and nothing is
					// cached, so a later call tries again.
					return null;
				}
			}

			@Override
			protected void onPostExecute(Bitmap result) {
				if (result == null) {
					return;
				}
				// Cached even when the view has moved on, so a later request for the same url hits
				// the cache.
				cache.put(url, result);
				if (url.equals(targets.get(target))) {
					target.setImageBitmap(result);
				}
			}
		}.execute();
	}

}
