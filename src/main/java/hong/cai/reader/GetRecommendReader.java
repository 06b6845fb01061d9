/*
 * Fetches the recommended lotteries. When the result code is 0, it maps the seven fields of each
 * row (code, name, period, date, time, bonus, pool) onto a LottreyData. On any other code it
 * stores the server's error text instead. After construction, either the list or the error text is
 * set, not both.
 */
package hong.cai.reader;

import hong.cai.beans.LottreyData;
import hong.cai.util.HttpTool;
import hong.cai.util.ResultTool;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

/**
 * 获取推荐彩种列表
 */
public class GetRecommendReader implements Reader {

	private String errString;
	private int eCode;

	/**
	 * Null when the code was not 0; errString is null when it was.
	 */
	private List<LottreyData> datas;

	public GetRecommendReader() throws SocketTimeoutException, IOException,
			Exception {
		String urlString = "http://203.0.113.1/hbcp/getrecommend.do";
		String result;
		HttpURLConnection connection = HttpTool.getHttpURLConnection(urlString);
		result = HttpTool.getString(connection);
		eCode = ResultTool.getCode(result);
		if (eCode == 0) {
			datas = new ArrayList<LottreyData>();
			ArrayList<String> contents = ResultTool.getContent(result);
			for (int i = 0; i < contents.size(); i++) {
				LottreyData data = new LottreyData();
				String[] content = contents.get(i).split(",");
				data.setLoNo(content[0].trim());
				data.setLoName(content[1].trim());
				data.setQiHao(content[2].trim());
				data.setDate(content[3].trim());
				data.setTime(content[4].trim());
				// Bonus and pool are parsed as long, so a decimal or empty field throws
				// NumberFormatException from the constructor.
				data.setBonus(Long.parseLong(content[5].trim()));
				data.setBonusPool(Long.parseLong(content[6].trim()));
				datas.add(data);
			}
		} else {
			errString = ResultTool.getErrString(result);
		}
	}

	public List<LottreyData> getLotteryList() {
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
