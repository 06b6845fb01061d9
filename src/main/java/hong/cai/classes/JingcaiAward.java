/*
 * Gson-mapped award result with the same award, createDate and total strings as ContestState, plus
 * an errorMsg string.
 */
package hong.cai.classes;

import com.google.gson.annotations.SerializedName;

public class JingcaiAward {
    @SerializedName(value = "award")
    public String award;
    @SerializedName(value = "createDate")
    public String createDate;
    @SerializedName(value = "total")
    public String total;
    @SerializedName(value = "errorMsg")
    public String errorMsg;
}
