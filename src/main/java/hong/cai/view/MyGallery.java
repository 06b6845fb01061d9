/*
 * Gallery whose fling is replaced by a single directional key press, so each fling moves exactly
 * one item however fast it was.
 */
package hong.cai.view;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * 横幅用的 Gallery：一次滑动只翻一张
 */
public class MyGallery extends Gallery {

	public MyGallery(Context context) {
		super(context);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// A positive velocityX means the finger moved right, which should show the previous item,
		// hence DPAD_LEFT.
		int keyCode = velocityX > 0 ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT;
		onKeyDown(keyCode, null);
		return true;
	}

}
