/*
 * Fetches one page of a user's fund records, filtered by flag, and turns each content row into a
 * Bill with type, type name, amount, remark, date and balance. Rows are parsed whatever the result
 * code. The error text is read with "]" as the end marker when no rows came back. The shorter
 * constructor uses a page size of 15.
 */
package hong.cai.reader;

import hong.cai.beans.Bill;
import hong.cai.beans.User;
import hong.cai.util.HttpTool;
import hong.cai.util.ResultTool;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

/**
 * 获得用户资金记录
 */
public class GetUserRecordsReader implements Reader {
	/**
	 * Created up front, so getBillList never returns null; it stays empty when no rows arrive.
	 */
	private ArrayList<Bill> billList = new ArrayList<Bill>();

	private int errCode;
	private String errString;

	public GetUserRecordsReader(User user, int flag, int start, int count)
			throws SocketTimeoutException, IOException, Exception {
		String urlString = "http://203.0.113.1/hbcp/getuserrecords.do";
		String result;
		HttpURLConnection connection = HttpTool.getHttpURLConnection(urlString,
				user);
		// For example, flag 1, start 0 and the default count give "flag=1&start=0&count=15".
		String parm = "flag=" + flag + "&start=" + start + "&count=" + count;
		result = HttpTool.getString(connection, parm);

		errCode = ResultTool.getCode(result);

		// Runs even when errCode is not 0.
		ArrayList<String> contentList = ResultTool.getContent(result);
		for (int i = 0; i < contentList.size(); i++) {
			Bill bill = new Bill();
			String[] strings = contentList.get(i).split(",");
			bill.setType(Integer.parseInt(strings[0].trim()));
			bill.setTypeName(strings[1].trim());
			bill.setSum(strings[2].trim());
			bill.setRemark(strings[3].trim());
			bill.setDate(strings[4].trim());
			bill.setBalance(strings[5].trim());
			billList.add(bill);
		}

		// With no rows, the error text is read with "]" as the end marker; with rows, the default
		// parse is used.
		if (contentList.size() == 0) {
			errString = ResultTool.getErrString(result, "]");
		} else {
			errString = ResultTool.getErrString(result);
		}
	}

	public GetUserRecordsReader(User user, int flag, int start)
			throws SocketTimeoutException, IOException, Exception {
		this(user, flag, start, 15);
	}

	@Override
	public int geteCode() {
		return errCode;
	}

	@Override
	public String geteString() {
		return errString;
	}

	public ArrayList<Bill> getBillList() {
		return billList;
	}
}
