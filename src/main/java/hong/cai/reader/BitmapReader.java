package hong.cai.reader;

import android.graphics.Bitmap;

import java.io.IOException;
import java.net.SocketTimeoutException;

/**
 * 扩展bitmap图片读取
 * 
 * @Description
 * 
 */
public interface BitmapReader extends Reader {

	/**
	 * @param balls
	 * @return the bitmap
	 * @throws SocketTimeoutException
	 * @throws IOException
	 * @throws Exception
	 */
	public Bitmap getBitmap(int... balls) throws SocketTimeoutException, IOException, Exception;

	/**
	 * @return a bitmap array
	 * @throws SocketTimeoutException
	 * @throws IOException
	 * @throws Exception
	 */
	public Bitmap[] getBitmaps() throws SocketTimeoutException, IOException, Exception;
}
