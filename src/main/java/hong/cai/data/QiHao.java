/*
 * Downloads the current betting list once in the constructor and answers per-type lookups from it.
 * getBettingMap indexes the list by lottery type into qihaoMap. getKaiJiangTimeString reads only
 * that map, so getQiHaoString or getBettingMap must run before it.
 */
package hong.cai.data;

import hong.cai.beans.LottreyData;
import hong.cai.reader.GetBettingListReader;
import hong.cai.util.DateTool;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.text.ParseException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 获取彩种期号的工具类
 *
 */
public class QiHao {
	/**
	 * 开奖期号列表
	 */
	Map<Integer, LottreyData> qihaoMap;

	/**
	 * 开奖数据
	 */
	private List<LottreyData> bettingDatas = null;

	/**
	 * 构造函数
	 *
	 * @throws Exception
	 * @throws IOException
	 * @throws SocketTimeoutException
	 */
	public QiHao() throws SocketTimeoutException, IOException, Exception {
		GetBettingListReader reader = new GetBettingListReader();
		// Data is kept only when the reader's error code is 0; otherwise bettingDatas stays null
		// and getQiHaoString returns null.
		if (reader.geteCode() == 0) {
			bettingDatas = reader.getLottreyDatas();
		}
	}

	public String getQiHaoString(final int type) {
		Map<Integer, LottreyData> map = bettingDatas != null ? getBettingMap() : null;
		// A type missing from the map makes get return null, and calling getQiHao on it then
		// throws.
		return map != null ? map.get(type).getQiHao() : null;
	}

	public String getKaiJiangTimeString(final int type) {
		if (qihaoMap == null)
			return null;
		LottreyData data = qihaoMap.get(type);
		String date = data.getDate();
		try {
			// If parsing fails, the unconverted date string is returned.
			date = DateTool.ConvertToCNString(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;

	}

	/**
	 * 产生期号的列表
	 */
	public Map<Integer, LottreyData> getBettingMap() {
		// Rebuilds the map on every call; if two entries share a lottery type, the later one
		// replaces the earlier one.
		qihaoMap = new HashMap<Integer, LottreyData>();
		for (int i = 0; i < bettingDatas.size(); i++) {
			LottreyData data = bettingDatas.get(i);
			qihaoMap.put(data.getLotteryType(), data);
		}
		return qihaoMap;
	}

}
