/*
 * Returns the display density scale from the base activity's resources, for example 2.0 on an
 * xhdpi screen.
 */
package com.tormera.lib.uf;

import android.util.DisplayMetrics;

/**
 * 用于定义和Util相关的类
 * 
 * 
 */
public class HCUtil {

	/**
	 * 获取视图密度
	 * 
	 * @return 屏幕密度
	 */
	public static float getDensity() {
		DisplayMetrics dm = new DisplayMetrics();
		dm = HCBaseActivity.getInstance().getResources().getDisplayMetrics();
		return dm.density;
	}
}
