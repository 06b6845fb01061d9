/*
 * Gson-mapped bet content with a red list, a red dan list, a blue list and units, all strings.
 */
package hong.cai.classes;

import com.google.gson.annotations.SerializedName;

public class ContentSSQ {
    @SerializedName(value = "blueList")
    public String blueList;
    @SerializedName(value = "redDanList")
    public String redDanList;
    @SerializedName(value = "redList")
    public String redList;
    @SerializedName(value = "units")
    public String units;
}
