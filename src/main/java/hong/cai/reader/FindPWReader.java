/*
 * Requests password recovery for a phone number. The constructor posts the number, prints the raw
 * reply to standard output and stores it. geteCode and geteString parse the stored reply on each
 * call. On failure they print a stack trace and rethrow with class-specific messages.
 */
package hong.cai.reader;

import hong.cai.util.HttpTool;
import hong.cai.util.ResultTool;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;

/**
 * 找回密码读取类
 * 
 * @Description
 * 
 */
public class FindPWReader implements Reader {

	private String result;

	/**
	 * @param tel
	 *            手机号
	 * @throws SocketTimeoutException
	 * @throws IOException
	 * @throws Exception
	 */
	public FindPWReader(String tel) throws SocketTimeoutException, IOException, Exception {
		String urlString = "http://203.0.113.10/hbcp/findpw.do";
		HttpURLConnection connection = HttpTool.getHttpURLConnection(urlString);
		String param = "tel=" + tel;
		result = HttpTool.getString(connection, param);
		System.out.print(result);
	}

	@Override
	public int geteCode() throws StringIndexOutOfBoundsException, NumberFormatException {
		try {
			// Parses the stored reply on every call rather than caching the code.
			return ResultTool.getCode(result);
		} catch (StringIndexOutOfBoundsException e) {
			e.printStackTrace();
			throw new StringIndexOutOfBoundsException("FindPWReader geteCode has "
					+ "  StringIndexOutOfBoundsException");
		} catch (NumberFormatException e) {
			e.printStackTrace();
			throw new NumberFormatException("FindPWReader geteCode has   NumberFormatException");
		}
	}

	@Override
	public String geteString() throws StringIndexOutOfBoundsException {
		String errString;
		try {
			// Unlike ExpertsRecommendReader and GPCBetListReader, this tries the ']'-terminated
			// parser first and the plain one second. If both fail, the first exception's trace is
			// printed before rethrowing.
			errString = ResultTool.getErrString(result, "]");
		} catch (StringIndexOutOfBoundsException e) {
			try {
				errString = ResultTool.getErrString(result);
			} catch (StringIndexOutOfBoundsException e1) {
				e.printStackTrace();
				throw new StringIndexOutOfBoundsException("FindPWReader geteString has "
						+ "  StringIndexOutOfBoundsException");
			}
		}
		return errString;
	}
}
