/*
 * Reads and writes single values in a private preferences file named after the package, reached
 * through XWCApplication.mApplication, so it works only after the application's onCreate has set
 * that field.
 */
package com.solberex.xwclibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.solberex.xwclibrary.base.XWCApplication;

/**
 * 应用的 SharedPreferences 读写
 */
public class SharedUtil {

    private static SharedPreferences getPreferences() {
        return XWCApplication.mApplication.getSharedPreferences(XWCApplication.mApplication.getPackageName(), Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    public static void writeBoolean(String key, boolean value) {
        // apply writes to disk in the background, but later reads in this process already see the
        // new value.
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public static String getString(String key) {
        // A missing key reads as an empty string.
        return getPreferences().getString(key, "");
    }

    public static void writeString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }
}
