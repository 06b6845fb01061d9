/*
 * Asks the server for one lottery code's current draw and keeps the raw reply; when the reply's
 * result code is 0 it also keeps the period, deadline and current time from fields 2, 3 and 4 of
 * the single content row. geteCode and geteString parse the stored reply again on every call.
 * getRemain and getQihao check that code first and fall back to 0 and "" when it is not 0.
 */
package hong.cai.reader;

import hong.cai.util.DateTool;
import hong.cai.util.HttpTool;
import hong.cai.util.ResultTool;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.text.ParseException;

public class GPCInfoReader implements Reader {

	/**
	 * These three stay null unless the code was 0, which is why each getter checks geteCode before
	 * reading them.
	 */
	private String qihaoString;
	private String deadlineString;
	private String curDateString;

	private String result;

	public GPCInfoReader(String loNo) throws SocketException, IOException,
			Exception {
		String urlString = "http://203.0.113.1/hbcp/gpcinfo.do";
		HttpURLConnection connection = HttpTool.getHttpURLConnection(urlString);
		String parm = "locode=" + loNo;
		result = HttpTool.getString(connection, parm);
		if (geteCode() == 0) {
			String[] contentString = ResultTool.getOneContent(result).split(",");
			qihaoString = contentString[2].trim();
			deadlineString = contentString[3].trim();
			curDateString = contentString[4].trim();
		}

	}

	@Override
	public int geteCode() {
		try {
			// A parse failure is rethrown with a fixed message, so the original exception is not
			// attached.
			return ResultTool.getCode(result);
		} catch (StringIndexOutOfBoundsException e) {
			throw new StringIndexOutOfBoundsException(
					"GPCBetListReader geteCode has   StringIndexOutOfBoundsException");

		} catch (java.lang.NumberFormatException e) {
			throw new NumberFormatException(
					"GPCBetListReader geteCode has   NumberFormatException");

		}
	}

	@Override
	public String geteString() {
		String errString;
		try {
			errString = ResultTool.getErrString(result);
		} catch (StringIndexOutOfBoundsException e1) {
			// 看是否因为服务器的原因而挂掉
			try {
				// If the default parse runs past the text, the error text is read again with "]"
				// as the end marker. Any failure of that retry becomes a
				// StringIndexOutOfBoundsException.
				errString = ResultTool.getErrString(result, "]");

			} catch (Exception e11) {
				// 是因为软件的错误
				throw new StringIndexOutOfBoundsException(
						"GPCBetListReader geteCode has   StringIndexOutOfBoundsException");
			}
		}
		return errString;
	}

	/**
	 * 返回分分彩剩余秒数
	 */

	public long getRemain() {
		long l = 0;
		if (geteCode() == 0) {
			try {
				// A ParseException is only printed, so the result stays 0, the same value returned
				// for a non-zero code.
				l = DateTool.getGPCRemainSeconds(deadlineString, curDateString);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return l;
	}

	public String getQihao() {
		return geteCode() == 0 ? qihaoString : "";
	}

}
