/*
 * Gson-mapped bet content holding a ball list, a dan list and units, all as raw strings.
 */
package hong.cai.classes;

import com.google.gson.annotations.SerializedName;

public class ContentQLC {
    @SerializedName(value = "ballList")
    public String ballList;
    @SerializedName(value = "danList")
    public String danList;
    @SerializedName(value = "units")
    public String units;
}
