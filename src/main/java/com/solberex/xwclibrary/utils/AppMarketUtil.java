package com.solberex.xwclibrary.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.blankj.utilcode.util.LogUtils;

/**
 * 跳转应用市场
 */
public class AppMarketUtil {

    public static void gotoMarket(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // With no store app installed, startActivity throws ActivityNotFoundException; it is
            // only logged, so the caller gets no failure signal.
            LogUtils.e(e);
        }
    }
}
