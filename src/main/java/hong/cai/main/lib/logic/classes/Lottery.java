/*
 * Gson-mapped lottery record whose type code picks a localized name and a logo through two static
 * lookup maps. The JSON keys lotteryType, selfEndInitTime_single and periodTitle fill type,
 * selfEndInitTimeSingle and markInfo. For an unmapped or null type, the getters fall back to the
 * raw type string, resource id 0 or the launcher icon.
 */
package hong.cai.main.lib.logic.classes;

import android.graphics.drawable.Drawable;

import com.google.gson.annotations.SerializedName;

import hong.cai.main.R;
import hong.cai.main.lib.base.system.HCApplication;

import java.util.HashMap;

/**
 * Basic information of a lottery
 * 
 * */
public class Lottery {
    @SerializedName("lotteryType")
    public String type;
    public String periodNumber;
    public static final String TYPE_SSQ = "SSQ";
    public static final String TYPE_DLT = "DLT";
    public static final String TYPE_SEVEN = "SEVEN";
    public static final String TYPE_PL = "PL";
    public static final String TYPE_WELFARE3D = "WELFARE3D";
    public static final String TYPE_SEVENSTAR = "SEVENSTAR";
    public static final String TYPE_TC22TO5 = "TC22TO5";
    @SerializedName(value = "selfEndInitTime_single")
    public String selfEndInitTimeSingle;
    @SerializedName(value = "periodTitle")
    public String markInfo;

    /**
     * Maps each TYPE_ code to its name string resource, filled in the instance initializer of an
     * anonymous HashMap subclass.
     */
    public static final HashMap<String, Integer> NAME_RES_IDS = new HashMap<String, Integer>() {
        {
            put(TYPE_SSQ, R.string.ssq);
            put(TYPE_DLT, R.string.dlt);
            put(TYPE_SEVEN, R.string.seven);
            put(TYPE_PL, R.string.pl);
            put(TYPE_WELFARE3D, R.string.welfare3d);
            put(TYPE_SEVENSTAR, R.string.sevenstar);
            put(TYPE_TC22TO5, R.string.tc22to5);
        }
    };

    public String getNameString() {
        // A type missing from the map, e.g. "K3", is returned unchanged, and a null type returns
        // null.
        return NAME_RES_IDS.get(type) != null ? HCApplication.getInstance()
                .getResources().getString(NAME_RES_IDS.get(type)) : type;
    }

    public int getNameStringRes() {
        // 0 signals an unmapped type, so it is not a usable resource id.
        return NAME_RES_IDS.get(type) != null ? NAME_RES_IDS.get(type) : 0;
    }

    /**
     * Maps each TYPE_ code to its logo drawable, keyed in the same way as NAME_RES_IDS.
     */
    public static final HashMap<String, Integer> IMG_RES_IDS = new HashMap<String, Integer>() {
        {
            put(TYPE_SSQ, R.drawable.logo_union_lotto_normal);
            put(TYPE_DLT, R.drawable.logo_daletou_normal);
            put(TYPE_SEVEN, R.drawable.logo_7lecai_normal);
            put(TYPE_PL, R.drawable.logo_pailie5_normal);
            put(TYPE_WELFARE3D, R.drawable.logo_3d_normal);
            put(TYPE_SEVENSTAR, R.drawable.logo_7xingcai_big);
            put(TYPE_TC22TO5, R.drawable.logo_22_5_normal);
        }
    };

    public Drawable getLogoDrawable() {
        // An unmapped type gets the launcher icon rather than null.
        return IMG_RES_IDS.get(type) != null ? HCApplication.getInstance()
                .getResources().getDrawable(IMG_RES_IDS.get(type))
                : HCApplication.getInstance()
                        .getResources()
                        .getDrawable(R.drawable.ic_launcher);
    }

}
