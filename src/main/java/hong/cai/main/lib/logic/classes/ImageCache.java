/*
 * Pairs a loaded Bitmap with its source URL, while the KEY constants name the img, index and url
 * entries.
 */
package hong.cai.main.lib.logic.classes;

import android.graphics.Bitmap;

/** Image cache bean to storage a image info. */
public class ImageCache {

    public Bitmap img;
    public String url;

    public final static String KEY_IMG = "img";
    public final static String KEY_INDEX = "index";
    public final static String KEY_URL = "url";

    public ImageCache( String url, Bitmap img ) {
        this.url = url;
        this.img = img;
    }
}
