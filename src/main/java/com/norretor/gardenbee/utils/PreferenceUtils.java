/*
 * Reads and writes the app's default SharedPreferences. The getter's return type follows the
 * runtime type of the default value, and each typed putValue overload saves in the background with
 * apply.
 */
package com.norretor.gardenbee.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 默认 SharedPreferences 读写 (与 HtPrefs 同一份): 值的类型跟默认值的类型走 (String / Integer / Boolean)
 */
public class PreferenceUtils {
    private final SharedPreferences prefs;

    public PreferenceUtils(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public Object getValue(String key, Object defaultValue) {
        if (defaultValue instanceof Integer) {
            return prefs.getInt(key, (Integer) defaultValue);
        }
        if (defaultValue instanceof Boolean) {
            return prefs.getBoolean(key, (Boolean) defaultValue);
        }
        // Any other default type, such as a Long, fails this cast with ClassCastException, and a
        // null default reads a String with a null fallback. A stored value whose type differs from
        // the default's also makes SharedPreferences throw ClassCastException.
        return prefs.getString(key, (String) defaultValue);
    }

    public void putValue(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void putValue(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void putValue(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void removeValue(String key) {
        prefs.edit().remove(key).apply();
    }
}
