// Stand-in for the Alipay mobile secure-pay client helper that checks the secure-pay service is installed; not the vendor's code.
package hong.cai.alipy;

import android.content.Context;

public class MobileSecurePayHelper {

	public MobileSecurePayHelper(Context context) {
	}

	/**
	 * Whether the secure-pay service is there. Its stand-in (MobileSecurePayer) is always compiled
	 * into the app, so the flow goes on to the payer and nothing is offered for installation.
	 */
	public boolean detectMobile_sp() {
		return true;
	}
}
