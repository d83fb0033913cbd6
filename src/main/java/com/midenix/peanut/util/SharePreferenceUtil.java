/*
 * Stores booleans and strings under string keys in one private preferences file. Each call fetches
 * the preferences through the application context, so this works only once the application is
 * created.
 */
package com.midenix.peanut.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 简单键值存储，all values live in the "config" preferences file.
 */
public class SharePreferenceUtil {
    private static final String SP_NAME = "config";

    private static SharedPreferences getPreferences() {
        return UIUtils.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void saveBoolean(String key, boolean value) {
        // commit() writes to disk before returning, so the value is stored once save returns; its
        // result is ignored.
        getPreferences().edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        // defValue is returned when the key was never saved.
        return getPreferences().getBoolean(key, defValue);
    }

    public static void saveString(String key, String value) {
        getPreferences().edit().putString(key, value).commit();
    }

    public static String getString(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }
}
