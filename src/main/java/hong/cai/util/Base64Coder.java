/*
 * Encodes text as UTF-8 bytes, then as one-line Base64. Java guarantees UTF-8 support, so the
 * catch only rethrows unchecked.
 */
package hong.cai.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class Base64Coder {

	/**
	 * 字符串按 UTF-8 编码后转为 Base64（不换行）
	 */
	public static String encodeString(String s) {
		try {
			return Base64.encodeToString(s.getBytes("UTF-8"), Base64.NO_WRAP);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

}
