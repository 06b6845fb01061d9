/*
 * Fetches the latest result for each lottery. When the result code is 0, it maps the six fields of
 * every content row (id, code, name, period, date, numbers) onto a LottreyData kept in a list. The
 * code is read once in the constructor; for any other code the list stays null.
 */
package hong.cai.reader;

import hong.cai.beans.LottreyData;
import hong.cai.util.HttpTool;
import hong.cai.util.ResultTool;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

/**
 * 获得开奖列表
 */
public class GetLotteryListReader implements Reader {

	private String errString;
	private int eCode;

	private ArrayList<LottreyData> datas;

	public GetLotteryListReader() throws SocketTimeoutException, IOException,
			Exception {
		String urlString = "http://203.0.113.1/hbcp/getlotterylist.do";
		String result;
		HttpURLConnection connection = HttpTool.getHttpURLConnection(urlString);
		result = HttpTool.getString(connection);
		eCode = ResultTool.getCode(result);
		if (eCode == 0) {
			datas = new ArrayList<LottreyData>();
			ArrayList<String> contents = ResultTool.getContent(result);
			for (int i = 0; i < contents.size(); i++) {
				String[] content = contents.get(i).split(",");
				LottreyData data = new LottreyData();
				// A row with fewer than six fields throws ArrayIndexOutOfBoundsException, and a
				// non-integer id throws NumberFormatException.
				data.setKid(Integer.parseInt(content[0].trim()));
				data.setLoNo(content[1].trim());
				data.setLoName(content[2].trim());
				data.setQiHao(content[3].trim());
				data.setDate(content[4].trim());
				data.setNums(content[5].trim());
				datas.add(data);
			}
		}
	}

	/**
	 * Returns the internal list itself, so callers share it. It is null when the code was not 0.
	 */
	public ArrayList<LottreyData> getLotteryList() {
		return datas;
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
