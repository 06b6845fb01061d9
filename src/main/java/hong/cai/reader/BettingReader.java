/*
 * Submits a bet to the server as soon as it is constructed. Lottery code, issue, strategy, bet
 * count, multiple, number of issues, amount and play type are posted as form parameters over a
 * connection built for the user. The reply's result code and message are stored for geteCode and
 * geteString.
 */
package hong.cai.reader;

import hong.cai.beans.User;
import hong.cai.util.HttpTool;
import hong.cai.util.ResultTool;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;

/**
 * 下发投注请求
 * 
 * @Description
 * 
 */
public class BettingReader implements Reader {

	private int eCode;
	private String errString;

	/**
	 * 将参数同步到服务器.取得返回码
	 */
	public BettingReader(User user, String loNo, String qiHao, String strategy, long zhuShu, int multiple, int qiShu,
			long money, String playNo) throws SocketTimeoutException, Exception {
		String urlString = "http://203.0.113.10/hbcp/betting.do";
		HttpURLConnection connection = HttpTool.getHttpURLConnection(urlString, user);
		// Only the strategy is URL-encoded, as UTF-8; every other value is inserted as is.
		String param = "locode=" + loNo + "&lonum=" + qiHao + "&locontent=" + URLEncoder.encode(strategy, "utf-8")
						+ "&sum=" + zhuShu + "&buycount=" + multiple + "&stages=" + qiShu + "&amount=" + money
						+ "&type3d=" + playNo;

		String result = HttpTool.getString(connection, param);
		eCode = ResultTool.getCode(result);
		errString = ResultTool.getErrString(result, "]");
	}

	public BettingReader(User user, String loNo, String qiHao, String strategy, String playNo)
			throws SocketTimeoutException, IOException, Exception {
		// Short form: one bet, multiple 1, qiShu 0 and amount 2, with the other arguments passed
		// through.
		this(user, loNo, qiHao, strategy, 1, 1, 0, 2, playNo);
	}

	@Override
	public int geteCode() {
		return eCode;
	}

	@Override
	public String geteString() {
		return errString;
	}
}
