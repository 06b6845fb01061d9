/*
 * Posts a user's opinion text with a phone number and parses the reply into a code and a message
 * at construction.
 */
package hong.cai.reader;

import hong.cai.util.HttpTool;
import hong.cai.util.ResultTool;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;

public class SuggestionFeedbackReader implements Reader{
	
	private int eCode;
	private String errString;
	public SuggestionFeedbackReader(String suggest,String tel)throws SocketTimeoutException, IOException, Exception{
		String urlString="http://203.0.113.10/hbcp/sendopinion.do";
		HttpURLConnection connection = HttpTool.getHttpURLConnection(urlString);
		// Only the opinion is URL-encoded; tel is appended as given.
		String parm="opinion="+URLEncoder.encode(suggest,"utf-8")+"&tel="+tel;
		String result=HttpTool.getString(connection, parm);
		System.out.print(result);
		String[] contents=ResultTool.getOneContent(result).split(",");
		// The reply needs at least two comma fields; for example, "0,thanks" gives code 0 and
		// message "thanks".
		eCode=Integer.parseInt(contents[0].trim());
		errString=contents[1].trim();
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
