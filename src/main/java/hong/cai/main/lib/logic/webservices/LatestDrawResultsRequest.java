/*
 * Requests action "107" and uses Gson to turn the resultList array of the response into DrawResult
 * objects. The inherited getData then stores that list and passes it to the text-data listener.
 */
package hong.cai.main.lib.logic.webservices;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import hong.cai.main.lib.base.webservices.HCHttpRequestClient;
import hong.cai.main.lib.logic.classes.DrawResult;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the latest draw results response's content as {@link DrawResult}.
 * */
public class LatestDrawResultsRequest extends ListRequestRunnable {
    private static final String ACTION_GET_LATEST_DRAW_RESULTS = "107";
    public static final String KEY_RESULT_LIST = "resultList";
    public static final String KEY_LOTTERY_TYPE = "lotteryType";
    
    @Override
    protected HCHttpRequestClient getHCHttpRequest() {
        // A fresh client is built on each call, and this class adds no parameters to it.
        HCHttpRequestClient req = new HCHttpRequestClient(ACTION_GET_LATEST_DRAW_RESULTS);
        return req;
    }

    @Override
    @SuppressWarnings({ "unchecked", "rawtypes" })
    protected ArrayList getResponseData(JSONObject result) {
        // Starts empty, so a missing or non-array resultList is caught below and an empty list is
        // returned instead of null.
        ArrayList<DrawResult> data = new ArrayList<DrawResult>();
        try {
            JSONArray drawResults = result.getJSONArray(KEY_RESULT_LIST);
            Gson gs = new Gson();
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // DrawResult items rather than maps.
            Type type = new TypeToken<ArrayList<DrawResult>>() {
            }.getType();
            data = gs.fromJson(drawResults.toString(), type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }
}
