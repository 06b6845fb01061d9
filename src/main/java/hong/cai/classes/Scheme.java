package hong.cai.classes;

import java.util.ArrayList;

/**
 * 方案详情（接口 106 的 "scheme"）。JSON 键即字段名。
 */
public class Scheme {

	public String periodNumber;
	public String lotteryType;
	public String playType;
	public int playTypeOrdinal;
	/** "SINGLE" 为单式，号码在 content；否则在 compoundContentStr */
	public String mode;
	public Object content;
	/** JSON 对象数组，Gson 解析为 com.google.gson.internal.StringMap */
	public ArrayList<Object> compoundContentStr;
	public boolean won;
	/** "NONE" 为未开奖 */
	public String winningUpdateStatus;
	/** 开奖号码，逗号分隔 */
	public String remark;
	public String schemePrintState;
	public String prizeSendTimeStr;
	public boolean prizeSended;
	public String prizeAfterTax;
	public int multiple;
	public String chaseId;
	public String schemeCost;
	public String createTimeStr;

}
