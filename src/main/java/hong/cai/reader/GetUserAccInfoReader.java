/*
 * Fetches a user's account figures over a connection built with that user. It reads one content
 * row whose first two fields are the result code and message. Balance, the second amount and the
 * count are parsed only when the code is 0; otherwise they keep their default of 0.
 */
package hong.cai.reader;

import hong.cai.beans.User;
import hong.cai.util.HttpTool;
import hong.cai.util.ResultTool;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;

/**
 * 更新用户的余额等信息
 */
public class GetUserAccInfoReader implements Reader {

	private String errString;
	private int errCode;

	private double balance;
	private double unBalance;
	private int count;

	public GetUserAccInfoReader(User user) throws SocketTimeoutException,
			IOException, Exception {
		String urlString = "http://203.0.113.1/hbcp/getuseraccinfo.do";
		String result;
		HttpURLConnection connection = HttpTool.getHttpURLConnection(urlString,
				user);
		// Posts an empty body; the user is carried by the connection.
		result = HttpTool.getString(connection, "");
		System.out.print(result);
		String[] s = ResultTool.getOneContent(result).split(",");
		// Message and code are read from every reply, successful or not. A non-numeric code throws
		// from the constructor.
		errString = s[1].trim();
		errCode = Integer.parseInt(s[0].trim());
		if (errCode == 0) {
			balance = Double.parseDouble(s[2].trim());
			unBalance = Double.parseDouble(s[3].trim());
			count = Integer.parseInt(s[4].trim());
		}
	}

	@Override
	public int geteCode() {
		return errCode;
	}

	@Override
	public String geteString() {
		return errString;
	}

	public double getUnBalance() {
		return unBalance;
	}

	public double getBalance() {
		return balance;
	}

	public int getCount() {
		return count;

	}
}
