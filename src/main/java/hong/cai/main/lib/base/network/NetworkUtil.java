/*
 * Tracks whether a data network is usable in static state shared by every instance, warns the user
 * with toasts, and for mobile data stores the carrier HTTP proxy that the download code reads. The
 * constructor records the current status and registers a telephony listener. On mobile data state
 * changes, the listener recomputes the status, refreshes the proxy, and notifies registered
 * listeners once per transition. The static flag is compared before it is changed, so with several
 * instances only the first one to see a transition sends the notice.
 */
package hong.cai.main.lib.base.network;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import hong.cai.main.R;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.ArrayList;

public class NetworkUtil {
	protected static final String TAG = "NetworkUtil";
	/**
	 * Codes returned by getNetworkType. The last two are only used internally.
	 */
	public final static int NETWORK_TYPE_WIFI = 0x0;
	public final static int NETWORK_TYPE_MOBILE = 0x1;
	private final static int NETWORK_UNKNOWN = 0x2;
	private final static int NETWORK_TYPE_NO = 0x3;

	/**
	 * Shared proxy for outgoing connections. Null means connect directly.
	 */
	public static Proxy proxy;

	private NetworkInfo mInfo;
	private Context mContext;
	private static boolean mIsNetworkAble;

	public static boolean isNetworkAvailable() {
		return mIsNetworkAble;
	}

	/**
	 * Stays null until the first instance is constructed, so adding a listener before then throws
	 * NullPointerException.
	 */
	private static ArrayList<OnNetworkStatusChangeListener> mStatusChangeListeners;

	public NetworkUtil(Context context) {
		mContext = context;
		initData();
	}

	/**
	 * With no network it shows the no_network toast. On mobile data it shows the Wi-Fi advice and
	 * refreshes the proxy. On Wi-Fi it does nothing.
	 */
	public void checkStatus() {
		if (!mIsNetworkAble) {
			Toast.makeText(mContext, R.string.no_network, Toast.LENGTH_SHORT)
					.show();
		} else if (getNetworkType() == NETWORK_TYPE_MOBILE) {
			Toast.makeText(mContext, R.string.wifi_advise, Toast.LENGTH_SHORT)
					.show();
			detectProxy();
		}
	}

	public void addStatusChangeListener(OnNetworkStatusChangeListener listener) {
		mStatusChangeListeners.add(listener);
	}

	/**
	 * Also overwrites mInfo. Any transport other than Wi-Fi or mobile yields NETWORK_UNKNOWN.
	 */
	public int getNetworkType() {
		ConnectivityManager cManager = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		mInfo = cManager.getActiveNetworkInfo();

		if (mInfo == null) {
			return NETWORK_TYPE_NO;
		} else if (mInfo.getType() == ConnectivityManager.TYPE_WIFI) {
			return NETWORK_TYPE_WIFI;
		} else if (mInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
			return NETWORK_TYPE_MOBILE;
		}

		return NETWORK_UNKNOWN;
	}

	/**
	 * The status is read first, which also creates the listener list, and only then is the
	 * telephony listener registered.
	 */
	private void initData() {
		mIsNetworkAble = checkNetWorkStatus();
		initNetworkStatusListener();
	}

	private boolean checkNetWorkStatus() {
		if (mStatusChangeListeners == null) {
			mStatusChangeListeners = new ArrayList<OnNetworkStatusChangeListener>();
		}
		ConnectivityManager cManager = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		mInfo = cManager.getActiveNetworkInfo();

		// Uses isAvailable rather than isConnected, so a network that is available but not yet
		// connected counts as usable.
		return mInfo != null && mInfo.isAvailable();
	}

	/**
	 * On Wi-Fi or with no usable network, detected stays null and the shared proxy is cleared.
	 */
	private void detectProxy() {
		Log.v(TAG, "check proxy..............");
		ConnectivityManager cm = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo ni = cm.getActiveNetworkInfo();
		Proxy detected = null;

		if (ni != null && ni.isAvailable()) {
			int netType = ni.getType();
			if (netType == ConnectivityManager.TYPE_WIFI) {
				// do nothing
			} else if (netType == ConnectivityManager.TYPE_MOBILE) {
				String proxyHost = android.net.Proxy.getDefaultHost();

				int port = android.net.Proxy.getDefaultPort();

				// getDefaultHost gives null when the carrier sets no proxy. In that case proxy
				// is cleared.
				if (proxyHost != null) {
					InetSocketAddress sa = new InetSocketAddress(proxyHost,
							port);
					detected = new Proxy(Proxy.Type.HTTP, sa);
				}
			}
		}
		proxy = detected;
	}

	private void openWirelessSetting() {
		mContext.startActivity(new Intent(
				android.provider.Settings.ACTION_WIRELESS_SETTINGS));
	}

	private void openWifiSetting() {
		mContext.startActivity(new Intent(
				android.provider.Settings.ACTION_WIFI_SETTINGS));
	}

	private void enableWifi() {
		WifiManager wm = (WifiManager) mContext
				.getSystemService(Context.WIFI_SERVICE);
		if (!wm.isWifiEnabled()) {
			wm.setWifiEnabled(true);
		}
	}

	private void initNetworkStatusListener() {
		TelephonyManager mTelephonyMgr = (TelephonyManager) mContext
				.getSystemService(Context.TELEPHONY_SERVICE);

		// Only mobile data connection state is watched, so Wi-Fi changes alone never reach this
		// callback.
		mTelephonyMgr.listen(new PhoneStateListener() {
			@Override
			public void onDataConnectionStateChanged(int state) {
				switch (state) {
				case TelephonyManager.DATA_DISCONNECTED:
					Log.v(TAG, "network disconnected...........!");
					// The proxy is refreshed before the status check, so it is cleared when
					// nothing is active.
					detectProxy();
					// Acts only on a true-to-false change that ConnectivityManager confirms. A
					// mobile drop while Wi-Fi is up leaves the flag true.
					if (mIsNetworkAble && !checkNetWorkStatus()) {
						mIsNetworkAble = false;
						NetworkUtil.this.checkStatus();

						for (OnNetworkStatusChangeListener ls : mStatusChangeListeners) {
							ls.onStatusChanged(OnNetworkStatusChangeListener.NETWORK_STATUS_DISCONNECTED);
						}
					}
					break;
				case TelephonyManager.DATA_CONNECTING:
					Log.v(TAG, "network connecting.............!");
					break;
				case TelephonyManager.DATA_CONNECTED:
					Log.v(TAG, "network connected.............!");
					// Sets the flag without asking ConnectivityManager. checkStatus then shows the
					// Wi-Fi advice and detects the proxy when on mobile data.
					if (!mIsNetworkAble) {
						mIsNetworkAble = true;
						NetworkUtil.this.checkStatus();
						for (OnNetworkStatusChangeListener ls : mStatusChangeListeners) {
							ls.onStatusChanged(OnNetworkStatusChangeListener.NETWORK_STATUS_CONNECTED);
						}
					}
					break;
				}
			}
		}, PhoneStateListener.LISTEN_DATA_CONNECTION_STATE);
	}

	/**
	 * Listeners receive one of the two status codes below.
	 */
	public interface OnNetworkStatusChangeListener {
		public final static int NETWORK_STATUS_DISCONNECTED = 0;
		public final static int NETWORK_STATUS_CONNECTED = 1;

		void onStatusChanged(int status);
	}
}
