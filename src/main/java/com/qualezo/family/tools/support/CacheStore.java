package com.qualezo.family.tools.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's shared preferences file, opened once by App.onCreate. Lists are kept as JSON.
 */
public class CacheStore {
    private static SharedPreferences prefs;

    public static void init(Context context, String prefsName) {
        prefs = context.getApplicationContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    static SharedPreferences prefs() {
        return prefs;
    }

    /**
     * Never null: a missing key gives a new empty list that the caller may change.
     */
    public static <T> List<T> getList(String key, Class<T> type) {
        String json = prefs.getString(key, null);
        List<T> list = null;
        if (!TextUtils.isEmpty(json)) {
            list = new Gson().fromJson(json, TypeToken.getParameterized(List.class, type).getType());
        }
        return list == null ? new ArrayList<>() : list;
    }

    public static <T> void saveList(String key, List<T> list) {
        prefs.edit().putString(key, new Gson().toJson(list)).apply();
    }

    public static void remove(String key) {
        prefs.edit().remove(key).apply();
    }
}
