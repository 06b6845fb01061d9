/*
 * Posts changed registration details for a user and parses the comma-separated reply into a code
 * and a message. The constructor does all the network work, so the getters only read fields it
 * set. On code 0 it also builds a new User from u with each non-empty argument applied; otherwise
 * getUser returns null.
 */
package hong.cai.reader;

import hong.cai.beans.User;
import hong.cai.util.HttpTool;
import hong.cai.util.ResultTool;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;

public class ModRegReader implements Reader{
	private int eCode;
	private String errString;
	private User user;
	public ModRegReader(User u,String mail,String phone,String truename,String pwd,String idCard ) throws SocketTimeoutException, IOException, Exception{
		String urlString ="http://203.0.113.10/hbcp/modreg.do";
		HttpURLConnection connection = HttpTool.getHttpURLConnection(urlString, u);
		String parm = "mail="+mail+"&phone="+phone+"&pwd="+URLEncoder.encode(pwd,"utf-8")+"&truename="+URLEncoder.encode(truename,"utf-8")+"&idcard="+idCard;
		String result= HttpTool.getString(connection, parm);
		// For example, content "0,done" gives eCode 0 and errString "done", while content "7"
		// alone gives eCode 7 and errString "7", because a single field serves as both.
		String[] contents=ResultTool.getOneContent(result).split(",");		
		eCode=Integer.parseInt(contents[0].trim());
		this.errString=contents.length > 1 ? contents[1].trim() : contents[0].trim();
		if(eCode==0){
			user = new User(u);
			// An empty string means the field was not changed, so the value taken from u is kept.
			if(pwd.length() != 0){
				user.setPwd(pwd);
			}
			if(mail.length() != 0){
				user.setMail(mail);
			}
			if(phone.length() != 0){
				user.setPhone(phone);
			}
			if(idCard.length() != 0){
				user.setIdCard(idCard);
			}
			if(truename.length() != 0){
				user.setTrueName(truename);
			}
		}
	}
	/**
	 * Delegates with an empty phone and password, so neither is updated on the returned User.
	 */
	public ModRegReader(User u,String mail,String truename,String idCard ) throws SocketTimeoutException, IOException, Exception{
		this(u, mail, "", truename, "", idCard);
	}
	public ModRegReader(User u,String mail,String truename,String pwd,String idCard ) throws SocketTimeoutException, IOException, Exception{
		this(u, mail, "", truename, pwd, idCard);
	}
	@Override
	public int geteCode() {
		return eCode;
	}

	@Override
	public String geteString() {
		return errString;
	}
	public User getUser(){
		return user;
	}
}
