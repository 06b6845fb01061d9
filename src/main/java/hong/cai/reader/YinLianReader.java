/*
 * Posts a top-up amount to the bank-payment endpoint over the user's connection. It keeps the raw
 * reply unparsed, and getXml returns it as is. The error code holds its initial value of 1.
 */
package hong.cai.reader;

import hong.cai.beans.User;
import hong.cai.util.HttpTool;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;

/**
 * 获得银联后台接口
 */
public class YinLianReader implements Reader {

	private String parm;

	private int errCode = 1;
	private String result;

	public YinLianReader(User user, double bal) throws SocketTimeoutException,
			IOException, Exception {
		String urlString = "http://203.0.113.10/hbcp/bankpost.do";// URL
		HttpURLConnection connection = HttpTool.getHttpURLConnection(urlString,
				user);
		// 交易金额
		String param = "bal=" + bal;
		// Stored unchanged; any XML parsing is up to the caller of getXml.
		result = HttpTool.getString(connection, param);
	}

	public String getXml() {
		return result;
	}

	@Override
	public int geteCode() {
		return errCode;
	}

	@Override
	public String geteString() {
		return "";
	}

	public String getPostString() {
		return parm;
	}

}
