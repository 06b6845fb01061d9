/*
 * Gson-mapped odds entry identified by match key, ticket index and scheme id, with a reference
 * value and an options list read from a JSON array of strings.
 */
package hong.cai.classes;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class JcMatchOdds {
    @SerializedName(value = "matchKey")
    public String matchKey;
    @SerializedName(value = "ticketIndex")
    public String ticketIndex;
    @SerializedName(value = "schemeId")
    public String schemeId;
    @SerializedName(value = "referenceValue")
    public String referenceValue;
    @SerializedName(value = "options")
    public ArrayList<String> options;
}
