/*
 * Fetches a statistics setting once and keeps the extracted content. getUrl returns its first
 * comma field and getControlString its second, both trimmed.
 */
package hong.cai.reader;

import hong.cai.util.HttpTool;
import hong.cai.util.ResultTool;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;

public class StatisticalimpReader implements Reader {
	private String result;

	public StatisticalimpReader()throws SocketTimeoutException, IOException, Exception{
		String urlString ="http://203.0.113.10/hbcp/statisticalimp.do";
		HttpURLConnection connection = HttpTool.getHttpURLConnection(urlString);
		result = HttpTool.getString(connection);
		result=ResultTool.getOneContent(result);
	}
	public String getUrl(){
		result.trim();
		// For example, content " u , on" gives "u" here and "on" from getControlString; content
		// without a comma makes getControlString throw ArrayIndexOutOfBoundsException.
		return result.split(",")[0].trim();
	}
	public String getControlString(){
		result.trim();
		return result.split(",")[1].trim();
	}
	@Override
	public int geteCode() {
		return 0;
	}

	@Override
	public String geteString() {
		return null;
	}

}
