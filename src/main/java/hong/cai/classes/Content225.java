/*
 * Gson-mapped bet content holding betList, danList and units, all kept as raw strings.
 */
package hong.cai.classes;

import com.google.gson.annotations.SerializedName;

public class Content225 {
    @SerializedName("betList")
    public String betList;
    @SerializedName(value = "danList")
    public String danList;
    @SerializedName(value = "units")
    public String units;
}
