/*
 * Fetches expert recommendations once, at construction, and keeps the raw reply. geteCode,
 * geteString and getRecommendations each parse that stored text on demand. Parse failures in the
 * code and message getters are rethrown as the same exception type with messages naming this
 * class. getRecommendations turns each comma-separated content record into a Recommendation.
 */
package hong.cai.reader;

import hong.cai.beans.Recommendation;
import hong.cai.util.HttpTool;
import hong.cai.util.ResultTool;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

public class ExpertsRecommendReader implements Reader {
	/**
	 * 服务器的返回结果
	 */
	private String result;

	/**
	 * @throws SocketTimeoutException
	 * @throws IOException
	 * @throws Exception
	 * @Description 获取专家推荐列表
	 */
	public ExpertsRecommendReader() throws SocketTimeoutException, IOException, Exception {
		String urlString = "http://203.0.113.10/hbcp/getrecommendlist.do";// 专家推荐集合
		HttpURLConnection connection = HttpTool.getHttpURLConnection(urlString);
		result = HttpTool.getString(connection);
	}

	@Override
	public int geteCode() {
		try {
			return ResultTool.getCode(result);
		} catch (StringIndexOutOfBoundsException e) {
			throw new StringIndexOutOfBoundsException("ExpertsRecommendReader geteCode has "
					+ "  StringIndexOutOfBoundsException");
		} catch (NumberFormatException e) {
			throw new NumberFormatException("ExpertsRecommendReader geteCode has   NumberFormatException");
		}
	}

	@Override
	public String geteString() {
		String errString;
		try {
			// Tries the plain message parser first and falls back to the ']'-terminated variant
			// when the first throws StringIndexOutOfBoundsException. Any failure of the fallback
			// becomes a StringIndexOutOfBoundsException.
			errString = ResultTool.getErrString(result);
		} catch (StringIndexOutOfBoundsException e) {
			try {
				errString = ResultTool.getErrString(result, "]");
			} catch (Exception e1) {
				throw new StringIndexOutOfBoundsException("ExpertsRecommendReader geteCode has "
						+ "  StringIndexOutOfBoundsException");
			}
		}
		return errString;
	}

	/**
	 * @return
	 * @throws SocketTimeoutException
	 * @throws IOException
	 * @throws Exception
	 * @Description get the server's helpful information
	 */
	public List<Recommendation> getRecommendations() throws SocketTimeoutException, IOException, Exception {
		List<Recommendation> recommendationList = new ArrayList<Recommendation>();
		// get the recommendation data from server
		ArrayList<String> connectiongStings = ResultTool.getContent(result);
		for (int i = 0; i < connectiongStings.size(); i++) {
			Recommendation recommendation = new Recommendation();
			String[] conten = connectiongStings.get(i).split(",");
			recommendation.setLoNo(conten[0].trim());
			recommendation.setLoName(conten[1].trim());
			recommendation.setQihao(Integer.parseInt(conten[2].trim()));
			// Only the value 1 calls setToday(true); any other integer leaves setToday uncalled.
			if (Integer.parseInt(conten[3].trim()) == 1)// 是否是当天推荐,1为是
				recommendation.setToday(true);
			recommendation.setAnalysis(conten[4].trim());// 说明
			recommendation.setRecommendation(conten[5].trim());// 推荐预测
			recommendation.setRecommendNum(conten[6].trim());// 推荐号码
			recommendation.setChoicenessNum(conten[7].trim());// 精选号码
			recommendationList.add(recommendation);
		}
		return recommendationList;
	}
}
