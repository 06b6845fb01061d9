/*
 * Fetches one page of the user's follow-up (追期) orders and turns each reply row into a LottreyData
 * bean. The three-argument constructor does all the work: it posts start and count over the user's
 * connection, reads the reply code through ResultTool, and parses rows only when that code is 0.
 * The shorter constructors delegate with count 15. Callers should check geteCode before
 * getTraceList.
 */
package hong.cai.reader;

import hong.cai.beans.LottreyData;
import hong.cai.beans.User;
import hong.cai.util.HttpTool;
import hong.cai.util.ResultTool;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

/**
 * 
 *获得追期列表信息
 * 
 */
public class TraceLotteryListReader implements Reader {
	private String errString;
	private int errCode;

	/**
	 * Stays null unless the reply code was 0; an empty list means success with no rows.
	 */
	private ArrayList<LottreyData> traceList;// 追期列表

	public TraceLotteryListReader(User user, int start, int count)
			throws SocketTimeoutException, IOException, Exception {
		String urlString = "http://203.0.113.10/hbcp/tracelotterylist.do";
		HttpURLConnection connection = HttpTool.getHttpURLConnection(urlString,
				user);
		// For example, start 15 and count 15 give the body start=15&count=15.
		String parm = "start=" + start + "&count=" + count;
		String result = HttpTool.getString(connection, parm);
		errCode = ResultTool.getCode(result);// 错误码
		if (errCode == 0) {
			traceList = new ArrayList<LottreyData>();
			ArrayList<String> contents = ResultTool.getContent(result);
			for (int i = 0; i < contents.size(); i++) {
				// Each row needs at least twelve comma-separated fields in this fixed order. Fewer
				// fields throw ArrayIndexOutOfBoundsException, and a non-numeric field 4, 7 or 9
				// throws NumberFormatException out of the constructor.
				String[] content = contents.get(i).split(",");
				LottreyData data = new LottreyData();
				data.setLoNo(content[0].trim());
				data.setLoName(content[1].trim());
				data.setPlayNo(content[2].trim());
				data.setPlayName(content[3].trim());
				data.setIssueNumber(Integer.parseInt(content[4].trim()));
				data.setStartIssue(content[5].trim());
				data.setEndIssue(content[6].trim());
				data.setSurplusNumber(Integer.parseInt(content[7].trim()));
				data.setStrategy(content[8].trim());
				data.setBeishu(Integer.parseInt(content[9].trim()));
				data.setTime(content[10].trim());
				data.setSum(content[11].trim());
				traceList.add(data);
			}
		}
	}

	public TraceLotteryListReader(User user) throws SocketTimeoutException,
			IOException, Exception {
		// Asks for rows from start 0, 15 at a time.
		this(user, 0, 15);
	}

	public TraceLotteryListReader(User user, int start)
			throws SocketTimeoutException, IOException, Exception {
		this(user, start, 15);
	}

	@Override
	public int geteCode() {
		return errCode;
	}

	@Override
	public String geteString() {
		return errString;
	}

	public ArrayList<LottreyData> getTraceList() {
		return traceList;
	}
}
