/*
 * Gson-mapped bet content with red and blue number lists, each paired with a dan list, plus units;
 * all values are strings.
 */
package hong.cai.classes;

import com.google.gson.annotations.SerializedName;

public class ContentDLT {
    @SerializedName(value = "blueDanList")
    public String blueDanList;
    @SerializedName(value = "blueList")
    public String blueList;
    @SerializedName(value = "redDanList")
    public String redDanList;
    @SerializedName(value = "redList")
    public String redList;
    @SerializedName(value = "units")
    public String units;
}
