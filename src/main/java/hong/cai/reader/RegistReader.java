/*
 * Registers a new account with a name, phone and password, then parses the comma-separated reply
 * into a code and a message.
 */
package hong.cai.reader;

import hong.cai.beans.User;
import hong.cai.util.HttpTool;
import hong.cai.util.ResultTool;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;

public class RegistReader implements Reader{
	private int eCode;
	private User user;
	private String errString;
	public RegistReader(String name, String phone, String pwd )throws SocketTimeoutException, IOException, Exception{
		String urlString ="http://203.0.113.10/hbcp/regist.do";
		HttpURLConnection connection = HttpTool.getHttpURLConnection(urlString);
		String parm = "name="+URLEncoder.encode(name,"utf-8")+"&phone="+phone+"&pwd="+URLEncoder.encode(pwd,"utf-8");
		String result = HttpTool.getString(connection, parm);
		System.out.print(result);
		String[] contents=ResultTool.getOneContent(result).split(",");
		
		eCode=Integer.parseInt(contents[0].trim());
		// Only code 0 creates a User, built from the name and password just sent plus the phone;
		// getUser stays null otherwise.
		if(eCode==0){
			user= new User(name, pwd);
			user.setPhone(phone);
		}
		// Read after the code, so a reply with a single field throws
		// ArrayIndexOutOfBoundsException from the constructor.
		errString=contents[1].trim();
		
	}
	public User getUser(){
		return user;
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
