// Stand-in for com.tencent.mmkv (MMKV). The served library needs its native library, which does
// not load on the JVM: this one keeps each MMKV store in a SharedPreferences file of its id, with
// the calls the app makes.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

/**
 * Keeps each store as a SharedPreferences file named mmkv_ plus its id, written at once by commit,
 * instead of the memory-mapped files MMKV uses.
 */
public class MMKV {

    public static final int MULTI_PROCESS_MODE = 2;

    private static Context appContext;

    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /** Makes the stores ready; gives the folder they are kept in. */
    public static String initialize(Context context) {
        appContext = context.getApplicationContext();
        // Nothing is stored in the returned folder in this stub, since the stores live in
        // SharedPreferences files, unlike MMKV, which keeps its files under its root folder.
        return appContext.getDir("mmkv", Context.MODE_PRIVATE).getAbsolutePath();
    }

    /**
     * The mode argument is ignored here, so MULTI_PROCESS_MODE gives no sharing across processes,
     * unlike MMKV.
     */
    public static MMKV mmkvWithID(String id, int mode) {
        if (appContext == null) {
            throw new IllegalStateException("MMKV.initialize() was not called");
        }
        return new MMKV(appContext.getSharedPreferences("mmkv_" + id, Context.MODE_PRIVATE));
    }

    public boolean encode(String key, String value) {
        return prefs.edit().putString(key, value).commit();
    }

    public boolean encode(String key, int value) {
        return prefs.edit().putInt(key, value).commit();
    }

    public boolean encode(String key, long value) {
        return prefs.edit().putLong(key, value).commit();
    }

    public boolean encode(String key, boolean value) {
        return prefs.edit().putBoolean(key, value).commit();
    }

    public boolean encode(String key, double value) {
        return prefs.edit().putLong(key, Double.doubleToRawLongBits(value)).commit();
    }

    public boolean encode(String key, byte[] value) {
        return prefs.edit().putString(key, value == null ? null : Base64.encodeToString(value, Base64.NO_WRAP)).commit();
    }

    public String decodeString(String key) {
        return decodeString(key, null);
    }

    public String decodeString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public int decodeInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public long decodeLong(String key) {
        return decodeLong(key, 0L);
    }

    public long decodeLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public double decodeDouble(String key, double defaultValue) {
        return prefs.contains(key) ? Double.longBitsToDouble(prefs.getLong(key, 0L)) : defaultValue;
    }

    public byte[] decodeBytes(String key, byte[] defaultValue) {
        String value = prefs.getString(key, null);
        return value == null ? defaultValue : Base64.decode(value, Base64.NO_WRAP);
    }

    public boolean containsKey(String key) {
        return prefs.contains(key);
    }

    public void remove(String key) {
        prefs.edit().remove(key).commit();
    }

    public void clearAll() {
        prefs.edit().clear().commit();
    }
}
