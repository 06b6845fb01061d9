/*
 * Fetches the newest version record once and keeps the raw reply. The getters slice it on demand
 * only while the code is 0, and return null otherwise.
 */
package hong.cai.reader;

import hong.cai.util.HttpTool;
import hong.cai.util.ResultTool;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;

public class NewVerReader implements Reader {
	private String result;
	private int eCode;
	public NewVerReader()throws SocketTimeoutException, IOException, Exception{
		String urlString ="http://203.0.113.10/hbcp/getnewver.do";
		HttpURLConnection connection = HttpTool.getHttpURLConnection(urlString);
		result = HttpTool.getString(connection);
		try{
			eCode=ResultTool.getCode(result);
		}catch(StringIndexOutOfBoundsException e){
			this.eCode=1;
		}
	}
	public String getUrl(){
		String url=null;
		if(eCode==0){
			result = result.trim();
			// Drops the first and last characters of the trimmed reply and takes comma field 3.
			// For example, "[0,a,2.1,u,d]" gives "u", while getVersionName takes field 2 ("2.1")
			// and getDetail takes field 4.
			url=result.substring(1, result.length()-1).split(",")[3];
		}
		return url;
	}
	public String getVersionName(){
		String name=null;
		if(eCode==0){
			result = result.trim();
			name=result.substring(1, result.length()-1).split(",")[2];
		}
		return name;
	}
	public String getDetail(){
		String detail=null;
		if(eCode==0){
			result = result.trim();
			detail=result.substring(1, result.length()-1).split(",")[4].trim();
		}
		return detail;
	}
	@Override
	public int geteCode() {
		return eCode;
	}

	@Override
	public String geteString() {
		return null;
	}
}
