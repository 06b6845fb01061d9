/*
 * Pairs a URL string with a Bitmap in public fields, and defines three string key constants.
 */
package hong.cai.lib.logic.classes;

import android.graphics.Bitmap;

/**
 * 图片缓存类
 * 
 */
public class ImageCache {
	public ImageCache(String url, Bitmap img) {
		this.url = url;
		this.img = img;
	}

	public Bitmap img;
	public String url;

	public static final String KEY_URL = "url";
	public static final String KEY_IMG = "img";
	public static final String KEY_INDEX = "index";
}
