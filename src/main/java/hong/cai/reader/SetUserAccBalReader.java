/*
 * Requests a balance top-up for a user and, on code 0, keeps the second reply field for getUrl.
 */
package hong.cai.reader;

import hong.cai.beans.User;
import hong.cai.util.HttpTool;
import hong.cai.util.ResultTool;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;

public class SetUserAccBalReader implements Reader {
	/**
	 * Stays 1 when the first reply field is blank, so the reader reports failure without parsing.
	 */
	private int errCode=1;
	private String url;
	public SetUserAccBalReader(User user,double bal,String type,String tel)throws SocketTimeoutException, IOException, Exception{
		String urlString ="http://203.0.113.10/hbcp/setuseraccbal.do";
		HttpURLConnection connection = HttpTool.getHttpURLConnection(urlString,user);
		String param="bal="+bal+"&type="+type+"&tel="+tel;
		String result=HttpTool.getString(connection, param);
		System.out.print(result);
		String[] contents=ResultTool.getOneContent(result).split(",");
		if(!contents[0].trim().equals("")){
			errCode=Integer.parseInt(contents[0].trim());
		}
		if(errCode==0){
			url=contents[1].trim();
		}
	}
	public SetUserAccBalReader(User user,double bal)throws SocketTimeoutException, IOException, Exception{
		// Defaults type to "0001" and tel to empty, which is sent as "tel=".
		this(user, bal, "0001", "");
	}
	@Override
	public int geteCode() {
		return errCode;
	}

	@Override
	public String geteString() {
		// Returns the same fixed message whatever the code.
		return "参数为空";
	}
	
	public String getUrl(){
		return url;
	}

}
