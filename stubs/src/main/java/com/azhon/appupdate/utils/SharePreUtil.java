// Stand-in for the app-update library's preference helper (com.azhon.appupdate.utils.SharePreUtil),
// as upgrade/UpgradeUtils calls it: strings kept in the app's SharedPreferences.
package com.azhon.appupdate.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreUtil {
    private static final String NAME = "app_update";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /** Reads a string, or the default. */
    public static String getString(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    /** Stores a string. */
    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}
