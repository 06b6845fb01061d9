/*
 * Asks the server whether the user has bound a bank card, using a connection built with that user,
 * and keeps the raw reply. geteCode and geteString parse that reply on each call. getBank reads
 * the card details straight from it rather than through ResultTool. It drops the reply's first and
 * last characters, splits on commas and takes id, name, zone, card number and branch from fields
 * 3, 4, 5, 6 and 8. The reply therefore needs at least nine fields.
 */
package hong.cai.reader;

import hong.cai.beans.Bank;
import hong.cai.beans.User;
import hong.cai.util.HttpTool;
import hong.cai.util.ResultTool;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;

/**
 * 判断是否绑定过银行卡
 */
public class IsBindingReader implements Reader {

	private String result;

	public IsBindingReader(User user) throws SocketTimeoutException,
			IOException, Exception {
		String urlString = "http://203.0.113.1/hbcp/isbanding.do";
		HttpURLConnection connection = HttpTool.getHttpURLConnection(urlString,
				user);
		result = HttpTool.getString(connection);
	}

	@Override
	public int geteCode() throws StringIndexOutOfBoundsException,
			NumberFormatException {
		try {
			// Rethrown with a fixed message; the original exception is dropped.
			return ResultTool.getCode(result);
		} catch (StringIndexOutOfBoundsException e) {
			throw new StringIndexOutOfBoundsException(
					"IsBindingReader geteString has   StringIndexOutOfBoundsException");
		} catch (java.lang.NumberFormatException e) {
			throw new NumberFormatException(
					"IsBindingReader geteCode has   NumberFormatException");
		}

	}

	@Override
	public String geteString() throws StringIndexOutOfBoundsException {
		String errString;
		try {
			errString = ResultTool.getErrString(result);
		} catch (StringIndexOutOfBoundsException e1) {
			try {
				// Retry with "]" as the end marker when the default parse runs past the text.
				errString = ResultTool.getErrString(result, "]");

			} catch (StringIndexOutOfBoundsException e11) {
				// 是因为软件的错误
				throw new StringIndexOutOfBoundsException(
						"IsBindingReader geteString has   StringIndexOutOfBoundsException");
			}
		}
		return errString;

	}

	public Bank getBank() throws StringIndexOutOfBoundsException,
			NumberFormatException {
		try {
			// For a reply of length 10, substring keeps the 8 characters at indexes 1 to 8. A
			// reply shorter than 2 characters throws, and that is rethrown below.
			String[] s = result.substring(1, result.length() - 1).split(",");
			Bank bank = new Bank();
			bank.setName(s[4].trim());
			// A non-integer field 3 raises NumberFormatException, which is rethrown with a fixed
			// message.
			bank.setId(Integer.parseInt(s[3].trim()));
			bank.setZone(s[5].trim());
			bank.setCardNum(s[6].trim());
			bank.setZhiHang(s[8].trim());
			return bank;
		} catch (StringIndexOutOfBoundsException e) {
			// Also covers too few fields; ArrayIndexOutOfBoundsException is a subclass of
			// IndexOutOfBoundsException, not of StringIndexOutOfBoundsException, so it escapes
			// unchanged.
			throw new StringIndexOutOfBoundsException(
					"IsBindingReader getBank has NumberFormatException");

		} catch (java.lang.NumberFormatException e) {
			throw new NumberFormatException(
					"IsBindingReader getBank has NumberFormatException");
		}

	}
}
