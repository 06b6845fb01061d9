// Stand-in for the Alipay client's pay-result signature checker; not the vendor's code.
package hong.cai.alipy;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

public class ResultChecker {

	/** The result carries no signature to check. */
	private static final int RESULT_NO_SIGN = 0;
	/** The signature does not verify (the value callers test for). */
	private static final int RESULT_CHECK_SIGN_FAILED = 1;
	private static final int RESULT_CHECK_SIGN_SUCCEED = 2;

	private String mContent;

	/** @param content the pay result "resultStatus={..};memo={..};result={..}" */
	public ResultChecker(String content) {
		mContent = content;
	}

	/**
	 * Checks the sign="..." inside result={...} over the text before it (up to "&sign") with
	 * PartnerConfig.RSA_ALIPAY_PUBLIC (SHA1withRSA).
	 */
	public int checkSign() {
		int start = mContent.indexOf("result={");
		int end = mContent.lastIndexOf("}");
		if (start < 0 || end < start + 8)
			return RESULT_NO_SIGN;
		String result = mContent.substring(start + 8, end);
		int signedEnd = result.indexOf("&sign");
		int signStart = result.indexOf("sign=\"");
		if (signedEnd < 0 || signStart < 0)
			return RESULT_NO_SIGN;
		try {
			String sign = result.substring(signStart + 6, result.indexOf("\"", signStart + 6));
			X509EncodedKeySpec keySpec = new X509EncodedKeySpec(Base64.decode(PartnerConfig.RSA_ALIPAY_PUBLIC, Base64.DEFAULT));
			Signature signature = Signature.getInstance("SHA1withRSA");
			signature.initVerify(KeyFactory.getInstance("RSA").generatePublic(keySpec));
			signature.update(result.substring(0, signedEnd).getBytes("UTF-8"));
			if (signature.verify(Base64.decode(sign, Base64.DEFAULT)))
				return RESULT_CHECK_SIGN_SUCCEED;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return RESULT_CHECK_SIGN_FAILED;
	}
}
