/*
 * Submits a cash withdrawal request with bank id, account number and amount over the user's
 * connection. It stores the code and message from the single content line of the reply as they
 * arrive, whatever their value.
 */
package hong.cai.reader;

import hong.cai.beans.User;
import hong.cai.util.HttpTool;
import hong.cai.util.ResultTool;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;

/**
 * 账户提现
 */

public class WithdrawDepositReader implements Reader {

	private int eCode;

	private String errString;

	public WithdrawDepositReader(User user, int id, String number, int sum)
			throws SocketTimeoutException, IOException, Exception {

		String urlString = "http://203.0.113.10/hbcp/withdrawals.do";// URL
		HttpURLConnection connection = HttpTool.getHttpURLConnection(urlString,
				user);
		String parm = "bankid=" + id + "&bankaccount=" + number + "&amount="
				+ sum;
		String result = HttpTool.getString(connection, parm);
		System.out.print(result);
		// The content line must hold at least two comma-separated fields, and the first must be an
		// integer. Otherwise the constructor throws.
		String[] contents = ResultTool.getOneContent(result).split(",");

		eCode = Integer.parseInt(contents[0].trim());// 错误码
		errString = contents[1].trim();// 错误信息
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
