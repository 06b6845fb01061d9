/*
 * Typed read, write and remove helpers over SharedPreferences obtained from the application
 * instance. Each call looks up the named preferences file in private mode and then acts on a
 * single key. Reads return a fixed default when the key is absent. Writes commit synchronously, so
 * a following read sees the new value.
 */
package hong.cai.main.lib.base.io;

import android.content.Context;
import android.content.SharedPreferences;

import hong.cai.main.lib.base.system.HCApplication;

public class SystemData {
	/**
	 * Default returned by int reads when the key or the preferences are missing.
	 */
	public final static int VALUE_ZERO = 0;

	/**
	 * Returns null for an absent key. Like every read here, it throws ClassCastException if the
	 * key was stored with a different type.
	 */
	private static String getStringVauleByKey(String descriptorName, String key) {

		SharedPreferences sp = HCApplication.getInstance()
				.getSharedPreferences(descriptorName, Context.MODE_PRIVATE);
		if (sp == null) {
			return null;
		}
		return sp.getString(key, null);
	}

	private static int getIntValueByKey(String descriptorName, String key) {

		SharedPreferences sp = HCApplication.getInstance()
				.getSharedPreferences(descriptorName, Context.MODE_PRIVATE);
		if (sp == null) {
			return VALUE_ZERO;
		}
		return sp.getInt(key, VALUE_ZERO);
	}

	/**
	 * The return type is boxed, but it is never null: an absent key yields false.
	 */
	private static Boolean getBooleanValueByKey(String descriptorName,
			String key) {
		SharedPreferences sp = HCApplication.getInstance()
				.getSharedPreferences(descriptorName, Context.MODE_PRIVATE);
		if (sp == null) {
			return false;
		}
		return sp.getBoolean(key, false);
	}

	/**
	 * commit blocks until the value is written to disk, unlike apply.
	 */
	private static void saveData(String descriptorName, String key, String value) {
		SharedPreferences sp = HCApplication.getInstance()
				.getSharedPreferences(descriptorName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(key, value);
		editor.commit();
	}

	/**
	 * Removing a key that is not present leaves the file unchanged; the commit still runs.
	 */
	private static void removeData(String descriptorName, String key) {
		SharedPreferences sp = HCApplication.getInstance()
				.getSharedPreferences(descriptorName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.remove(key);
		editor.commit();
	}

	private static void saveData(String descriptorName, String key, int value) {
		SharedPreferences sp = HCApplication.getInstance()
				.getSharedPreferences(descriptorName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	/**
	 * A null Boolean throws NullPointerException when it is unboxed for putBoolean.
	 */
	private static void saveData(String descriptorName, String key,
			Boolean value) {
		SharedPreferences sp = HCApplication.getInstance()
				.getSharedPreferences(descriptorName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}
}
