/*
 * Logs in by posting the URL-encoded name and password, then reads one content row whose first two
 * fields are the result code and message. A User holding the given name and password is always
 * created. Its phone, balances, real name, id card and award count are filled only when the code
 * is 0.
 */
package hong.cai.reader;

import hong.cai.beans.User;
import hong.cai.util.HttpTool;
import hong.cai.util.ResultTool;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;

/**
 * 用户登陆过程
 */
public class LoginReader implements Reader {

	private User user;
	private String errCodeString;
	private int eCode;

	public LoginReader(String name, String pwd) throws SocketTimeoutException,
			IOException, Exception {
		String urlString = "http://203.0.113.1/hbcp/login.do";
		String result;
		HttpURLConnection connection = HttpTool.getHttpURLConnection(urlString);
		// UTF-8 URL-encoding stops characters such as & or = in the name or password from breaking
		// the form; for example, "a&b" is sent as "a%26b".
		String parm = "name=" + URLEncoder.encode(name, "UTF-8") + "&pwd="
				+ URLEncoder.encode(pwd, "UTF-8");
		result = HttpTool.getString(connection, parm);
		// Prints the raw reply, including account data, to standard output.
		System.out.print(result);
		String[] s = ResultTool.getOneContent(result).split(",");
		// Created before the code check, so getUser returns a User even when login fails, carrying
		// only name and password.
		user = new User(name, pwd);
		errCodeString = s[1].trim();
		eCode = Integer.parseInt(s[0].trim());
		if (eCode == 0) {
			user.setPhone(s[2].trim());
			user.setBalance(Double.parseDouble(s[3].trim()));
			user.setUnBalance(Double.parseDouble(s[4].trim()));
			user.setTrueName(s[5].trim());
			user.setIdCard(s[6].trim());
			user.setAwardCount(Integer.parseInt(s[7].trim()));
		}
	}

	public User getUser() {
		return user;
	}

	@Override
	public int geteCode() {
		return eCode;
	}

	@Override
	public String geteString() {
		return errCodeString;
	}

}
