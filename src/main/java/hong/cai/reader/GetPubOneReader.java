/*
 * Fetches the full text of one news item by id and keeps the raw reply. geteCode and geteString
 * parse that reply each time they are called, and getNews builds a News from its first content
 * row. The static setBitmap then decodes the item's image from a local path that
 * HttpTool.getImagePath derives from the context and the item's url. It must therefore run after
 * getNews has filled the url.
 */
package hong.cai.reader;

import android.content.Context;
import android.graphics.BitmapFactory;

import hong.cai.beans.News;
import hong.cai.util.HttpTool;
import hong.cai.util.ResultTool;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

/**
 * 得到一条消息的详细内容
 */
public class GetPubOneReader implements Reader {
	private String result;

	public GetPubOneReader(int id) throws SocketTimeoutException, IOException,
			Exception {
		String urlString = "http://203.0.113.1/hbcp/getpubone.do";
		HttpURLConnection connection = HttpTool.getHttpURLConnection(urlString);
		String param = "id=" + id;
		result = HttpTool.getString(connection, param);

	}

	@Override
	public int geteCode() {
		try {
			// Rethrown with a fixed message; the original exception is not kept.
			return ResultTool.getCode(result);
		} catch (StringIndexOutOfBoundsException e) {
			throw new StringIndexOutOfBoundsException(
					"GetPubOneReader geteCode has   StringIndexOutOfBoundsException");

		} catch (java.lang.NumberFormatException e) {
			throw new NumberFormatException(
					"GetPubOneReader geteCode has   NumberFormatException");

		}
	}

	@Override
	public String geteString() {
		String errString;
		try {
			errString = ResultTool.getErrString(result);
		} catch (StringIndexOutOfBoundsException e1) {
			// 看是否因为服务器的原因而挂掉
			try {
				// Second attempt with "]" as the end marker after the default parse fails; only a
				// failure here propagates.
				errString = ResultTool.getErrString(result, "]");

			} catch (StringIndexOutOfBoundsException e11) {
				// 是因为软件的错误
				throw new StringIndexOutOfBoundsException(
						"GetPubOneReader geteString has   StringIndexOutOfBoundsException");
			}
		}
		return errString;
	}

	public News getNews(Context context) throws SocketTimeoutException,
			IOException, Exception {
		// Only the first content row is used, and an empty list throws IndexOutOfBoundsException,
		// so check geteCode first.
		ArrayList<String> contentStrings = ResultTool.getContent(result);
		// Prints the whole raw reply to standard output on every call.
		System.out.println(result);
		News news = new News();
		String[] content = contentStrings.get(0).split(",");
		news.setId(Integer.parseInt(content[0].trim()));
		news.setType(Integer.parseInt(content[1].trim()));
		news.setTitle(content[2].trim());
		// Field 3 goes to the full content here, where the list reader stores it as the
		// introduction.
		news.setContent(content[3].trim());
		news.setTime(content[4].trim());
		news.setUrl(content[5].trim());
		return news;

	}

	/**
	 * Sets the bitmap on the given News and returns that same object. BitmapFactory.decodeFile
	 * returns null when the file is missing or cannot be decoded, so the bitmap may be null.
	 */
	public static News setBitmap(Context context, News news) {
		String pathName = HttpTool.getImagePath(context, news.getUrl());
		news.setBitmap(BitmapFactory.decodeFile(pathName));
		return news;

	}

}
