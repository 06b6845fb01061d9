/*
 * Reports whether the active network is available and reads the Wi-Fi MAC address. It uses either
 * a Context stored at construction or a Service passed on each call. The no-argument constructor
 * leaves the Context null, so only netWorkStatus(Service) can be used with it; netWorkStatus() and
 * getWiFiMac() need the Context constructor.
 */
package hong.cai.app;

import android.app.Service;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class CheckNetStatus {

	private Context mActivity;

	public CheckNetStatus(Context activity) {
		this.mActivity = activity;
	}

	public CheckNetStatus() {

	}

	public boolean netWorkStatus() {

		boolean netSataus = false;
		ConnectivityManager cwjManager = (ConnectivityManager) mActivity
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		cwjManager.getActiveNetworkInfo();

		// With no active network the result stays false; getActiveNetworkInfo is queried again
		// each time it is used rather than kept in a variable.
		if (cwjManager.getActiveNetworkInfo() != null) {
			netSataus = cwjManager.getActiveNetworkInfo().isAvailable();
		}

		return netSataus;
	}

	public boolean netWorkStatus(Service service) {

		boolean netSataus = false;
		ConnectivityManager cwjManager = (ConnectivityManager) service
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		cwjManager.getActiveNetworkInfo();

		if (cwjManager.getActiveNetworkInfo() != null) {
			netSataus = cwjManager.getActiveNetworkInfo().isAvailable();
		}

		return netSataus;
	}

	public String getWiFiMac() {
		WifiManager wifi = (WifiManager) mActivity.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		String macIP = info.getMacAddress();
		// A null address gives the literal text "null"; otherwise colons and dashes are stripped,
		// so "aa:bb:cc" becomes "aabbcc".
		if(macIP == null)
			macIP = "null";
		else
			macIP = macIP.replace(":", "").replace("-", "");
		return macIP;
	}
}
