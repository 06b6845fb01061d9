// Stand-in for the Alipay client's RSA signing helper; not the vendor's code.
package hong.cai.alipy;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class Rsa {

	/**
	 * SHA1withRSA signature of content (UTF-8) with the Base64 PKCS#8 private key given, in Base64;
	 * empty when the key cannot be read (the placeholder keys) or signing fails, so that the order
	 * goes on unsigned.
	 */
	public static String sign(String content, String privateKey) {
		try {
			PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT));
			Signature signature = Signature.getInstance("SHA1withRSA");
			signature.initSign(KeyFactory.getInstance("RSA").generatePrivate(keySpec));
			signature.update(content.getBytes("UTF-8"));
			return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
}
