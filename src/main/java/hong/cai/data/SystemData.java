/*
 * Static accessors over the application's private SharedPreferences file "update", which hold a
 * cached file's version code, its path and a flag saying whether the cache was ever initialised.
 * Each call fetches the preferences again from the HCApplication singleton. The private getters
 * and setters are generic, and the public methods fix them to one file and one key each.
 */
package hong.cai.data;

import android.content.SharedPreferences;

import hong.cai.main.lib.base.system.HCApplication;

public class SystemData {

    private final static String KEY_PATH = "url";
    private final static String KEY_VERSION = "version";
    private final static String KEY_IS_EVER_INITED = "is_inited";

    private final static String DESCRIPTOR_UPDATE = "update";

    /**
     * The default returned when the version key is absent, so 0 means that no version was saved.
     */
    public final static int VALUE_ZERO = 0;

    /**
     * Mode 0 is Context.MODE_PRIVATE. A missing key or missing preferences yields null.
     */
    private static String getStringVauleByKey(String descriptorName, String key){
        SharedPreferences sp = HCApplication.getInstance().
                getSharedPreferences(descriptorName, 0);
        return sp != null ? sp.getString(key, null) : null;
    }

    private static int getIntValueByKey(String descriptorName, String key) {
        SharedPreferences sp = HCApplication.getInstance().
                getSharedPreferences(descriptorName, 0);
        return sp != null ? sp.getInt(key, VALUE_ZERO) : VALUE_ZERO;
    }

    /**
     * A missing key reads as false, so a fresh install reports the cache as never initialised.
     */
    private static Boolean getBooleanValueByKey(String descriptorName, String key){

        SharedPreferences sp = HCApplication.getInstance().
                getSharedPreferences(descriptorName, 0);
        return sp != null ? sp.getBoolean(key, false) : false;
    }

    private static void saveData(String descriptorName, String key,
                                 String value) {

        SharedPreferences sp = HCApplication.getInstance().
                getSharedPreferences(descriptorName, 0);
        // commit() writes synchronously on the calling thread, and its boolean result is ignored.
        // Unlike the getters, this does not check sp for null.
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.commit();
    }

    private static void removeData(String descriptorName, String key) {
        SharedPreferences sp = HCApplication.getInstance().
                getSharedPreferences(descriptorName, 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        editor.commit();
    }

    private static void saveData(String descriptorName, String key,
                                 int value) {

        SharedPreferences sp = HCApplication.getInstance().
                getSharedPreferences(descriptorName, 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, value);
        editor.commit();
    }
    private static void saveData(String descriptorName, String key,
                                 Boolean stype) {

        SharedPreferences sp = HCApplication.getInstance().
                getSharedPreferences(descriptorName, 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, stype);
        editor.commit();
    }

    /**
     * It is read back by getCacheFileVersion, which returns VALUE_ZERO until a value is saved.
     */
    public static void saveCacheFileVersion(int mVerCode){
        saveData(DESCRIPTOR_UPDATE, KEY_VERSION, mVerCode);
    }

    public static void saveCacheFilePath(String mApkUrl){
        saveData(DESCRIPTOR_UPDATE, KEY_PATH, mApkUrl);
    }

    public static int getCacheFileVersion(){
        return getIntValueByKey(DESCRIPTOR_UPDATE, KEY_VERSION);
    }

    public static String getCacheFilePath(){
        return getStringVauleByKey(DESCRIPTOR_UPDATE, KEY_PATH);
    }

    public static boolean isCacheIsEverInited(){
        return getBooleanValueByKey(DESCRIPTOR_UPDATE, KEY_IS_EVER_INITED);
    }

    public static void saveCacheIsEverInited(boolean isInited){
        saveData(DESCRIPTOR_UPDATE, KEY_IS_EVER_INITED, Boolean.valueOf(isInited));
    }


}
