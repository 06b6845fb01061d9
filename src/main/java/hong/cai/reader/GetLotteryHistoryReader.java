/*
 * Fetches past draw results for one lottery code, a page at a time by start and count. When the
 * result code is 0, it builds one LottreyData per content row from its id, period, date and
 * numbers. The two shorter constructors pass a page size of 10 to the full one, and the
 * one-argument form also starts at 0.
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
 * 获得开奖历史
 */
public class GetLotteryHistoryReader implements Reader {

	private String errString;
	private int eCode;

	/**
	 * Null unless the code was 0.
	 */
	private ArrayList<LottreyData> datas;

	public GetLotteryHistoryReader(String loNo, int start, int count)
			throws SocketTimeoutException, IOException, Exception {
		String urlString = "http://203.0.113.1/hbcp/getlotteryhistory.do";
		String result;
		HttpURLConnection connection = HttpTool.getHttpURLConnection(urlString);

		// For example, start 20 and count 10 give "locode=" + loNo + "&start=20&count=10". loNo is
		// sent without URL-encoding.
		String parm = "locode=" + loNo + "&start=" + start + "&count=" + count;

		result = HttpTool.getString(connection, parm);
		eCode = ResultTool.getCode(result);
		if (eCode == 0) {
			datas = new ArrayList<LottreyData>();
			ArrayList<String> contents = ResultTool.getContent(result);
			for (int i = 0; i < contents.size(); i++) {
				String[] content = contents.get(i).split(",");
				LottreyData data = new LottreyData();
				// A non-numeric id field throws NumberFormatException out of the constructor.
				data.setKid(Integer.parseInt(content[0].trim()));
				data.setQiHao(content[1].trim());
				data.setDate(content[2].trim());
				data.setNums(content[3].trim());
				datas.add(data);
			}
		}
	}

	public GetLotteryHistoryReader(String loNo, int start)
			throws SocketTimeoutException, IOException, Exception {
		// Page size fixed at 10.
		this(loNo, start, 10);

	}

	public GetLotteryHistoryReader(String loNo) throws SocketTimeoutException,
			IOException, Exception {
		this(loNo, 0, 10);
	}

	public List<LottreyData> getLottreyDatas() {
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
