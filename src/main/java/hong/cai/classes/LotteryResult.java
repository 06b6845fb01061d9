/*
 * Gson wrapper whose resultList key fills a list of LotteryResultList entries.
 */
package hong.cai.classes;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 中奖查询模型
 */
public class LotteryResult {
	@SerializedName("resultList")
	public ArrayList<LotteryResultList> resultList;

}
