/*
 * Gson model of one match's result record, filled from JSON keys through the @SerializedName
 * annotations. The scores, result and handicap are kept as raw strings, and only ended and cancel
 * are parsed as booleans. The string constants come in four groups of eight keys, split by PASS or
 * SINGLE and by open or sp.
 */
package hong.cai.classes;

import com.google.gson.annotations.SerializedName;

public class JingcaiShowtimeMatch {

	/**
	 * Each value is spelled the same as its constant name. All four groups list the same prefixes
	 * in the same order: SPF, RF, RFSF, DXF, SFC, BJ, BQQ, JQS.
	 */
	public static final String SPF_PASS_open = "SPF_PASS_open";// 让球胜平负_过关_初始开奖
	public static final String RF_PASS_open = "RF_PASS_open";// 让分_过关_初始开奖
	public static final String RFSF_PASS_open = "RFSF_PASS_open";// 混合投注_让分胜负_过关_初始开奖
	public static final String DXF_PASS_open = "DXF_PASS_open";// 大小分_过关_初始开奖
	public static final String SFC_PASS_open = "SFC_PASS_open";// 胜分差_过关_初始开奖
	public static final String BJ_PASS_open = "BJ_PASS_open";// 北京单场_过关_初始开奖
	public static final String BQQ_PASS_open = "BQQ_PASS_open";
	public static final String JQS_PASS_open = "JQS_PASS_open";

	/**
	 * The same eight prefixes as the open group, with the suffix _PASS_sp instead of _PASS_open.
	 */
	public static final String SPF_PASS_sp = "SPF_PASS_sp";// 让球胜平负_过关_初始sp
	public static final String RF_PASS_sp = "RF_PASS_sp";// 让分_过关_初始sp
	public static final String RFSF_PASS_sp = "RFSF_PASS_sp";// 混合投注_让分胜负_过关_初始sp
	public static final String DXF_PASS_sp = "DXF_PASS_sp";// 大小分_过关_初始sp
	public static final String SFC_PASS_sp = "SFC_PASS_sp";// 胜分差_过关_初始sp
	public static final String BJ_PASS_sp = "BJ_PASS_sp";// 北京单场_过关_初始sp
	public static final String BQQ_PASS_sp = "BQQ_PASS_sp";
	public static final String JQS_PASS_sp = "JQS_PASS_sp";

	/**
	 * The single-match counterparts of the pass keys: PASS is replaced by SINGLE, and the prefix
	 * order stays the same.
	 */
	public static final String SPF_SINGLE_open = "SPF_SINGLE_open";// 让球胜平负_单关_初始开奖
	public static final String RF_SINGLE_open = "RF_SINGLE_open";// 让分_单关_初始开奖
	public static final String RFSF_SINGLE_open = "RFSF_SINGLE_open";// 让分胜负_单关_初始开奖
	public static final String DXF_SINGLE_open = "DXF_SINGLE_open";// 大小分_单关_初始开奖
	public static final String SFC_SINGLE_open = "SFC_SINGLE_open";// 胜分差_单关_初始开奖
	public static final String BJ_SINGLE_open = "BJ_SINGLE_open";// 北京单场_单关_初始开奖
	public static final String BQQ_SINGLE_open = "BQQ_SINGLE_open";
	public static final String JQS_SINGLE_open = "JQS_SINGLE_open";
	
	/**
	 * The last group, with the suffix _SINGLE_sp; comparisons against these keys are exact and
	 * case-sensitive.
	 */
	public static final String SPF_SINGLE_sp = "SPF_SINGLE_sp";// 让球胜平负_单关_初始sp
	public static final String RF_SINGLE_sp = "RF_SINGLE_sp";// 让分_单关_初始sp
	public static final String RFSF_SINGLE_sp = "RFSF_SINGLE_sp";// 让分胜负_单关_初始sp
	public static final String DXF_SINGLE_sp = "DXF_SINGLE_sp";// 大小分_单关_初始sp
	public static final String SFC_SINGLE_sp = "SFC_SINGLE_sp";// 胜分差_单关_初始sp
	public static final String BJ_SINGLE_sp = "BJ_SINGLE_sp";// 北京单场_单关_初始sp
	public static final String BQQ_SINGLE_sp = "BQQ_SINGLE_sp";
	public static final String JQS_SINGLE_sp = "JQS_SINGLE_sp";

	@SerializedName("full_score")
	public String full_score;

	/**
	 * The JSON key here is "open", not "half_score", so a payload that carries a half_score key
	 * leaves this field null.
	 */
	@SerializedName("open")
	public String half_score;

	@SerializedName("result")
	public String result;

	@SerializedName("resultsp")
	public String resultsp;

	@SerializedName("gameColor")
	public String gameColor;

	@SerializedName("matchKey")
	public String matchKey;

	@SerializedName("matchName")
	public String matchName;

	@SerializedName("matchTime")
	public String matchTime;

	@SerializedName("homeTeamName")
	public String homeTeamName;

	@SerializedName("guestTeamName")
	public String guestTeamName;

	@SerializedName("handicap")
	public String handicap;

	/**
	 * Unlike Match.ended, which is a String, this field is a boolean and stays false when the key
	 * is absent.
	 */
	@SerializedName("ended")
	public boolean ended;

	@SerializedName("cancel")
	public boolean cancel;

	@SerializedName("totalScore")
	public String totalScore;

}
