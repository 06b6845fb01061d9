/*
 * Requests the lottery period list under action code "207". It turns the "periodList" array into
 * Lottery objects with Gson and passes them on through ListRequestRunnable's listener. Each call
 * builds a new client with no parameters.
 */
package hong.cai.lib.logic.webservices;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import hong.cai.lib.logic.classes.Lottery;
import hong.cai.main.lib.base.webservices.HCHttpRequestClient;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LotteryCenterRequest extends ListRequestRunnable {

	private static final String ACTION_GET_LOTTERY_LIST = "207";
	public static final String KEY_RESULT_LIST = "periodList";

	@Override
	protected HCHttpRequestClient getHCHttpRequest() {
		HCHttpRequestClient req = new HCHttpRequestClient(ACTION_GET_LOTTERY_LIST);
		return req;
	}

	@Override
	protected ArrayList getResponseData(JSONObject result) {
		ArrayList<Lottery> data = new ArrayList<>();
		try {
			JSONArray drawResults = result
					.getJSONArray(KEY_RESULT_LIST);
			Gson gs = new Gson();

			Type type = new TypeToken<ArrayList<Lottery>>() {
			}.getType();
			// Gson fills each Lottery using its @SerializedName mappings.
			data = gs.fromJson(drawResults.toString(), type);
		} catch (JSONException e) {
			// On a JSONException the empty list above is returned, so the listener sees no data
			// rather than an error.
			e.printStackTrace();
		}

		return data;
	}

}
