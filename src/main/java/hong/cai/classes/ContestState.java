/*
 * Gson-mapped record of award, createDate and total, each kept as a string rather than parsed.
 */
package hong.cai.classes;

import com.google.gson.annotations.SerializedName;

public class ContestState {
    @SerializedName(value = "award")
    public String award;
    @SerializedName(value = "createDate")
    public String createDate;
    @SerializedName(value = "total")
    public String total;

}
