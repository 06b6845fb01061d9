/*
 * Writes bitmaps as PNG files under the app's private files directory. It builds File handles
 * inside a directory that it creates on demand.
 */
package hong.cai.main.lib.base.io;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class FileManagerUtil {
	private static final String TAG = "FileManagerUtil";

	/**
	 * Returns "" only when getLocalFile gives null. If compressing or writing throws, the
	 * exception is logged and the absolute path is still returned.
	 */
	public static String saveBitmap(Context con, String fileName, Bitmap bmp) {
		String filePath = con.getFilesDir() + "/caches/img/";
		File tmpFile = getLocalFile(filePath, fileName);

		if (tmpFile == null) {
			return "";
		}

		BufferedOutputStream bos = null;
		try {
			bos = new BufferedOutputStream(
					new FileOutputStream(tmpFile));
			bmp.compress(Bitmap.CompressFormat.PNG, 100, bos);
			bos.flush();
		} catch (Exception e) {
			Log.v(TAG, "The fileName is:" + fileName);
			e.printStackTrace();
		} finally {
			if (bos != null) {
				try {
					bos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return tmpFile.getAbsolutePath();
	}

	/**
	 * pathName must end with a separator because it is joined to fileName by plain concatenation.
	 * Missing directories are created and the mkdirs result is only logged. The file itself is not
	 * created here.
	 */
	public static File getLocalFile(String pathName, String fileName) {
		try {
			File dir = new File(pathName);
			if (!dir.exists()) {
				Log.v(TAG, "Create file:" + dir.mkdirs());
			}
			return new File(pathName + fileName);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
