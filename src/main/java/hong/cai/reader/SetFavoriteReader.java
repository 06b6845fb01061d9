/*
 * Saves a favourite bet programme for a user and reads back the reply code and message at
 * construction.
 */
package hong.cai.reader;

import hong.cai.beans.User;
import hong.cai.util.HttpTool;
import hong.cai.util.ResultTool;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;

public class SetFavoriteReader implements Reader {
	private int eCode;
	private String errString;
	public SetFavoriteReader(User user,String loNo,String strategy,String remark,String playNo) throws SocketTimeoutException, IOException, Exception{
		// Each '+' becomes '|' before URL encoding, so "1+2" is sent as "1%7C2".
		strategy=strategy.replace('+', '|');
		String urlString ="http://203.0.113.10/hbcp/setfavorite.do";
		HttpURLConnection connection = HttpTool.getHttpURLConnection(urlString,user);
		String param="program="+URLEncoder.encode(strategy,"utf-8")+"&locode="+loNo+"&remark="+URLEncoder.encode(remark,"utf-8")+"&type3d="+playNo;
		String result=HttpTool.getString(connection, param);
		eCode=ResultTool.getCode(result);
		// Takes the message through the variant of ResultTool.getErrString that is passed "]".
		errString=ResultTool.getErrString(result,"]");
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
