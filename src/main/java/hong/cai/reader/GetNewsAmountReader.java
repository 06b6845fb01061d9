/*
 * Fetches a news count summary and keeps the raw reply, parsing nothing in the constructor.
 * geteCode and geteString read the code and error text from that reply on each call. getNews reads
 * the first content row as type, type name and amount. A malformed reply therefore shows up only
 * when one of these getters runs.
 */
package hong.cai.reader;

import hong.cai.beans.News;
import hong.cai.util.HttpTool;
import hong.cai.util.ResultTool;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

/**
 * 获得最新消息的数量
 */
public class GetNewsAmountReader implements Reader {

	private String result;

	public GetNewsAmountReader() throws SocketTimeoutException, IOException,
			Exception {
		String urlString = "http://203.0.113.1/hbcp/getpublist.do";
		HttpURLConnection connection = HttpTool.getHttpURLConnection(urlString);
		result = HttpTool.getString(connection);

	}

	@Override
	public int geteCode() {
		try {
			// Failures are rethrown with a fixed message, dropping the original exception.
			return ResultTool.getCode(result);
		} catch (StringIndexOutOfBoundsException e) {
			throw new StringIndexOutOfBoundsException(
					"GetNewsAmountReader geteCode has   StringIndexOutOfBoundsException");

		} catch (java.lang.NumberFormatException e) {
			throw new NumberFormatException(
					"GetNewsAmountReader geteCode has   NumberFormatException");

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
				// Fallback when the default parse fails: the error text is read again with "]" as
				// the end marker, and only a failing retry is rethrown.
				errString = ResultTool.getErrString(result, "]");

			} catch (StringIndexOutOfBoundsException e11) {
				// 是因为软件的错误
				throw new StringIndexOutOfBoundsException(
						"GetNewsAmountReader geteCode has  StringIndexOutOfBoundsException");
			}
		}
		return errString;
	}

	public News getNews() throws SocketTimeoutException, IOException, Exception {
		// No request is made here; it reuses the reply read in the constructor. An empty content
		// list makes get(0) throw IndexOutOfBoundsException, so check geteCode first.
		ArrayList<String> contentStrings = ResultTool.getContent(result);
		// Prints the whole raw reply to standard output on every call.
		System.out.println(result);
		News news = new News();
		String[] content = contentStrings.get(0).split(",");
		news.setType(Integer.parseInt(content[0].trim()));
		news.setTypeName(content[1].trim());
		// Type and amount must be integers, or NumberFormatException propagates.
		news.setAmount(Integer.parseInt(content[2].trim()));
		return news;

	}

}
