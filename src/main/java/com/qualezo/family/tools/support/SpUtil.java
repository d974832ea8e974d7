package com.qualezo.family.tools.support;

import android.content.SharedPreferences;

/**
 * Single values in the shared preferences file that CacheStore.init opens. get answers in the
 * type of its default: Boolean, Integer, or else String.
 */
public class SpUtil {

    public static Object get(String key, Object defaultValue) {
        SharedPreferences prefs = CacheStore.prefs();
        if (defaultValue instanceof Boolean) {
            return prefs.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return prefs.getInt(key, (Integer) defaultValue);
        }
        return prefs.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = CacheStore.prefs().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    public static void putString(String key, String value) {
        put(key, value);
    }

    public static void putInt(String key, int value) {
        put(key, value);
    }
}
