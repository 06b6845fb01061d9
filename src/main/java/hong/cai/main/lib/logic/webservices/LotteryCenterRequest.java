/*
 * Requests action "207" and uses Gson to convert the periodList array into Lottery objects. It
 * returns them to ListRequestRunnable, which forwards them to its listener.
 */
package hong.cai.main.lib.logic.webservices;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import hong.cai.main.lib.base.webservices.HCHttpRequestClient;
import hong.cai.main.lib.logic.classes.Lottery;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Get latest specified type of lottery data
 * */
public class LotteryCenterRequest extends ListRequestRunnable {
    private static final String ACTION_GET_LOTTERY_LIST = "207";
    public static final String KEY_RESULT_LIST = "periodList";

    @Override
    protected HCHttpRequestClient getHCHttpRequest() {
        HCHttpRequestClient req = new HCHttpRequestClient(ACTION_GET_LOTTERY_LIST);
        return req;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes" })
    protected ArrayList getResponseData(JSONObject result) {
        // If periodList is missing, the JSONException is caught and this empty list is the result.
        ArrayList<Lottery> data = new ArrayList<Lottery>();
        try {
            JSONArray drawResults = result.getJSONArray(KEY_RESULT_LIST);
            Gson gs = new Gson();
            // TypeToken captures ArrayList<Lottery>, so each element is mapped through Lottery's
            // @SerializedName keys.
            Type type = new TypeToken<ArrayList<Lottery>>() {
            }.getType();
            data = gs.fromJson(drawResults.toString(), type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }
}
