/*
 * Binds a bank card to the user's account. The constructor posts bank id, card number, zone, the
 * user's real name, branch and ID card number, and keeps the raw reply. The result code and
 * message are parsed from that reply on each geteCode or geteString call. Parse failures are
 * rethrown under messages naming this class.
 */
package hong.cai.reader;

import hong.cai.beans.Bank;
import hong.cai.beans.User;
import hong.cai.util.HttpTool;
import hong.cai.util.ResultTool;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;

/**
 * 绑定银行卡读取类
 * 
 * @Description
 * 
 */
public class BindingCardReader implements Reader {

	private String result;

	/**
	 * @param user
	 *            账户
	 * @param bank
	 *            银行卡信息，同步到服务器
	 * @throws SocketTimeoutException
	 * @throws IOException
	 * @throws Exception
	 */
	public BindingCardReader(User user, Bank bank) throws SocketTimeoutException, IOException, Exception {
		String urlString = "http://203.0.113.10/hbcp/bandingcard.do";
		String zhihang = bank.getZhiHang();
		// A null branch is sent as an empty value, since URLEncoder.encode throws on null.
		if (zhihang == null)
			zhihang = "";
		HttpURLConnection connection = HttpTool.getHttpURLConnection(urlString, user);
		// Zone, real name and branch use the one-argument URLEncoder.encode, which uses the
		// platform default charset. Bank id, card number and ID card are inserted unencoded.
		String param = "bankid=" + bank.getId() + "&bankaccount=" + bank.getCardNum() + "&bankadd="
				+ URLEncoder.encode(bank.getZone()) + "&truename=" + URLEncoder.encode(user.getTrueName()) + "&banksub="
				+ URLEncoder.encode(zhihang) + "&idcard=" + user.getIdCard();
		result = HttpTool.getString(connection, param);
	}

	@Override
	public int geteCode() throws StringIndexOutOfBoundsException, NumberFormatException {
		try {
			return ResultTool.getCode(result);
		} catch (StringIndexOutOfBoundsException e) {
			// The new exception does not chain the caught one, so only this class-specific message
			// reaches the caller.
			throw new StringIndexOutOfBoundsException("BindingCardReader geteCode has "
					+ "  StringIndexOutOfBoundsException");
		} catch (NumberFormatException e) {
			throw new NumberFormatException("BindingCardReader geteCode has   NumberFormatException");
		}
	}

	@Override
	public String geteString() throws StringIndexOutOfBoundsException {
		try {
			// Reads the message ending at ']' from the stored reply, so each call parses the text
			// again.
			return ResultTool.getErrString(result, "]");
		} catch (StringIndexOutOfBoundsException e) {
			throw new StringIndexOutOfBoundsException("BindingCardReader geteString has " + "  StringIndexOutOfBoundsException");
		}
	}
}
