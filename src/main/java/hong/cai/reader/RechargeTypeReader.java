/*
 * Downloads the list of recharge amounts and exposes it as integers; geteCode always reports 0 and
 * geteString null.
 */
package hong.cai.reader;

import hong.cai.util.HttpTool;
import hong.cai.util.ResultTool;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

public class RechargeTypeReader implements Reader {
	private String result;

	public RechargeTypeReader()throws SocketTimeoutException, IOException, Exception{
		String urlString ="http://203.0.113.10/hbcp/getprepaidlist.do";
		HttpURLConnection connection = HttpTool.getHttpURLConnection(urlString);
		result = HttpTool.getString(connection);
		// Only the content extracted by ResultTool.getOneContent is kept, and getRechargeList
		// parses it again on each call.
		result=ResultTool.getOneContent(result);
	}
	public List<Integer> getRechargeList(){
		List<Integer> list=new ArrayList<Integer>();
		result.trim();
		// Blank content yields an empty list. Otherwise each comma field becomes one entry, so "
		// 10, 50 ,100" gives [10, 50, 100], and a non-numeric field throws NumberFormatException.
		if(!result.trim().equals("")){
			String[] resStrings=result.split(",");
			for(int i=0;i<resStrings.length;i++){
				list.add(Integer.parseInt(resStrings[i].trim()));
			}
		}
		return list;
	}
	@Override
	public int geteCode() {
		return 0;
	}

	@Override
	public String geteString() {
		return null;
	}

}
