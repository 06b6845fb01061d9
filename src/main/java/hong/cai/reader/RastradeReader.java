/*
 * Asks the server to prepare a payment for a balance amount. On success it turns the reply fields
 * into a quoted key=value string returned by getPostString.
 */
package hong.cai.reader;

import hong.cai.beans.User;
import hong.cai.util.HttpTool;
import hong.cai.util.ResultTool;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;

public class RastradeReader implements Reader {
	/**
	 * Starts at 1, so a blank first field leaves the reader in the failure state.
	 */
	private int errCode=1;
	private String parm;
	public RastradeReader(User user,double bal)throws SocketTimeoutException, IOException, Exception{
		String urlString ="http://203.0.113.10/hbcp/rsatrade.do";
		HttpURLConnection connection = HttpTool.getHttpURLConnection(urlString, user);
		String param="bal="+bal;
		String result=HttpTool.getString(connection, param);
		System.out.print(result);
		String[] contents=ResultTool.getOneContent(result).split(",");
		if(!contents[0].trim().equals("")){
			errCode=Integer.parseInt(contents[0].trim());
		}
		// Success needs at least nine comma fields. Fields 1 to 8 fill partner through sign in
		// that order, and sign_type is fixed to RSA; otherwise parm stays null.
		if(errCode==0){
			parm="partner=\""+contents[1].trim()+
			"\"&seller=\""+contents[2].trim()+
			"\"&out_trade_no=\""+contents[3].trim()+
			"\"&subject=\""+contents[4].trim()+
			"\"&body=\""+contents[5].trim()+
			"\"&total_fee=\""+contents[6].trim()+
			"\"&notify_url=\""+contents[7].trim()+
			"\"&sign=\""+contents[8].trim()+
			"\"&sign_type=\""+"RSA"+"\"";
		}
	}
	@Override
	public int geteCode() {
		return errCode;
	}

	@Override
	public String geteString() {
		return "参数为空";
	}
	
	
	public String getPostString(){
		return parm;
	}

}
