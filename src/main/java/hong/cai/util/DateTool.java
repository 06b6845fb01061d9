/*
 * Converts between Date values and the app's text formats: 'yyyy-MM-dd', 'yyyy年MM月dd日' and
 * 'MM月dd日'. It also shifts dates by whole days, names the weekday, and counts days or seconds
 * between two times. The remaining-time helpers come in two forms. getRemainTime and isRemainTime
 * parse 'yyyy-MM-dd-HH:mm:ss' and compare with the device clock. The GPC ones work on seconds
 * already computed from two 'yyyy-MM-dd HH:mm:ss' strings. Each method builds its own formatter,
 * so no state is shared between calls.
 */
package hong.cai.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 
 * 
 * 日期转换工具
 * 
 */
public class DateTool {

	/**
	 * 字符串转成日期
	 * 
	 * @param dateString
	 *            字符串的日期格式必须为'yyyy-MM-dd'
	 * @return
	 * @throws java.text.ParseException
	 */
	public static Date ConvertToDate(String dateString) throws ParseException {

		// Parsing is lenient by default in SimpleDateFormat, and a string that does not start with
		// the pattern throws ParseException.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		Date cDate = df.parse(dateString);
		return cDate;
	}

	/**
	 * 字符串转成日期
	 * 
	 * @param date
	 *            字符串的日期格式必须为'yyyy年MM月dd日'
	 * @return
	 */
	public static Date ConvertToDate1(String date) throws ParseException {

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
		Date myDate = dateFormat.parse(date);
		return myDate;
	}

	/**
	 * 
	 * 'yyyy-MM-dd'格式的字符串转成中文日期字符串，如 1999年08月15日
	 * 
	 * @param date
	 * @return
	 */
	public static String ConvertToCNString(String date) throws ParseException {
		// Parses and then reformats; "1999-08-15" becomes "1999年08月15日".
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		Date myDate = df.parse(date);

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
		return dateFormat.format(myDate);

	}

	/**
	 * 取下一天的日期时间
	 * 
	 * @param date
	 * @return
	 */
	public static Date nextDay(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);

		cal.getTime(); // 取时间
		// Calendar.add carries over month and year ends, so the last day of a month moves to the
		// first day of the next. The time of day is kept.
		cal.add(Calendar.DATE, 1); // 这个时间就是后一天。

		return cal.getTime();
	}

	/**
	 * 取下2天的日期时间
	 * 
	 * @param date
	 * @return
	 */
	public static Date next2Day(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);

		cal.getTime(); // 取时间
		cal.add(Calendar.DATE, 2); // 这个时间就是后两天。
		return cal.getTime();
	}

	/**
	 * 将日期转成字符串
	 * 
	 * @param date
	 * @return
	 */
	public static String convertToString(Date date) {

		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		return df.format(date);
	}

	/**
	 * 将日期转成字符串
	 * 
	 * @param date
	 * @return
	 */
	public static String convertToStringWithOutYear(Date date) {

		SimpleDateFormat df = new SimpleDateFormat("MM月dd日");
		return df.format(date);
	}

	/**
	 * 取日期在一周内的标识(星期 日-六:0-6)
	 * 
	 * @param date
	 * @return
	 */
	public static int getWeek(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);

		cal.getTime(); // 取时间

		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 gives 0 to 6.
		int week = cal.get(Calendar.DAY_OF_WEEK) - 1;
		return week;
	}

	/**
	 * 
	 * 取日期在一周内的标识(星期-日代码:星期一-星期日)
	 * 
	 */
	public static String getWeekString(Date date) {
		int week = getWeek(date);
		// Sunday's 0 becomes 7, so the result uses Arabic digits, from "星期1" to "星期7".
		if (week == 0) {

			week = 7;

		}
		return "星期" + week;
	}

	/**
	 * 
	 * 得到有效天数
	 * 
	 * 
	 * @param buyDate
	 *            : 购买日期
	 * @param valiDate
	 *            : 有效日期
	 * @return
	 */

	public static long getValiDays(Date buyDate, Date valiDate) {

		// Integer division drops partial days; 36 hours apart gives 1. A validity date before the
		// buy date gives a negative count.
		long day = (valiDate.getTime() - buyDate.getTime())
				/ (24 * 60 * 60 * 1000);

		return day;
	}

	/**
	 * 计算剩余时间
	 * 
	 * @param date
	 * @return
	 */
	public static String getRemainTime(String date) throws ParseException {
		// Note the hyphen between date and time. The GPC methods expect a space instead.
		SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss");
		// 开奖时间
		Date kaiJiangDate = sFormat.parse(date);
		// 当前时间
		Date curDate = new Date();

		// 剩余时间
		String s = null;
		long seconds = (kaiJiangDate.getTime() - curDate.getTime()) / 1000; // 秒

		// A draw time that is now or already past shows all zeros.
		if (seconds <= 0) {
			s = "剩余0天0小时0分钟0秒";
		} else {
			// Example: 90061 seconds gives hour 25, min (90061 % 3600) / 60 = 1, second 1. Then
			// day is 25 / 24 = 1 and hour is 1, which yields "剩余1天1小时1分钟1秒".
			long hour = seconds / (60 * 60);
			long min = (seconds % (60 * 60)) / 60;
			long second = seconds % 60;
			long day = hour / 24;
			hour = hour % 24;
			s = "剩余" + day + "天" + hour + "小时" + min + "分钟" + second + "秒";
		}
		return s;
	}

	/**
	 * 竞彩赛程剩余时间
	 * 
	 * @param dateString
	 * @param curDateString
	 * @return
	 */
	public static long getGPCRemainSeconds(String dateString,
			String curDateString) throws ParseException {
		// Both strings must match this space-separated format. The difference is not clamped, so a
		// past start time gives a negative count.
		SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// 开奖时间
		Date kaiJiangDate = sFormat.parse(dateString);
		// 当前时间
		Date curDate = sFormat.parse(curDateString);
		// 剩余时间
		long seconds = (kaiJiangDate.getTime() - curDate.getTime()) / 1000; // 秒

		return seconds;
	}

	/**
	 * 竞彩赛程剩余时间
	 * 
	 * @param seconds
	 * @return
	 */
	public static String getGPCRemainTime(long seconds) throws ParseException {
		long hour = seconds / (60 * 60);
		long min = (seconds % (60 * 60)) / 60;
		long second = seconds % 60;
		long day = hour / 24;
		hour = hour % 24;

		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("剩");

		// Days are shown only when non-zero, and hours only when days or hours are non-zero. For
		// example, 125 seconds gives "剩2分5秒", and 3725 seconds gives "剩1小时2分5秒".
		if (day > 0) {
			stringBuilder.append(day).append("天");
		}

		if (hour > 0 || day > 0) {
			stringBuilder.append(hour).append("小时");
		}

		stringBuilder.append(min).append("分").append(second).append("秒");
		
		return stringBuilder.toString();
	}

	/**
	 * 竞彩是否有剩余时间
	 * 
	 * @param seconds
	 * @return
	 */
	public static boolean isGPCRemainTime(long seconds) throws ParseException {
		//是否没有剩余时间
		boolean isNone = false;
		
		// True means no time is left. Exactly 0 seconds still counts as time remaining.
		if (seconds < 0) {
			isNone = true;
		}
		
		return isNone;
	}

	/**
	 * 判断是否有剩余时间
	 * 
	 * @param date
	 * @return
	 */
	public static boolean isRemainTime(String date) throws ParseException {
		//是否没有剩余时间
		boolean isNone = false;
		
		SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss");
		// 开奖时间
		Date kaiJiangDate = sFormat.parse(date);
		// 当前时间
		Date curDate = new Date();
		// 剩余时间
		long seconds = (kaiJiangDate.getTime() - curDate.getTime()) / 1000; // 秒

		// Same rule as isGPCRemainTime, but the gap is measured against the current device time.
		if (seconds < 0) {
			isNone = true;
		}
		
		return isNone;
	}
}
