/*
 * Translates between the identifiers the app uses for a lottery and its play types: four-digit
 * lottery codes, two-digit play codes, small integer type indices, server type strings such as
 * "SSQ" or "DLT", numeric lottery ids, Chinese display names and drawable icons. Every field is
 * static final, and the methods read only those constants and their arguments, so they can be
 * called in any order. Integer indices and code strings convert both ways through the paired
 * convert and convertWanFa overloads. The string-keyed methods turn a server type field into a
 * name, id, icon or play-type label. Unmatched input yields an empty string, null or -1, depending
 * on the method.
 */
package hong.cai.util;

import hong.cai.main.R;

/**
 * Holds only static members, so nothing here needs an instance.
 */
public class LotteryType {

    /**
     * 彩种号
     */
    public static final String SSQ = new String("0000");
    /**
     * Each code is built with new String, so each constant is its own instance. Comparisons
     * against these constants must therefore use equals rather than ==, as every string comparison
     * in this class does.
     */
    public static final String THREED = new String("0001");
    public static final String QLC = new String("0002");
    public static final String TWOXFIVE = new String("0003");
    public static final String DLT = new String("0100");
    public static final String QXC = new String("0101");
    public static final String PAISAN = new String("0102");
    public static final String PAIWU = new String("0103");
    public static final String TC225 = new String("0104");
    public static final String SSC = new String("0200");
    public static final String SYY = new String("0201");

    /**
     * 玩法
     */
    public static final String WANFA_1 = new String("01");
    /**
     * Play codes "01" to "12" pair with the integers 1 to 12 in the convertWanFa overloads, and
     * WANFA_DEFALT "00" pairs with 0.
     */
    public static final String WANFA_2 = new String("02");
    public static final String WANFA_3 = new String("03");
    public static final String WANFA_4 = new String("04");
    public static final String WANFA_5 = new String("05");
    public static final String WANFA_6 = new String("06");
    public static final String WANFA_7 = new String("07");
    public static final String WANFA_8 = new String("08");
    public static final String WANFA_9 = new String("09");
    public static final String WANFA_10 = new String("10");
    public static final String WANFA_11 = new String("11");
    public static final String WANFA_12 = new String("12");

    /**
     * 彩种
     */
    public static final int SSQ_TYPE = 0;
    /**
     * The integer indices 0 to 10 follow the same order as the four-digit codes above. The two
     * convert overloads map each index to its code and back, so SSC_TYPE 9 becomes "0200" and
     * "0200" becomes 9.
     */
    public static final int THREED_TYPE = 1;
    public static final int QLC_TYPE = 2;
    public static final int TWOXFIVE_TYPE = 3;
    public static final int DLT_TYPE = 4;
    public static final int QXC_TYPE = 5;
    public static final int PAISAN_TYPE = 6;
    public static final int PAIWU_TYPE = 7;
    public static final int TC225_TYPE = 8;
    public static final int SSC_TYPE = 9;
    public static final int SYY_TYPE = 10;

    /**
     * 福彩
     */
    public static final String FC = new String("00");

    /**
     * 体彩
     */
    public static final String TC = new String("01");
    /**
     * The first two characters of every four-digit lottery code equal one of FC, TC or GPC. "0000"
     * to "0003" start with "00", "0100" to "0104" start with "01", and "0200" and "0201" start
     * with "02".
     */
    public static final String GPC = new String("02");

    /**
     * 默认
     */
    public static final String WANFA_DEFALT = new String("00");

    /*************************************************************************************
     * 十一运夺金
     */
    public static final int PV = 1;

    /**
     * These eleven-in-five codes "00" to "11" line up with the betType values 0 to 11 that
     * getPlayTypeName names under type 10. For example, WANFA_REN2 "03" corresponds to betType 3,
     * "十一运-任二". The same strings also appear in the other play-code sets, so a code alone does not
     * say which set it belongs to.
     */
    public static final String WANFA_QIAN1 = new String("00");
    public static final String WANFA_QIAN2 = new String("01");
    public static final String WANFA_QIAN2_ZU = new String("02");
    public static final String WANFA_REN2 = new String("03");
    public static final String WANFA_QIAN3 = new String("04");
    public static final String WANFA_QIAN3_ZU = new String("05");
    public static final String WANFA_REN3 = new String("06");
    public static final String WANFA_REN4 = new String("07");

    public static final String WANFA_REN5 = new String("08");
    public static final String WANFA_REN6 = new String("09");
    public static final String WANFA_REN7 = new String("10");
    public static final String WANFA_REN8 = new String("11");

    /**
     * Lists the type indices 0 to 7 and 10; TC225_TYPE 8 and SSC_TYPE 9 are not included.
     */
    public static final int[] LO_TYPES = {0,1,2,3,4,5,6,7,10};

    /*************************************************************************************
     * 时时彩
     */

    public static final String WANFA_WUXZX = new String("00");
    /**
     * The time-lottery codes "00" to "09" match betType 0 to 9 under type 9 in getPlayTypeName.
     * For example, WANFA_LIANGXHEZ "07" corresponds to "时时彩-两星和值". Only the lottery in context
     * tells these apart from equal strings in the other code sets.
     */
    public static final String WANFA_WUXTX = new String("01");
    public static final String WANFA_SANXZX = new String("02");
    public static final String WANFA_SANXZ3 = new String("03");
    public static final String WANFA_SANXZ6 = new String("04");
    public static final String WANFA_LIANGXZX = new String("05");
    public static final String WANFA_LIANGXZUX = new String("06");
    public static final String WANFA_LIANGXHEZ = new String("07");
    public static final String WANFA_YIX = new String("08");
    public static final String WANFA_DXDS = new String("09");

    /**
     * Maps a type index to its display name through a chain of equality tests. Index 11 also has a
     * name even though no _TYPE constant uses it. Any unlisted index, such as -1 or 12, gives ""
     * rather than null.
     */
    public static String getName(int type) {
        if (type == 0) {
            return "双色球";
        } else if (type == 1) {
            return "3D";
        } else if (type == 2) {
            return "七乐彩";
        } else if (type == 3) {
            return "22选5";
        } else if (type == 4) {
            return "大乐透";
        } else if (type == 5) {
            return "七星彩";
        } else if (type == 7) {
            return "排列五";
        } else if (type == 6) {
            return "排列三";
        } else if (type == 8) {
            return "22选5";
        } else if (type == 9) {
            return "重庆时时彩";
        } else if (type == 10) {
            return "十一运夺金";
        } else if (type == 11) {
            return "胜负彩";
        } else {
            return "";
        }
    }

    /**
     * Names only the 3D bet types 1 to 3, the same labels as the first three branches of
     * getPlayTypeName's case 1. Here any other value returns null, while that method falls back to
     * getName.
     */
    public static String get3dTypeName(int type) {
        if (type == 1) {
            return "3D直选";
        } else if (type == 2) {
            return "3D组三";
        } else if (type == 3) {
            return "3D组六";
        } else {
            return null;
        }
    }

    /**
     * Builds a label from a type index plus a bet type. Types 1 and 6 number their bet types from
     * 1, while types 9 and 10 number them from 0. Every other type ignores betType entirely. An
     * unmatched bet type falls back to the plain lottery name, so (1, 0) gives "3D", (10, 3) gives
     * "十一运-任二" and (4, 5) gives "大乐透".
     */
    public static String getPlayTypeName(int type, int betType) {
        String result = "";
        switch (type) {
            // Each matched branch breaks out of the switch directly; the trailing break runs only
            // after the getName fallback.
            case 1: {
                if (betType == 1) {
                    result = "3D直选";
                    break;
                } else if (betType == 2) {
                    result = "3D组三";
                    break;
                } else if (betType == 3) {
                    result = "3D组六";
                    break;
                } else
                    result = getName(type);
                break;
            }
            case 6: {
                if (betType == 1) {
                    result = "排列三直选";
                    break;
                } else if (betType == 2) {
                    result = "排列三组三";
                    break;
                } else if (betType == 3) {
                    result = "排列三组六";
                    break;
                } else
                    result = getName(type);
                break;
            }
            // Unlike cases 1 and 6, the branches here have no inner break; the chain ends and the
            // single break closes the case.
            case 9: {
                if (betType == 0) {
                    result = "时时彩-五星直选";
                } else if (betType == 1) {
                    result = "时时彩-五星通选";
                } else if (betType == 2) {
                    result = "时时彩-三星直选";
                } else if (betType == 3) {
                    result = "时时彩-三星组三";
                } else if (betType == 4) {
                    result = "时时彩-三星组六";
                } else if (betType == 5) {
                    result = "时时彩-两星直选";
                } else if (betType == 6) {
                    result = "时时彩-两星组选";
                } else if (betType == 7) {
                    result = "时时彩-两星和值";
                } else if (betType == 8) {
                    result = "时时彩-一星";
                } else if (betType == 9) {
                    result = "时时彩-大小单双";
                } else
                    result = getName(type);
                break;
            }
            case 10: {
                if (betType == 0) {
                    result = "十一运-前一";
                } else if (betType == 1) {
                    result = "十一运-前二直选";
                } else if (betType == 2) {
                    result = "十一运-前二组选";
                } else if (betType == 3) {
                    result = "十一运-任二";
                } else if (betType == 4) {
                    result = "十一运-前三直选";
                } else if (betType == 5) {
                    result = "十一运-前三组选";
                } else if (betType == 6) {
                    result = "十一运-任三";
                } else if (betType == 7) {
                    result = "十一运-任四";
                } else if (betType == 8) {
                    result = "十一运-任五";
                } else if (betType == 9) {
                    result = "十一运-任六";
                } else if (betType == 10) {
                    result = "十一运-任七";
                } else if (betType == 11) {
                    result = "十一运-任八";
                }  else
                    result = getName(type);
                break;
            }
            default:
                result = getName(type);
                break;
        }

        return result;
    }

    /**
     * Returns ordinal labels for digit positions 0 to 13, counting from zero, so position 0 is
     * "第一位" and 13 is "第十四位". Anything outside that range gives null.
     */
    public static String getQXCWei(int position) {
        if (position == 0) {
            return "第一位";
        } else if (position == 1) {
            return "第二位";
        } else if (position == 2) {
            return "第三位";
        } else if (position == 3) {
            return "第四位";
        } else if (position == 4) {
            return "第五位";
        } else if (position == 5) {
            return "第六位";
        } else if (position == 6) {
            return "第七位";
        } else if (position == 7) {
            return "第八位";
        } else if (position == 8) {
            return "第九位";
        } else if (position == 9) {
            return "第十位";
        } else if (position == 10) {
            return "第十一位";
        } else if (position == 11) {
            return "第十二位";
        } else if (position == 12) {
            return "第十三位";
        } else if (position == 13) {
            return "第十四位";
        } else {
            return null;
        }
    }

    /**
     * Position 0 is the ten-thousands place and 4 is the units place, so positions count from the
     * leftmost of five digits. Other values give null.
     */
    public static String getSSCWei(int position) {
        if (position == 0) {
            return "万位";
        } else if (position == 1) {
            return "千位";
        } else if (position == 2) {
            return "百位";
        } else if (position == 3) {
            return "十位";
        } else if (position == 4) {
            return "个位";
        } else {
            return null;
        }
    }

    /**
     * Inverse of convert(String) over the eleven _TYPE indices. For example, DLT_TYPE 4 gives
     * "0100", and an index outside 0 to 10 gives null.
     */
    public static String convert(int type) {
        String result = null;
        switch (type) {
            case SSQ_TYPE:
                result = SSQ;
                break;
            case THREED_TYPE:
                result = THREED;
                break;
            case QLC_TYPE:
                result = QLC;
                break;
            case TWOXFIVE_TYPE:
                result = TWOXFIVE;
                break;
            case DLT_TYPE:
            	result = DLT;
            	break;
            case QXC_TYPE:
            	result = QXC;
            	break;
            case PAISAN_TYPE:
            	result = PAISAN;
            	break;
            case PAIWU_TYPE:
            	result = PAIWU;
            	break;
            case TC225_TYPE:
            	result = TC225;
            	break;
            case SSC_TYPE:
            	result = SSC;
            	break;
            case SYY_TYPE:
            	result = SYY;
            	break;
            default:
                result = null;
                break;
        }
        return result;
    }

    /**
     * Returns -1 for a code that matches none of the eleven constants. The first test calls equals
     * on the constant, so a null code gets past it. The second test calls equals on code itself
     * and throws NullPointerException.
     */
    public static int convert(String code) {
        int result = -1;
        if (SSQ.equals(code)) {
            result = SSQ_TYPE;
        } else if (code.equals(THREED)) {
            result = THREED_TYPE;
        } else if (code.equals(QLC)) {
            result = QLC_TYPE;
        } else if (code.equals(TWOXFIVE)) {
            result = TWOXFIVE_TYPE;
        } else if (code.equals(DLT)) {
        	result = DLT_TYPE;
        } else if (code.equals(QXC)) {
        	result = QXC_TYPE;
        } else if (code.equals(PAISAN)) {
        	result = PAISAN_TYPE;
        } else if (code.equals(PAIWU)) {
        	result = PAIWU_TYPE;
        } else if (code.equals(TC225)) {
        	result = TC225_TYPE;
        } else if (code.equals(SSC)) {
        	result = SSC_TYPE;
        } else if (code.equals(SYY)) {
        	result = SYY_TYPE;
        }
        return result;
    }

    /**
     * Index 0 maps to WANFA_DEFALT "00", and 1 to 12 map to the zero-padded strings "01" to "12".
     * Anything else yields null.
     */
    public static String convertWanFa(int type) {
        String result = null;
        switch (type) {
            case 0:
                result = WANFA_DEFALT;
                break;
            case 1:
                result = WANFA_1;
                break;
            case 2:
                result = WANFA_2;
                break;
            case 3:
                result = WANFA_3;
                break;
            case 4:
                result = WANFA_4;
                break;
            case 5:
                result = WANFA_5;
                break;
            case 6:
                result = WANFA_6;
                break;
            case 7:
                result = WANFA_7;
                break;
            case 8:
                result = WANFA_8;
                break;
            case 9:
                result = WANFA_9;
                break;
            case 10:
                result = WANFA_10;
                break;
            case 11:
                result = WANFA_11;
                break;
            case 12:
                result = WANFA_12;
                break;
            default:
                result = null;
                break;
        }
        return result;
    }

    /**
     * Reverse of convertWanFa(int): "07" gives 7 and an unknown code gives -1. Matching is by
     * value, so any "00" string returns 0, whichever play-code set it came from. As in
     * convert(String), a null code throws at the second comparison.
     */
    public static int convertWanFa(String code) {
        int result = -1;
        if (WANFA_DEFALT.equals(code)) {
            result = 0;
        } else if (code.equals(WANFA_1)) {
            result = 1;
        } else if (code.equals(WANFA_2)) {
            result = 2;
        } else if (code.equals(WANFA_3)) {
            result = 3;
        } else if (code.equals(WANFA_4)) {
            result = 4;
        } else if (code.equals(WANFA_5)) {
            result = 5;
        } else if (code.equals(WANFA_6)) {
            result = 6;
        } else if (code.equals(WANFA_7)) {
            result = 7;
        } else if (code.equals(WANFA_8)) {
            result = 8;
        } else if (code.equals(WANFA_9)) {
            result = 9;
        } else if (code.equals(WANFA_10)) {
            result = 10;
        } else if (code.equals(WANFA_11)) {
            result = 11;
        }  else if (code.equals(WANFA_12)) {
            result = 12;
        }
        return result;
    }

    /**
     * 将彩种号转换成彩票Id标识
     */
    public static String getLotteryNo(String lono){
    	// The tests are independent ifs rather than an else-if chain, but the compared codes are
    	// distinct, so at most one assigns. Codes without an entry, such as "0003" and "0201",
    	// return "". Calling equals on lono means a null argument throws.
    	String restr="";
    	if (lono.equals("0000")) {
			restr="0";
		}
    	if (lono.equals("0001")) {
			restr="5";
		}
    	if (lono.equals("0002")) {
			restr="8";
		}
    	if (lono.equals("0100")) {
			restr="13";
		}
    	if (lono.equals("0101")) {
			restr="20";
		}
    	// Both "0102" and "0103" map to "6", the same id that getLotteryId gives for "PL". The
    	// results agree with getLotteryId wherever both cover a lottery, for example "0100" here
    	// and "DLT" there both give 13. This method returns a string; getLotteryId returns an int.
    	if (lono.equals("0103")||lono.equals("0102")) {
			restr="6";
		}
    	if (lono.equals("0104")) {
			restr="16";
		}
    	if (lono.equals("0200")) {
			restr="3";
		}


    	return restr;
    }

    /**
     * With playid 0 this returns the four-digit code for a server type string; any other playid
     * returns the display name. "PL" resolves to PAIWU's code "0103" or the name "排列五". Types
     * without a branch, such as "SDEL11TO5", give "" for every playid, and a null type throws.
     */
    public static String getLotteryType(String type, int playid) {
        String restr = "";
        if (type.equals("SSQ")) {
            if (playid == 0) {
                restr = SSQ;
            } else {
                restr = "双色球";
            }

        } else if (type.equals("WELFARE3D")) {
            if (playid == 0) {
                restr = THREED;
            } else {
                restr = "3D";
            }
        } else if (type.equals("SEVEN")) {
            if (playid == 0) {
                restr = QLC;
            } else {
                restr = "七乐彩";
            }
        } else if (type.equals("DLT")) {
            if (playid == 0) {
                restr = DLT;
            } else {
                restr = "大乐透";
            }
        } else if (type.equals("SEVENSTAR")) {
            if (playid == 0) {
                restr = QXC;
            } else {
                restr = "七星彩";
            }
        } else if (type.equals("PL")) {
            if (playid == 0) {
                restr = PAIWU;
            } else {
                restr = "排列五";
            }
        } else if (type.equals("TC22TO5")) {
            if (playid == 0) {
                restr = TC225;
            } else {
                restr = "22选5";
            }
        } else if (type.equals("SSC")) {
            if (playid == 0) {
                restr = SSC;
            } else {
                restr = "重庆时时彩";
            }
        }
        return restr;
    }

    /**
     * Reformats a comma-separated number string for display. Every ASCII comma is first replaced
     * with a full-width one, so the separator searches below look for the full-width character.
     */
    public static String getLotteryType(String type, String lonum) {
        String restr = lonum.replace(",", "，");

        // For these two types the last separator becomes "|", splitting off the final number. For
        // example, "01,02,03,04,05,06,07" becomes "01，02，03，04，05，06|07". The input needs at least
        // one comma, because lastIndexOf would return -1 and substring(0, -1) throws.
        if (type.equals("SSQ") || type.equals("SEVEN")) {
            restr = restr.substring(0, restr.lastIndexOf("，")) + "|"
                    + (restr.substring(restr.lastIndexOf("，") + 1));
        }
        // For DLT, the second-to-last separator becomes "|". It is found by searching again inside
        // the text before the last separator. For example, "01,02,03,04,05,06,07" becomes
        // "01，02，03，04，05|06，07". At least two commas are needed here, for the same substring
        // reason.
        if (type.equals("DLT")) {
            restr = restr.substring(0, restr.substring(0, restr.lastIndexOf("，"))
                    .lastIndexOf("，"))
                    + "|"
                    + restr.substring(restr.substring(0, restr.lastIndexOf('，'))
                    .lastIndexOf("，") + 1);
        }
        return restr;
    }

    /**
     * Returns the display name for a server type string. A null type gives "无" and an unrecognised
     * type gives "". "PL" gives the generic "排列", while "P5Direct" and "P3Direct" give the
     * specific names.
     */
    public static String getLotteryType(String type) {
        String restr = "";
        if (type == null) {
            restr = "无";
        } else if (type.equals("SSQ")) {
            restr = "双色球";
        } else if (type.equals("WELFARE3D")) {
            restr = "3D";
        } else if (type.equals("SEVEN")) {
            restr = "七乐彩";
        } else if (type.equals("DLT")) {
            restr = "大乐透";
        } else if (type.equals("SEVENSTAR")) {
            restr = "七星彩";
        } else if (type.equals("P5Direct")) {
            restr = "排列五";
        } else if (type.equals("P3Direct")) {
            restr = "排列三";
        } else if (type.equals("PL")) {
            restr = "排列";
        } else if (type.equals("TC22TO5")) {
            restr = "22选5";
        } else if (type.equals("JCZQ")) {
            restr = "竞彩足球";
        } else if (type.equals("JCLQ")) {
            restr = "竞彩篮球";
        } else if (type.equals("SSC")) {
            restr = "重庆时时彩";
        } else if (type.equals("SDEL11TO5")) {
            restr = "山东11选5";
        } else if (type.equals("DCZC")) {
            restr = "北京单场";
        } else if (type.equals("SFZC")) {
            restr = "14场胜负彩任选9";
        } else if (type.equals("LCZC")) {
            restr = "六场半全场";
        } else if (type.equals("SCZC")) {
            restr = "四场进球";
        }

        return restr;
    }

    /**
     * 通过彩票类型字段转为彩票Id标识
     */
    public static int getLotteryId(String type) {
        // Returns -1 when the type has no entry, and a null type throws. The ids agree with
        // getLotteryNo where both cover a lottery, for example "SSC" gives 3 just as "0200" gives
        // "3".
        int restr = -1;
        if (type.equals("SSQ")) {
            restr = 0;
        } else if (type.equals("WELFARE3D")) {
            restr = 5;
        } else if (type.equals("SEVEN")) {
            restr = 8;
        } else if (type.equals("DLT")) {
            restr = 13;
        } else if (type.equals("SEVENSTAR")) {
            restr = 20;
        } else if (type.equals("PL")) {
            restr = 6;
        } else if (type.equals("TC22TO5")) {
            restr = 16;
        } else if (type.equals("JCZQ")) {
            restr = 17;
        } else if (type.equals("JCLQ")) {
            restr = 18;
        } else if (type.equals("SSC")) {
            restr = 3;
        } else if (type.equals("SDEL11TO5")) {
            restr = 14;
        } else if (type.equals("DCZC")) {
            restr = 7;
        } else if (type.equals("SFZC")) {
            restr = 9;
        } else if (type.equals("LCZC")) {
            restr = 10;
        } else if (type.equals("SCZC")) {
            restr = 11;
        }
        return restr;
    }

    /**
     * 通过彩票类型字段获取图标资源
     */
    public static int getIcon(String type) {
        // Starts from the launcher icon, so an unrecognised type still gets a drawable. "PL" and
        // "P5Direct" map to the same logo. A null type throws at the first equals.
        int restr = R.drawable.ic_launcher;
        if (type.equals("SSQ")) {
            restr = R.drawable.logo_union_lotto_normal;
        } else if (type.equals("WELFARE3D")) {
            restr = R.drawable.logo_3d_normal;
        } else if (type.equals("SEVEN")) {
            restr = R.drawable.logo_7lecai_normal;
        } else if (type.equals("DLT")) {
            restr = R.drawable.logo_daletou_normal;
        } else if (type.equals("SEVENSTAR")) {
            restr = R.drawable.logo_7xingcai_big;
        } else if (type.equals("P5Direct")) {
            restr = R.drawable.logo_pailie5_normal;
        } else if (type.equals("P3Direct")) {
            restr = R.drawable.logo_pailie3_normal;
        } else if (type.equals("PL")) {
            restr = R.drawable.logo_pailie5_normal;
        } else if (type.equals("TC22TO5")) {
            restr = R.drawable.logo_22_5_normal;
        } else if (type.equals("SSC")) {
            restr = R.drawable.logo_shishicai;
        }  else if (type.equals("SDEL11TO5")) {
            restr = R.drawable.lottery_11_5_icon;
        }
        return restr;
    }


    /**
     * The constant is the receiver of each equals call, so a null state gives "" instead of
     * throwing. Unknown states also give "".
     */
    public static String getSchemePrintState(String state) {
        String str = "";
        if ("PRINT".equals(state)) {
            str = "委托中";
        } else if ("SUCCESS".equals(state)) {
            str = "出票成功";
        } else if ("FAILED".equals(state)) {
            str = "出票失败";
        } else if ("UNPRINT".equals(state)) {
            str = "未出票";
        }
        return str;
    }

    /**
     * 玩法类型名称
     */
    public static String getLotteryPlayTypeName(String lotteryType, int playType) {
        // Returns the play-type label for a server type string and a numeric play type. A null
        // lotteryType gives "无". SSQ, SEVEN, SEVENSTAR, TC22TO5, LCZC and SCZC ignore playType. An
        // unlisted playType for the other types leaves "".
        String restr = "";
        if (lotteryType == null) {
            restr = "无";
        } else if (lotteryType.equals("SSQ")) {
            restr = "常规玩法";
        } else if (lotteryType.equals("WELFARE3D")) {
            // 3D play types run from 0 to 8; any other value hits the empty default and returns
            // "".
            switch (playType) {

                case 0:
                    restr = "直选";
                    break;
                case 1:
                    restr = "组选";
                    break;
                case 2:
                    restr = "组六";
                    break;
                case 3:
                    restr = "直选和值";
                    break;
                case 4:
                    restr = "组选和值";
                    break;
                case 5:
                    restr = "包串";
                    break;
                case 6:
                    restr = "直选跨度";
                    break;
                case 7:
                    restr = "组选三跨度";
                    break;
                case 8:
                    restr = "组选六跨度";
                    break;


                default:
                    break;
            }
        } else if (lotteryType.equals("SEVEN")) {
            restr = "常规玩法";
        } else if (lotteryType.equals("DLT")) {
            switch (playType) {

                case 0:
                    restr = "常规玩法";
                    break;
                case 1:
                    restr = "12选2生肖乐";
                    break;
                case 2:
                    restr = "常规追加";
                    break;
                default:
                    break;
            }
        } else if (lotteryType.equals("SEVENSTAR")) {
            restr = "常规玩法";
        } else if (lotteryType.equals("PL")) {
            // "PL" covers both lotteries: playType 0 is the 排列五 direct pick and 1 to 9 are 排列三
            // variants.
            switch (playType) {

                case 0:
                    restr = "排列五直选";
                    break;
                case 1:
                    restr = "排列三直选";
                    break;
                case 2:
                    restr = "排列三组三";
                    break;
                case 3:
                    restr = "排列三组六";
                    break;
                case 4:
                    restr = "排列三直选和值";
                    break;
                case 5:
                    restr = "排列三组选和值";
                    break;
                case 6:
                    restr = "排列三包串";
                    break;
                case 7:
                    restr = "排列三直选跨度";
                    break;
                case 8:
                    restr = "排列三组选三跨度";
                    break;
                case 9:
                    restr = "排列三组选六跨度";
                    break;
                default:
                    break;
            }
        } else if (lotteryType.equals("TC22TO5")) {
            restr = "常规玩法";
        } else if (lotteryType.equals("JCZQ")) {
            // The two fixed-odds types, JCZQ and JCLQ, each name play types 0 to 3 only.
            switch (playType) {
                case 0:
                    restr = "胜平负过关";
                    break;
                case 1:
                    restr = "进球数过关";
                    break;
                case 2:
                    restr = "比分过关";
                    break;
                case 3:
                    restr = "半全场胜平负";
                    break;
                default:

                    break;

            }
        } else if (lotteryType.equals("JCLQ")) {
            switch (playType) {
                case 0:
                    restr = "胜负";
                    break;
                case 1:
                    restr = "让分胜负";
                    break;
                case 2:
                    restr = "胜分差";
                    break;
                case 3:
                    restr = "大小分";
                    break;
                default:

                    break;

            }
        } else if (lotteryType.equals("SSC")) {
            // SSC numbers play types on its own scale, which differs from the WANFA codes.
            // playType 0 here is "一星直选", while bet code 0 in getPlayTypeName is "五星直选".
            switch (playType) {
                case 0:
                    restr = "一星直选";
                    break;
                case 1:
                    restr = "二星直选";
                    break;
                case 2:
                    restr = "三星直选";
                    break;
                case 3:
                    restr = "五星直选";
                    break;
                case 4:
                    restr = "三星组三";
                    break;
                case 5:
                    restr = "三星组六";
                    break;
                case 6:
                    restr = "三星直选和值";
                    break;
                case 7:
                    restr = "三星组选和值";
                    break;
                case 8:
                    restr = "二星直选和值";
                    break;
                case 9:
                    restr = "二星组选和值";
                    break;
                case 10:
                    restr = "五星通选";
                    break;
                case 11:
                    restr = "二星组选";
                    break;
                // Case 12 falls into default, which only breaks, so restr keeps "大小单双". Case 11
                // under SDEL11TO5, case 4 under DCZC and case 1 under SFZC behave the same way.
                case 12:
                    restr = "大小单双";
                default:
                    break;
            }
        } else if (lotteryType.equals("SDEL11TO5")) {
            // This numbering also differs from the WANFA_QIAN and WANFA_REN codes. playType 1 here
            // is "任选二", while "01" is WANFA_QIAN2, the front-two direct pick.
            switch (playType) {
                case 0:
                    restr = "任选一";
                    break;
                case 1:
                    restr = "任选二";
                    break;
                case 2:
                    restr = "前二组选";
                    break;
                case 3:
                    restr = "前二直选";
                    break;
                case 4:
                    restr = "任选三";
                    break;
                case 5:
                    restr = "前三组选";
                    break;
                case 6:
                    restr = "前三直选";
                    break;
                case 7:
                    restr = "任选四";
                    break;
                case 8:
                    restr = "任选五";
                    break;
                case 9:
                    restr = "任选六";
                    break;
                case 10:
                    restr = "任选七";
                    break;
                case 11:
                    restr = "任选八";
                default:
                    break;
            }
        } else if (lotteryType.equals("DCZC")) {
            switch (playType) {
                case 0:
                    restr = "胜平负过关";
                    break;
                case 1:
                    restr = "进球数过关";
                    break;
                case 2:
                    restr = "上下单双过关";
                    break;
                case 3:
                    restr = "比分";
                    break;
                case 4:
                    restr = "半全场";
                default:
                    break;

            }
        } else if (lotteryType.equals("SFZC")) {
            // playType 0 is the full fourteen-match game and 1 the pick-nine variant;
            // getLotteryType gives the single combined name "14场胜负彩任选9" for "SFZC".
            switch (playType) {
                case 0:
                    restr = "14场胜负彩";
                    break;
                case 1:
                    restr = "任选9场";
                default:
                    break;

            }
        } else if (lotteryType.equals("LCZC")) {
            restr = "六场半全场";
        } else if (lotteryType.equals("SCZC")) {
            restr = "四场进球";
        }


        return restr;
    }

}
