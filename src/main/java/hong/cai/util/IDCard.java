/*
 * Checks a 15- or 18-character identity number in stages and returns false at the first failure.
 * The stages are: shape by regex; a listed two-character area prefix; a birth date that exists, is
 * not in the future and is not before 1900; and, for 18 characters, a weighted checksum. For 15
 * digits, "19" is put before the six-digit birth date, so 850101 is checked as 19850101.
 */
package hong.cai.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * 身份证号码校验（15位或18位）
 */
public class IDCard {

	private static final List<String> AREAS = Arrays.asList("11", "12", "13",
			"14", "15", "21", "22", "23", "31", "32", "33", "34", "35", "36",
			"37", "41", "42", "43", "44", "45", "46", "50", "51", "52", "53",
			"54", "61", "62", "63", "64", "65", "71", "81", "82", "91");
	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7,
			9, 10, 5, 8, 4, 2 };
	private static final String CHECK_CODES = "10X98765432";

	/**
	 * @return 号码有效为 true：位数、地区码、出生日期、18位的校验码都要对
	 */
	public boolean IDCardValidate(String idNumber) throws ParseException {
		// Upper-casing lets a lowercase x check character match the regex and the X in
		// CHECK_CODES.
		String id = idNumber.toUpperCase();
		String birth;
		if (id.matches("\\d{15}")) {
			birth = "19" + id.substring(6, 12);
		} else if (id.matches("\\d{17}[\\dX]")) {
			birth = id.substring(6, 14);
		} else {
			return false;
		}
		if (!AREAS.contains(id.substring(0, 2))) {
			return false;
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		// parse can throw ParseException, which propagates to the caller instead of turning into
		// false.
		Date date = format.parse(birth);
		// 宽松解析会把 0230 变成 0302，格式化回来不同即日期不存在
		if (!format.format(date).equals(birth) || date.after(new Date())
				|| Integer.parseInt(birth.substring(0, 4)) < 1900) {
			return false;
		}
		if (id.length() == 18) {
			int sum = 0;
			for (int i = 0; i < 17; i++) {
				sum += (id.charAt(i) - '0') * WEIGHTS[i];
			}
			// The weighted sum of the first 17 digits, mod 11, indexes CHECK_CODES; for example, a
			// remainder of 2 requires the last character to be X.
			return CHECK_CODES.charAt(sum % 11) == id.charAt(17);
		}
		return true;
	}

}
