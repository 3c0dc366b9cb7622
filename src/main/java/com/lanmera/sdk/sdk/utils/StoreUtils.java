/*
 * Every key shares one private preferences file, named by PREFS.
 */
package com.lanmera.sdk.sdk.utils;

import android.content.Context;

/**
 * Values kept in SharedPreferences, so they survive a restart.
 */
public class StoreUtils {
    private static final String PREFS = "XASdk";

    public static long getLong(Context context, String key, long defValue) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getLong(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        // apply writes to disk in the background, yet getLong can read the new value at once.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putLong(key, value).apply();
    }
}
