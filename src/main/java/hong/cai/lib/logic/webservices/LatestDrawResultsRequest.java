/*
 * Requests the latest draw results under action code "107". It turns the "resultList" array into a
 * list of DrawResult, which ListRequestRunnable.getData then passes to its listener. Each call to
 * getHCHttpRequest builds a new client with no parameters.
 */
package hong.cai.lib.logic.webservices;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import hong.cai.lib.logic.classes.DrawResult;
import hong.cai.main.lib.base.webservices.HCHttpRequestClient;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LatestDrawResultsRequest extends ListRequestRunnable {

	private static final String ACTION_GET_LATEST_DRAW_RESULTS = "107";
	public static final String KEY_LOTTERY_TYPE = "lotteryType";
	public static final String KEY_RESULT_LIST = "resultList";

	@Override
	protected HCHttpRequestClient getHCHttpRequest() {
		HCHttpRequestClient req = new HCHttpRequestClient(ACTION_GET_LATEST_DRAW_RESULTS);
		return req;
	}

	@Override
	protected ArrayList getResponseData(JSONObject result) {

		ArrayList<DrawResult> data = new ArrayList<>();
		try {
			JSONArray drawResults = result.getJSONArray(KEY_RESULT_LIST);

			Gson gs = new Gson();

			// The TypeToken keeps the generic element type, so Gson builds DrawResult objects
			// rather than generic maps.
			Type type = new TypeToken<ArrayList<DrawResult>>() {
			}.getType();
			data = gs.fromJson(drawResults.toString(), type);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return data;
	}

}
