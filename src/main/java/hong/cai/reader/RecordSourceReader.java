/*
 * Calls the record-source endpoint once at construction and keeps only the reply code; geteString
 * always returns null.
 */
package hong.cai.reader;

import hong.cai.util.HttpTool;
import hong.cai.util.ResultTool;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;

public class RecordSourceReader implements Reader{
	private String result;
	private int eCode;
	
	public RecordSourceReader() throws SocketTimeoutException, IOException, Exception{
		String urlString ="http://203.0.113.10/hbcp/recordsource.do";
		HttpURLConnection connection = HttpTool.getHttpURLConnection(urlString);
		result = HttpTool.getString(connection);
		try{
			eCode=ResultTool.getCode(result);
		}catch(StringIndexOutOfBoundsException e){
			this.eCode=1;
		}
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
