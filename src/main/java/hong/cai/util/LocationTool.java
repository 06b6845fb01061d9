/*
 * Returns the first non-null last-known location among the enabled providers, in the order
 * LocationManager lists them. It never requests fresh updates, so the fix may be old.
 */
package hong.cai.util;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

public class LocationTool {

	/**
	 * 最近一次已知的位置；没有位置或没有定位权限时返回 null
	 */
	public static Location getLocation(Application app) {
		LocationManager manager = (LocationManager) app
				.getSystemService(Context.LOCATION_SERVICE);
		try {
			for (String provider : manager.getProviders(true)) {
				Location location = manager.getLastKnownLocation(provider);
				if (location != null) {
					return location;
				}
			}
		} catch (SecurityException e) {
			// 清单里没有定位权限
		}
		return null;
	}

}
