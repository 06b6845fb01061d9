/*
 * Loads one page of the user's betting records (购彩记录) and maps each reply row to a LottreyData
 * bean. The three-argument constructor posts start and count over the user's connection and reads
 * the reply code with ResultTool. It fills betList only when that code is 0. The other
 * constructors pass count 15. getBetList is meaningful only after geteCode returns 0.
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
 * 购彩记录
 */

public class UserLotteryListReader implements Reader {

	private String errString;

	private int errCode;

	/**
	 * Null unless the reply code was 0; empty when the call succeeded but returned no rows.
	 */
	private ArrayList<LottreyData> betList;// 投注列表

	public UserLotteryListReader(User user, int start, int count)
			throws SocketTimeoutException, IOException, Exception {

		String urlString = "http://203.0.113.10/hbcp/userlotterylist.do";// URL
		HttpURLConnection connection = HttpTool.getHttpURLConnection(urlString,
				user);
		String parm = "start=" + start + "&count=" + count;
		String result = HttpTool.getString(connection, parm);
		errCode = ResultTool.getCode(result);// 错误码
		if (errCode == 0) {
			betList = new ArrayList<LottreyData>();
			ArrayList<String> contents = ResultTool.getContent(result);
			// 彩种编号, 彩种短名, 玩法编号, 玩法短名, 期号, 金额, 订单状态, 订单状态名称,
			// 派奖状态, 派奖状态名称, 投注方式编号, 投注倍数, 投注期数, 剩余期数, 投注总额,
			// 投注号码, 投注时间, 开奖时间
			for (int i = 0; i < contents.size(); i++) {
				// A row must have at least eighteen comma-separated fields in the order listed
				// above. Fields 6, 8, 11, 12 and 13 must be integers, or NumberFormatException
				// leaves the constructor.
				String[] content = contents.get(i).split(",");
				LottreyData data = new LottreyData();
				data.setLoNo(content[0].trim());
				data.setLoName(content[1].trim());
				data.setPlayNo(content[2].trim());
				data.setPlayName(content[3].trim());
				// Field 4 is the issue label and is kept as text through setQiHao. The count of
				// issues bet is field 12 and goes to setIssueNumber.
				data.setQiHao(content[4].trim());
				data.setAmount(content[5].trim());
				data.setOrderState(Integer.parseInt(content[6].trim()));
				data.setOrderStateName(content[7].trim());
				data.setPaiJiangState(Integer.parseInt(content[8].trim()));
				data.setPaiJiangStateName(content[9].trim());
				data.setStrategy(content[10].trim());
				data.setBeishu(Integer.parseInt(content[11].trim()));
				data.setIssueNumber(Integer.parseInt(content[12].trim()));
				data.setSurplusNumber(Integer.parseInt(content[13].trim()));
				// The bet total, field 14, is stored with setSum. The amount in field 5 goes
				// separately to setAmount.
				data.setSum(content[14].trim());
				data.setNums(content[15].trim());// 投注号码
				data.setTime(content[16].trim());
				data.setDate(content[17].trim());
				betList.add(data);
			}
		}
	}

	public UserLotteryListReader(User user) throws SocketTimeoutException,
			IOException, Exception {
		// Defaults to start 0 with 15 rows.
		this(user, 0, 15);
	}

	public UserLotteryListReader(User user, int start)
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

	public ArrayList<LottreyData> getBetList() {
		return betList;
	}
}
