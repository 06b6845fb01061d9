/*
 * Gson-mapped bet content with seven numbered area lists, one field per JSON key from area1List to
 * area7List, plus units. Every value is kept as a string and is not parsed here.
 */
package hong.cai.classes;

import com.google.gson.annotations.SerializedName;

public class ContentQXC {
    @SerializedName(value = "area1List")
    public String area1List;
    @SerializedName(value = "area2List")
    public String area2List;
    @SerializedName(value = "area3List")
    public String area3List;
    @SerializedName(value = "area4List")
    public String area4List;
    @SerializedName(value = "area5List")
    public String area5List;
    @SerializedName(value = "area6List")
    public String area6List;
    @SerializedName(value = "area7List")
    public String area7List;
    @SerializedName(value = "units")
    public String units;
}
