/*
 * Fetches the play list for a lottery code and keeps the raw reply. geteCode, geteString and
 * getGPC parse it on demand. geteString tries the plain message parser before the ']'-terminated
 * one, and parse failures are rethrown with messages naming this class. getGPC builds one GPC per
 * comma-separated record from name, bonus and a flag.
 */
package hong.cai.reader;

import hong.cai.beans.GPC;
import hong.cai.util.HttpTool;
import hong.cai.util.ResultTool;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;

/**
 * 玩法列表读取类
 * 
 * @Description
 * 
 */
public class GPCBetListReader implements Reader {
	private String result;// 服务端返回

	/**
	 * loNo is posted as the locode form parameter, and the connection is built without a user.
	 */
	public GPCBetListReader(String loNo) throws SocketException, IOException, Exception {
		String urlString = "http://203.0.113.10/hbcp/gpcbettinglist.do";
		HttpURLConnection connection = HttpTool.getHttpURLConnection(urlString);
		String parm = "locode=" + loNo;
		result = HttpTool.getString(connection, parm);
	}

	@Override
	public int geteCode() {
		try {
			return ResultTool.getCode(result);
		} catch (StringIndexOutOfBoundsException e) {
			throw new StringIndexOutOfBoundsException("GPCBetListReader geteCode has "
					+ "  StringIndexOutOfBoundsException");
		} catch (NumberFormatException e) {
			throw new NumberFormatException("GPCBetListReader geteCode has   NumberFormatException");
		}
	}

	@Override
	public String geteString() {
		String errString;
		try {
			// The plain parser is tried first; only its StringIndexOutOfBoundsException triggers
			// the ']'-terminated fallback.
			errString = ResultTool.getErrString(result);
		} catch (StringIndexOutOfBoundsException e) {
			try {
				errString = ResultTool.getErrString(result, "]");
			} catch (Exception e1) {
				throw new StringIndexOutOfBoundsException("GPCBetListReader geteCode has "
						+ "  StringIndexOutOfBoundsException");
			}
		}
		return errString;
	}

	/**
	 * @return
	 * @Description 获取玩法列表
	 */
	public List<GPC> getGPC() {
		List<GPC> gPCList = new ArrayList<GPC>();
		// get the play list data from server
		ArrayList<String> connectiongStings = ResultTool.getContent(result);
		for (int i = 0; i < connectiongStings.size(); i++) {
			GPC gPC = new GPC();
			String[] conten = connectiongStings.get(i).split(",");
			gPC.setwanFaName(conten[0].trim());
			gPC.setBonuses(conten[1].trim());
			// Field 2 must parse as an integer; 1 sets JiaJiang true and any other value sets it
			// false.
			if (Integer.parseInt(conten[2].trim()) == 1)
				gPC.setJiaJiang(true);
			else
				gPC.setJiaJiang(false);
			gPCList.add(gPC);
		}
		return gPCList;
	}
}
