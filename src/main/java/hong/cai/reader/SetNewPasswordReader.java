/*
 * Sends a phone number, a verification code and a new password, all URL-encoded, and keeps the raw
 * reply. The code and message are parsed from it on each getter call.
 */
package hong.cai.reader;

import hong.cai.util.HttpTool;
import hong.cai.util.ResultTool;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;

public class SetNewPasswordReader  implements Reader{
	private String result;

	public SetNewPasswordReader(String tel,String code ,String password)throws SocketTimeoutException, IOException,Exception {
		String urlString = "http://203.0.113.10/hbcp/setnewpwd.do";
		HttpURLConnection connection = HttpTool.getHttpURLConnection(urlString);
		String param="tel="+URLEncoder.encode(tel,"UTF-8")+"&code="+URLEncoder.encode(code,"UTF-8")+"&password="+URLEncoder.encode(password,"UTF-8");
		result = HttpTool.getString(connection,param);
		System.out.print(result);
	}

	@Override
	public int geteCode() throws StringIndexOutOfBoundsException,NumberFormatException {
		try {
			return ResultTool.getCode(result);
		}catch(StringIndexOutOfBoundsException e){
			e.printStackTrace();
			throw new StringIndexOutOfBoundsException
			("SetNewPasswordReader geteCode has   StringIndexOutOfBoundsException");
		}catch(NumberFormatException e){
			e.printStackTrace();
			throw new NumberFormatException
			("SetNewPasswordReader geteCode has   NumberFormatException");
		}
	}

	@Override
	public String geteString() throws StringIndexOutOfBoundsException{
		String string;
		try{
			// Tries the "]" variant of ResultTool.getErrString first and the plain one second, the
			// reverse of the order RechargeableCardReader uses.
			string= ResultTool.getErrString(result,"]");
		}catch(StringIndexOutOfBoundsException e){
			try{
				string= ResultTool.getErrString(result);
			}catch(StringIndexOutOfBoundsException e2){
				e.printStackTrace();
				throw new StringIndexOutOfBoundsException
				("SetNewPasswordReader geteString has   StringIndexOutOfBoundsException");	
			}
		}
		return string;
	}

}
