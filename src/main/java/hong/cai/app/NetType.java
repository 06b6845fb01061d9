/*
 * Tells whether the connected mobile network uses a WAP access point by checking that network's
 * extra info for the text "wap".
 */
package hong.cai.app;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 判断网络类型
 * 
 * 
 */
public class NetType {
	public static final String TAG_STRING = "NETTYPE";
	private Context mContext;

	public NetType(Context context) {
		mContext = context;
	}

	public boolean isWap() {
		boolean bRet = false;
		ConnectivityManager connectivityManager =
				(ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (mobNetInfo != null && mobNetInfo.getState() == NetworkInfo.State.CONNECTED) {
	        String extra = mobNetInfo.getExtraInfo();
	        // The match is case-sensitive, so "cmwap" counts and "CMWAP" does not. Wi-Fi alone, or
	        // a mobile network that is not connected, gives false.
	        if (extra != null) {
	        	if (extra.indexOf("wap") >= 0)
		        	bRet = true;
	        }
		}
		return bRet;
	}
}
