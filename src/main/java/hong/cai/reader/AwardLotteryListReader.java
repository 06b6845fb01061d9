/*
 * Loads a page of the user's winning bets. The constructor posts start and count, reads the result
 * code, and on code 0 takes the total prize from the header and builds one LottreyData per content
 * record. The shorter constructors default to 15 entries from the given start, or from 0.
 * getAwardList and getTotalMoney expose the results, and both return null when the code is not 0.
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
 * 获取用户中奖记录
 * 
 * @Description
 * 
 */
public class AwardLotteryListReader implements Reader {

	private String errString;// 返回码含义
	private int errCode;
	private ArrayList<LottreyData> awardList;// 中奖列表
	private String totalMoney;// 奖金总和

	/**
	 * @param user
	 *            账户数据类
	 * @param start
	 *            起点
	 * @param count
	 *            总数
	 * @throws SocketTimeoutException
	 * @throws IOException
	 * @throws Exception
	 */
	public AwardLotteryListReader(User user, int start, int count) throws SocketTimeoutException, IOException,
			Exception {
		String urlString = "http://203.0.113.10/hbcp/awardlotterylist.do";
		HttpURLConnection connection = HttpTool.getHttpURLConnection(urlString, user);
		String parm = "start=" + start + "&count=" + count;
		String result = HttpTool.getString(connection, parm);
		errCode = ResultTool.getCode(result);
		if (errCode == 0) {
			// if the server status is ok
			awardList = new ArrayList<>();
			ArrayList<String> contents = ResultTool.getContent(result);
			String headString;
			// When records follow, the header is the text between the first '[' and the next '[';
			// with no records it ends at the first ']'. For example, a header of "0,ok,120" gives
			// a total of "120" from its third field.
			if (contents.size() != 0)
				headString = result.substring(result.indexOf("[") + 1, result.indexOf("[", result.indexOf("[") + 1));
			else
				headString = result.substring(result.indexOf("[") + 1, result.indexOf("]"));
			totalMoney = headString.split(",")[2].trim();// get money num
			// get award list
			for (int i = 0; i < contents.size(); i++) {
				// Fields are read by position, so each record needs at least 17 comma-separated
				// fields. Fields 6, 9, 10, 11, 15 and 16 must be integers, or parseInt throws
				// NumberFormatException.
				String[] content = contents.get(i).split(",");
				LottreyData data = new LottreyData();
				data.setLoNo(content[0].trim());
				data.setLoName(content[1].trim());
				data.setPlayNo(content[2].trim());
				data.setPlayName(content[3].trim());
				data.setQiHao(content[4].trim());
				data.setAmount(content[5].trim());
				data.setPaiJiangState(Integer.parseInt(content[6].trim()));
				data.setPaiJiangStateName(content[7].trim());
				data.setStrategy(content[8].trim());
				data.setBeishu(Integer.parseInt(content[9].trim()));
				data.setIssueNumber(Integer.parseInt(content[10].trim()));
				data.setSurplusNumber(Integer.parseInt(content[11].trim()));
				data.setSum(content[12].trim());
				data.setTime(content[13].trim());
				data.setNums(content[14].trim());
				data.setIsLook(Integer.parseInt(content[15].trim()));
				data.setAwardId(Integer.parseInt(content[16].trim()));
				awardList.add(data);
			}
		}
	}

	public AwardLotteryListReader(User user) throws SocketTimeoutException, IOException, Exception {
		// Requests the first page of 15 entries, starting at 0.
		this(user, 0, 15);
	}

	public AwardLotteryListReader(User user, int start) throws SocketTimeoutException, IOException, Exception {
		// Keeps the page size at 15 and only moves the starting offset.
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

	public ArrayList<LottreyData> getAwardList() {
		return awardList;
	}

	public String getTotalMoney() {
		return totalMoney;
	}
}
