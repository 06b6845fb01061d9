/*
 * Computes an HMAC-MD5 signature by hand with MessageDigest. It fits the key into one 64-byte
 * block, derives the inner and outer pads, hashes twice, and renders the 16-byte result as 32 hex
 * characters.
 */
package hong.cai.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 易宝插件的签名
 */
public class YeepayUtils {

	/**
	 * HMAC-MD5（RFC 2104），UTF-8，结果为小写十六进制。空密钥也可用。
	 */
	public static String hmacSign(String data, String key) {
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			byte[] k = key.getBytes("UTF-8");
			// Keys longer than the 64-byte MD5 block are hashed to 16 bytes first; shorter keys
			// are zero-padded by the loop below.
			if (k.length > 64) {
				k = md5.digest(k);
			}
			byte[] ipad = new byte[64];
			byte[] opad = new byte[64];
			for (int i = 0; i < 64; i++) {
				byte b = i < k.length ? k[i] : 0;
				ipad[i] = (byte) (b ^ 0x36);
				opad[i] = (byte) (b ^ 0x5c);
			}
			// Inner hash is MD5 of key^ipad followed by the data. digest resets the instance, so
			// the same object then computes the outer MD5 of key^opad followed by the inner
			// result.
			md5.update(ipad);
			byte[] inner = md5.digest(data.getBytes("UTF-8"));
			md5.update(opad);
			byte[] mac = md5.digest(inner);
			StringBuilder sb = new StringBuilder();
			for (byte b : mac) {
				// b & 0xff widens to an int in 0..255, so a byte of -1 prints as ff rather than
				// ffffffff.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

}
