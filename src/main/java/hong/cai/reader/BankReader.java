/*
 * Fetches a bank list from the server when constructed. The reply's result code is read first, and
 * only when it is 0 is each comma-separated content record turned into a Bank holding an id and a
 * name. Callers read geteCode before getDatas.
 */
package hong.cai.reader;

import hong.cai.beans.Bank;
import hong.cai.util.HttpTool;
import hong.cai.util.ResultTool;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

/**
 * 读取银行信息
 * 
 * @Description
 * 
 */
public class BankReader implements Reader {

	private String eCodeString;
	private int eCode;
	private ArrayList<Bank> datas;

	/**
	 * @Description 获取服务器端的银行列表
	 * @throws SocketTimeoutException
	 * @throws IOException
	 * @throws Exception
	 */
	public BankReader() throws SocketTimeoutException, IOException, Exception {
		String urlString = "http://203.0.113.10/hbcp/getbanklist.do";
		HttpURLConnection connection = HttpTool.getHttpURLConnection(urlString);
		String result = HttpTool.getString(connection);

		eCode = ResultTool.getCode(result);// 获取服务器的返还结果
		if (eCode == 0) {// 成功取得结果
			// The list exists only after a 0 code, so getDatas returns null otherwise.
			datas = new ArrayList<>();
			ArrayList<String> contents = ResultTool.getContent(result);
			for (int i = 0; i < contents.size(); i++) {
				// Field 0 must parse as the integer id and field 1 is the name; any further fields
				// are ignored.
				String[] content = contents.get(i).split(",");
				Bank data = new Bank();
				/* 构造集合 */
				data.setId(Integer.parseInt(content[0].trim()));
				data.setName(content[1].trim());
				datas.add(data);
			}
		}
	}

	@Override
	public int geteCode() {
		return eCode;
	}

	@Override
	public String geteString() {
		return eCodeString;
	}

	public ArrayList<Bank> getDatas() {
		return datas;
	}
}
