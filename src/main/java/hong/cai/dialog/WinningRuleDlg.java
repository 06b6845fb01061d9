/*
 * Builds Android alert dialogs that show a lottery's winning-rule text, loaded from string
 * resources. There are three overloads, keyed by an int lottery type, by an int type plus a
 * play-type string, or by a string type code. The two-argument int overload returns a created but
 * unshown dialog, so callers must call show() themselves. The play-type overload handles only SYY
 * itself and passes every other type to the int overload. The string overload builds and shows its
 * dialog directly.
 */
package hong.cai.dialog;

import android.app.AlertDialog;
import android.content.Context;

import hong.cai.main.R;
import hong.cai.util.LotteryType;

/**
 * 点击中奖规则时候显示
 */
public class WinningRuleDlg {
	/**
	 * 弹出中奖规则
	 * 
	 * @param context
	 * @param loType
	 *            彩种类别
	 * @return AlertDialog 类型
	 */
	public static AlertDialog ruleDialog(Context context, int loType) {
		// The title is always the type's display name plus the "winning rules" suffix, even when
		// no case below matches.
		String title = LotteryType.getName(loType) + "中奖规则";
		// If loType matches none of the cases, message stays empty and the dialog shows only a
		// title and the button.
		String message = "";
		switch (loType) {
		case LotteryType.SSQ_TYPE:
			message = context.getResources().getText(R.string.ssq_rule).toString();
			break;
		case LotteryType.THREED_TYPE:
			message = context.getResources().getText(R.string.three_d_rule).toString();
			break;
		case LotteryType.QLC_TYPE:
			message = context.getResources().getText(R.string.qlc_rule).toString();
			break;
		// This case shares the 22选5 comment with TC225_TYPE below, but it reads a different
		// resource, CTFC_two2x5_rule instead of two2x5_rule.
		case LotteryType.TWOXFIVE_TYPE:// 22选5
			message = context.getResources().getText(R.string.CTFC_two2x5_rule).toString();
			break;
		case LotteryType.DLT_TYPE:
			message = context.getResources().getText(R.string.dlt_rule).toString();
			break;
		case LotteryType.QXC_TYPE:
			message = context.getResources().getText(R.string.qxc_rule).toString();
			break;
		case LotteryType.PAISAN_TYPE:
			message = context.getResources().getText(R.string.pai3_rule).toString();
			break;
		case LotteryType.PAIWU_TYPE:
			message = context.getResources().getText(R.string.pai5_rule).toString();
			break;
		case LotteryType.TC225_TYPE:// 22选5
			message = context.getResources().getText(R.string.two2x5_rule).toString();
			break;
		}
		String str1 = "我知道了";

		// The positive button has a null listener, so clicking it only closes the dialog.
		return new AlertDialog.Builder(context)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(str1, null)
				.create();
	}

	/**
	 * 弹出中奖规则2
	 * 
	 * @param context
	 * @param loType
	 *            彩种类别
	 * @param wanfa
	 *            彩种玩法
	 * @return AlertDialog 类型
	 */
	public static AlertDialog ruleDialog(Context context, int loType,String wanfa) {
		// wanfa must be a decimal integer string: Integer.parseInt throws NumberFormatException
		// otherwise, even for non-SYY types whose title is then discarded.
		String title = LotteryType.getPlayTypeName(loType,Integer.parseInt(wanfa)) + "中奖规则";
		AlertDialog ad;
		// Only SYY has per-play-type rule texts; every other type ignores wanfa.
		if (loType == LotteryType.SYY_TYPE) {
			String message = "";
			// The checks are separate ifs, not else-ifs, so each one is tested. If none matches,
			// message stays empty.
			if (wanfa.equals(LotteryType.WANFA_QIAN1)) {//前一直选
				message = context.getResources().getText(R.string.syy_qian1_rule).toString();
			}
			if (wanfa.equals(LotteryType.WANFA_QIAN2)) {//前二直选
				message = context.getResources().getText(R.string.syy_qian2Zhi_rule).toString();
			}
			if (wanfa.equals(LotteryType.WANFA_QIAN2_ZU)) {//前二组选
				message = context.getResources().getText(R.string.syy_qian2Zu_rule).toString();
			}
			if (wanfa.equals(LotteryType.WANFA_QIAN3)) {//前三直选 
				message = context.getResources().getText(R.string.syy_qian3Zhi_rule).toString();
			}
			if (wanfa.equals(LotteryType.WANFA_QIAN3_ZU)) {//前三组选 
				message = context.getResources().getText(R.string.syy_qian3Zu_rule).toString();
			}
			if (wanfa.equals(LotteryType.WANFA_REN2)) {//任选2
				message = context.getResources().getText(R.string.syy_ren2_rule).toString();
			}
			if (wanfa.equals(LotteryType.WANFA_REN3)) {//任选3
				message = context.getResources().getText(R.string.syy_ren3_rule).toString();
			}
			if (wanfa.equals(LotteryType.WANFA_REN4)) {//任选4
				message = context.getResources().getText(R.string.syy_ren4_rule).toString();
			}
			if (wanfa.equals(LotteryType.WANFA_REN5)) {//任选5
				message = context.getResources().getText(R.string.syy_ren5_rule).toString();
			}
			if (wanfa.equals(LotteryType.WANFA_REN6)) {//任选6 
				message = context.getResources().getText(R.string.syy_ren6_rule).toString();
			}
			if (wanfa.equals(LotteryType.WANFA_REN7)) {//任选7
				message = context.getResources().getText(R.string.syy_ren7_rule).toString();
			}
			if (wanfa.equals(LotteryType.WANFA_REN8)) {//任选8
				message = context.getResources().getText(R.string.syy_ren8_rule).toString();
			}
			String str1 = "我知道了";
			
			ad = new AlertDialog.Builder(context)
					.setTitle(title)
					.setMessage(message)
					.setPositiveButton(str1, null)
					.create();
		}else {
			// For non-SYY types, the title built above is dropped, and the int overload builds its
			// own title from the type name.
			ad = ruleDialog(context,loType);
		}
		return ad;
	}

	/**
	 * The codes match Lottery's type constants, such as "SSQ" and "P3Direct". Unlike the other
	 * overloads, this one shows the dialog itself and returns nothing.
	 */
	public static void ruleDialog(Context context, String loType) {
		// This default title only survives for unmatched codes. For example, "ABC" gives "ABC中奖规则"
		// with an empty message.
		String title = loType+"中奖规则";
		String message = "";
		if (loType.equals("SSQ")) {// 双色球
			message = context.getResources().getText(R.string.ssq_rule)
					.toString();
			title = "双色球中奖规则";
		} else if (loType.equals("WELFARE3D")) {// 3D
			message = context.getResources().getText(R.string.three_d_rule)
					.toString();
			title = "3D中奖规则";
		} else if (loType.equals("SEVEN")) {// 七乐彩
			message = context.getResources().getText(R.string.qlc_rule)
					.toString();
			title = "七乐彩中奖规则";
		} else if (loType.equals("DLT")) {// 大乐透
			message = context.getResources().getText(R.string.dlt_rule)
					.toString();
			title = "大乐透中奖规则";
		} else if (loType.equals("SEVENSTAR")) {// 七星彩
			message = context.getResources().getText(R.string.qxc_rule)
					.toString();
			title = "七星彩中奖规则";
		} else if (loType.equals("P5Direct")) {// 排列5
			message = context.getResources().getText(R.string.pai5_rule)
					.toString();
			title = "排列五中奖规则";
		} else if (loType.equals("P3Direct")) {// 排列3
			message = context.getResources().getText(R.string.pai3_rule)
					.toString();
			title = "排列三中奖规则";
		} else if (loType.equals("TC22TO5")) {// 22选5
			message = context.getResources().getText(R.string.two2x5_rule)
					.toString();
			title = "22选5中奖规则";
		} else if (loType.equals("SSC")) {// 重庆时时彩
			message = context.getResources().getText(R.string.ssc_rule)
					.toString();
			title = "重庆时时彩";
		}else if(loType.equals("JCZQ")){
			message = "竞彩足球";
		}

		// create() and show() are chained, so the caller never gets a handle to dismiss the
		// dialog.
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setTitle(title).setMessage(message)
				.setPositiveButton("我知道了", null).create().show();
	}
}
