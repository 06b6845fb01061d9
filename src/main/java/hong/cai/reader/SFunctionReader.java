/*
 * Posts the given string to the sfunction endpoint and discards the reply.
 */
package hong.cai.reader;

import hong.cai.util.HttpTool;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;

public class SFunctionReader implements Reader{
	private int eCode;
	private String errString;
	public SFunctionReader(String str) throws SocketTimeoutException, IOException, Exception{
		String urlString ="http://203.0.113.10/hbcp/sfunction.do";
		HttpURLConnection connection = HttpTool.getHttpURLConnection(urlString);
		String param="str="+str;
		// The reply is not read back, so geteCode returns 0 and geteString returns null, the field
		// defaults.
		HttpTool.getString(connection, param);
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
