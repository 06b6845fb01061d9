/*
 * Fetches a page of news summaries of one type and keeps the raw reply. geteCode and geteString
 * read the code and error text from it again on each call. getNews turns every content row into a
 * News with id, type, title, introduction, time and url. The constructor does no parsing, so
 * callers check geteCode before calling getNews.
 */
package hong.cai.reader;

import android.content.Context;

import hong.cai.beans.News;
import hong.cai.util.HttpTool;
import hong.cai.util.ResultTool;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

/**
 * 获得 某一类型的消息摘要
 */
public class GetPubListOneReader implements Reader {

	private String result;

	public GetPubListOneReader(int type, int start, int count)
			throws SocketTimeoutException, IOException, Exception {
		String urlString = "http://203.0.113.1/hbcp/getpublistone.do";
		HttpURLConnection connection = HttpTool.getHttpURLConnection(urlString);

		String param;
		// For example, type 2, start 0 and count 10 give "type=2&start=0&count=10".
		param = "type=" + type + "&start=" + start + "&count=" + count;

		result = HttpTool.getString(connection, param);
	}

	@Override
	public int geteCode() {
		try {
			// A parse failure is rethrown with a fixed message, without the original exception.
			return ResultTool.getCode(result);
		} catch (StringIndexOutOfBoundsException e) {
			throw new StringIndexOutOfBoundsException(
					"GetPubListOneReader geteCode has   StringIndexOutOfBoundsException");

		} catch (java.lang.NumberFormatException e) {
			throw new NumberFormatException(
					"GetPubListOneReader geteCode has   NumberFormatException");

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
				// Retry with "]" as the end marker after the default error-text parse runs past
				// the text. Only a failure here is rethrown.
				errString = ResultTool.getErrString(result, "]");

			} catch (StringIndexOutOfBoundsException e11) {
				// 是因为软件的错误
				throw new StringIndexOutOfBoundsException(
						"GetPubListOneReader geteString has   StringIndexOutOfBoundsException");
			}
		}
		return errString;
	}

	// 获得 某一类型的消息摘要
	public List<News> getNews(Context context) throws SocketTimeoutException,
			IOException, Exception {

		// Builds a fresh list from the stored reply on each call, so repeated calls return
		// separate News objects. No rows give an empty list.
		List<News> newsList = new ArrayList<News>();
		ArrayList<String> contentStrings = ResultTool.getContent(result);
		for (int i = 0; i < contentStrings.size(); i++) {
			News news = new News();
			// A row needs six fields, or ArrayIndexOutOfBoundsException is thrown.
			String[] content = contentStrings.get(i).split(",");
			// Id and type must be integers, or NumberFormatException propagates.
			news.setId(Integer.parseInt(content[0].trim()));
			news.setType(Integer.parseInt(content[1].trim()));
			news.setTitle(content[2].trim());
			news.setIntroduction(content[3].trim());
			news.setTime(content[4].trim());
			news.setUrl(content[5].trim());
			newsList.add(news);
		}
		return newsList;

	}

}
