/*
 * Parses server replies laid out as a bracketed list whose first field is a numeric code and whose
 * second is a message, e.g. [0,ok]. It extracts the code, the message or the nested bracket groups
 * by index search and regex.
 */
package hong.cai.util;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 解析服务器返回的协议
 */
public class ResultTool {

	/**
	 * Parses the text between the first '[' and the next comma, so [12,bad] gives 12; spaces or a
	 * non-number there make parseInt throw NumberFormatException.
	 */
	public static int getCode(String result) {
		int startindex = result.indexOf('[');
		int endindex = result.indexOf(",", startindex);
		String ecodesString = result.substring(startindex + 1, endindex);
		int ecode = Integer.parseInt(ecodesString);
		return ecode;

	}

	public static String getErrString(String result) {
		int startindex = result.indexOf('[');
		int endIndex = result.lastIndexOf(']');
		// Takes the second comma-separated field inside the outer brackets, trimmed: [1, no money]
		// gives no money, while [1,a,b] gives only a.
		return result.substring(startindex + 1, endIndex).split(",")[1].trim();
	}

	/**
	 * 
	 * 获取第一个逗号与其后指定字符串之间的内容
	 * 
	 * @param result
	 * @return
	 * 
	 */
	public static String getErrString(String result, String last) {
		// For [1,msg] with last ']', this gives msg.
		int index = result.indexOf(",");
		return result.substring(result.indexOf(",") + 1, result.indexOf(last,
				index + 1));
	}

	public static ArrayList<String> getContent(String result) {

		int index = result.indexOf('[');
		ArrayList<String> strings = new ArrayList<String>();
		Pattern pattern = Pattern.compile("\\[[^\\[\\]]*\\]");
		// Matching starts two characters past the first '[', skipping it and the character after
		// it. Each innermost group comes back without brackets, so [0,[a,b],[c]] gives a,b and c,
		// and a reply with no groups gives an empty list.
		Matcher matcher = pattern.matcher(result.substring(index + 2));
		while (matcher.find()) {
			String string = matcher.group();
			string = string.substring(1, string.length() - 1);
			strings.add(string);
		}
		return strings;
	}

	public static String getOneContent(String result) {
		String resultString = null;
		Pattern pattern = Pattern.compile("\\[[^\\[\\]]*\\]");
		Matcher matcher = pattern.matcher(result);
		// Keeps only the last innermost group found, so [0,[a],[b]] gives b, [0,ok] gives 0,ok,
		// and text without brackets gives null.
		while (matcher.find()) {
			String string = matcher.group();
			resultString = string.substring(1, string.length() - 1);
		}
		return resultString;
	}
}
