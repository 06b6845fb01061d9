/*
 * A lottery period entry that Gson fills from the server's period list, with JSON names remapped
 * by @SerializedName. Its display name, name resource and logo all come from two static maps keyed
 * by the exact string type + playType. For example, type "PL" with playType "P3Direct" gives the
 * key "PLP3Direct", which maps to R.string.pl3 and logo_pailie3_normal. Resources are read through
 * HCBaseActivity.getInstance(), so that instance must exist when these getters run.
 */
package hong.cai.lib.logic.classes;

import android.graphics.drawable.Drawable;

import com.google.gson.annotations.SerializedName;
import com.tormera.lib.uf.HCBaseActivity;

import hong.cai.main.R;

import java.util.HashMap;

public class Lottery {

	public static final String TYPE_SSQ = "SSQ";
	public static final String TYPE_DLT = "DLT";
	public static final String TYPE_SEVEN = "SEVEN";// 七乐彩
	public static final String TYPE_WELFARE3D = "WELFARE3D";
	public static final String TYPE_SEVENSTAR = "SEVENSTAR";
	public static final String TYPE_SSC = "SSC";
	public static final String TYPE_TC22TO5 = "TC22TO5";
	public static final String PLAY_TYPE_P3DIRECT = "P3Direct";
	public static final String PLAY_TYPE_P5DIRECT = "P5Direct";
	public static final String TYPE_PL = "PL";
	public static final int MODE_MUTLI = 0;
	public static final int ID_SSC = 3;

	/**
	 * The JSON field "lotteryType" fills type, and the other annotations rename "periodTitle" to
	 * markInfo and the two selfEndInitTime fields.
	 */
	@SerializedName("lotteryType")
	public String type;
	public String periodNumber;
	@SerializedName("playType")
	public String playType;
	@SerializedName("periodTitle")
	public String markInfo;
	@SerializedName("selfEndInitTime_compound")
	public String selfEndInitTimeCompound;
	@SerializedName("selfEndInitTime_single")
	public String selfEndInitTimeSingle;

	public String getPlayType() {
		return playType;
	}

	/**
	 * An unmatched key falls back to the raw type code rather than a localized name. The map is
	 * read twice, once to test and once to fetch.
	 */
	public String getNameString() {
		return NAME_RES_IDS.get(type + playType) != null ? HCBaseActivity
				.getInstance().getResources()
				.getString(NAME_RES_IDS.get(type + playType)) : type;
	}
	
	/**
	 * Returns 0 when no mapping exists, so callers must check for 0 before using the result as a
	 * resource id.
	 */
	public int getNameStringRes() {
		return NAME_RES_IDS.get(type + playType) != null ? NAME_RES_IDS.get(type + playType) : 0;
	}

	/**
	 * An unmatched key gets the app launcher icon as its logo.
	 */
	public Drawable getLogoDrawable() {

		return IMG_RES_IDS.get(type + playType) != null ? HCBaseActivity
				.getInstance().getResources()
				.getDrawable(IMG_RES_IDS.get(type + playType))
				: HCBaseActivity
						.getInstance()
						.getResources()
						.getDrawable(
								R.drawable.ic_launcher);
	}

	/**
	 * The map is built in an anonymous HashMap subclass's initializer. PL entries are keyed by
	 * type plus play type, and the others by type alone.
	 */
	public static final HashMap<String, Integer> NAME_RES_IDS = new HashMap<String, Integer>() {
		{
			put(Lottery.TYPE_SSQ, R.string.ssq);
			put(Lottery.TYPE_DLT, R.string.dlt);
			put(Lottery.TYPE_SEVEN, R.string.seven);
			put(Lottery.TYPE_PL + Lottery.PLAY_TYPE_P3DIRECT, R.string.pl3);
			put(Lottery.TYPE_PL + Lottery.PLAY_TYPE_P5DIRECT, R.string.pl5);
			put(Lottery.TYPE_WELFARE3D, R.string.welfare3d);
			put(Lottery.TYPE_SEVENSTAR, R.string.sevenstar);
			put(Lottery.TYPE_TC22TO5, R.string.tc22to5);
			put(Lottery.TYPE_SSC, R.string.ssc);
		}
	};

	public static final HashMap<String, Integer> IMG_RES_IDS = new HashMap<String, Integer>() {
		{
			put(Lottery.TYPE_SSQ, R.drawable.logo_union_lotto_normal);
			put(Lottery.TYPE_DLT, R.drawable.logo_daletou_normal);
			put(Lottery.TYPE_SEVEN, R.drawable.logo_7lecai_normal);
			put(Lottery.TYPE_PL + Lottery.PLAY_TYPE_P3DIRECT,
					R.drawable.logo_pailie3_normal);
			put(Lottery.TYPE_PL + Lottery.PLAY_TYPE_P5DIRECT,
					R.drawable.logo_pailie5_normal);
			put(Lottery.TYPE_WELFARE3D, R.drawable.logo_3d_normal);
			put(Lottery.TYPE_SEVENSTAR, R.drawable.logo_7xingcai_normal);
			put(Lottery.TYPE_TC22TO5, R.drawable.logo_22_5_normal);
			put(Lottery.TYPE_SSC, R.drawable.logo_shishicai);
		}
	};
}
