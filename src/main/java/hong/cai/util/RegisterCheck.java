/*
 * Phone check with a precompiled pattern: matches needs the whole string to fit, and a null
 * argument throws.
 */
package hong.cai.util;

import java.util.regex.Pattern;

/**
 * 注册信息检查
 */
public class RegisterCheck {

	private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

	/**
	 * 是否为手机号：11位，1开头，第二位3-9
	 */
	public static boolean isPhone(String s) {
		return PHONE.matcher(s).matches();
	}

}
