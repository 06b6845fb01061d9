/*
 * Submits a prepaid card top-up and stores the raw reply. The code and message are parsed from it
 * lazily on each getter call, and parse failures are rethrown with a fixed message.
 */
package hong.cai.reader;

import hong.cai.beans.User;
import hong.cai.util.HttpTool;
import hong.cai.util.ResultTool;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;

public class RechargeableCardReader implements Reader {
	private String result;
	public RechargeableCardReader(User user,String cardMoney,int type,String cardNo,String password) throws SocketTimeoutException, IOException, Exception{
		String urlString ="http://203.0.113.10/hbcp/szf.do";
		HttpURLConnection connection =HttpTool.getHttpURLConnection(urlString, user);
		String parm="&cardMoney="+cardMoney+
		"&cardTypeCombine="+type+
		"&sn="+cardNo+
		"&password="+password;
		result=HttpTool.getString(connection, parm);
		
	}
	@Override
	public int geteCode() {
		try {
			return ResultTool.getCode(result);
		}catch(StringIndexOutOfBoundsException e){
			throw new StringIndexOutOfBoundsException
			("ExpertsRecommendReader geteCode has   StringIndexOutOfBoundsException");
		}catch(NumberFormatException e){
			throw new NumberFormatException
			("ExpertsRecommendReader geteCode has   NumberFormatException");
		}
	}

	@Override
	public String geteString() {
		String string;
		try{
			string= ResultTool.getErrString(result);
		}catch(StringIndexOutOfBoundsException e){
			try{
				string= ResultTool.getErrString(result,"]");
			}catch(Exception e2){
				throw new StringIndexOutOfBoundsException
				("ExpertsRecommendReader geteCode has   StringIndexOutOfBoundsException");
				
			}
		}
		return string;
	}

}
