/*
 * Marks one award record as seen on the server. The constructor posts the record id over a
 * connection built for the user and parses the reply immediately. The single content entry is
 * split on commas into a result code and its message, which geteCode and geteString return.
 */
package hong.cai.reader;

import hong.cai.beans.User;
import hong.cai.util.HttpTool;
import hong.cai.util.ResultTool;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;

/**
 * 中奖详情是否查看读取类
 * 
 * @Description
 * 
 */
public class AwardInfoIsLookReader implements Reader {

	private int eCode;// 返回码，
	private String eString;// 返回码含义字符串

	/**
	 * @param user
	 * @param id
	 * @throws SocketTimeoutException
	 * @throws IOException
	 * @throws Exception
	 * 
	 * @Description 将服务器端的查看标志置为：是
	 */
	public AwardInfoIsLookReader(User user, int id) throws SocketTimeoutException, IOException, Exception {
		String urlString = "http://203.0.113.10/hbcp/setseeflag.do";
		HttpURLConnection connection = HttpTool.getHttpURLConnection(urlString, user);
		String parm = "id=" + id;
		String result = HttpTool.getString(connection, parm);
		// Expects at least two fields with the code first; e.g. "0, ok" gives code 0 and message
		// "ok".
		String[] coternts = ResultTool.getOneContent(result).split(",");
		eCode = Integer.parseInt(coternts[0].trim());
		eString = coternts[1].trim();
	}

	@Override
	public int geteCode() {
		return eCode;
	}

	@Override
	public String geteString() {
		return eString;
	}
}
