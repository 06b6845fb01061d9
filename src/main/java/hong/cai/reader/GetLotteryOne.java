/*
 * Fetches the detail of one draw by its id. When the result code is 0, it fills a single
 * LottreyData, including deadline and bonus detail. Otherwise it stores the server's error text.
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
 * 获得一个彩种的具体内容
 */
public class GetLotteryOne implements Reader {

	private String errString;
	private int eCode;

	private LottreyData data;

	public GetLotteryOne(int kid) throws SocketTimeoutException, IOException,
			Exception {
		String urlString = "http://203.0.113.1/hbcp/getlotteryone.do";
		String result;
		HttpURLConnection connection = HttpTool.getHttpURLConnection(urlString);
		String parm = "kid=" + kid;
		result = HttpTool.getString(connection, parm);
		eCode = ResultTool.getCode(result);
		if (eCode == 0) {
			data = new LottreyData();
			ArrayList<String> contents = ResultTool.getContent(result);
			// Every row writes into the same bean, so if several rows arrive, the last one's
			// values are kept.
			for (int i = 0; i < contents.size(); i++) {
				String[] content = contents.get(i).split(",");
				data.setLoNo(content[0].trim());
				data.setLoName(content[1].trim());
				data.setQiHao(content[2].trim());
				// Field 4 holds the date and field 3 the numbers, so the setters read out of
				// order.
				data.setDate(content[4].trim());
				data.setNums(content[3].trim());
				data.setDeadLine(content[5].trim());
				data.setBonusDetail(content[6].trim());
			}
		} else {
			// Error text is parsed only on failure; after a successful fetch errString stays null.
			errString = ResultTool.getErrString(result);
		}
	}

	public LottreyData getLottery() {
		return data;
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
