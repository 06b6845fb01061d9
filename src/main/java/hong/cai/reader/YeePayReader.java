/*
 * Asks the server to open a YeePay top-up for the given amount and builds a YeePay bean from the
 * reply's single content line. That line holds the time, request id and amount. geteCode reports
 * whether the bean was built. getPostBean adds a fixed product name and description before handing
 * the bean over.
 */
package hong.cai.reader;

import hong.cai.beans.User;
import hong.cai.beans.YeePay;
import hong.cai.util.HttpTool;
import hong.cai.util.ResultTool;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;

/**
 * 
 * 
 * 易宝支付
 * 
 */

public class YeePayReader implements Reader {

	private YeePay yeePay;

	public YeePayReader(User user, double bal) throws SocketTimeoutException,
			IOException, Exception {
		String urlString = "http://203.0.113.10/hbcp/yeepay.do";// URL
		HttpURLConnection connection = HttpTool.getHttpURLConnection(urlString,
				user);
		String param = "bal=" + bal;
		String result = HttpTool.getString(connection, param);
		System.out.print(result);
		String[] contents = ResultTool.getOneContent(result).split(",");
		// 交易时间,请求ID,交易金额
		if (!contents[0].trim().equals("")) {
			yeePay = new YeePay();
			yeePay.setRequestId(contents[1].trim());// 请求ID
			yeePay.setAmount(contents[2].trim());// 交易金额
			yeePay.setTime(contents[0].trim());// 交易时间
		}
	}

	@Override
	public int geteCode() {
		// Returns 0 once a bean exists and 1 otherwise.
		return yeePay == null ? 1 : 0;
	}

	@Override
	public String geteString() {
		return "参数为空";
	}

	/**
	 * Call only after geteCode returns 0, because it writes into the bean built by the
	 * constructor.
	 */
	public YeePay getPostBean() {
		yeePay.setProductName("彩票充值");
		yeePay.setProductDesc("彩票充值");
		return yeePay;
	}

}
