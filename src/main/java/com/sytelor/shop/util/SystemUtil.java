/*
 * Launches other apps or fallbacks from a Context. Each opener decides with a different test: a
 * resolvable market intent, a non-null launch intent, or package info found. Every failing test
 * falls back to the same browser view intent for the given url.
 */
package com.sytelor.shop.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

public class SystemUtil {

    public static String getVersionName(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Flags 0 asks for basic package info only; reaching the next line means the package
            // manager knows the package.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 打开应用市场中该应用的详情页，没有应用市场时用浏览器打开 url
     */
    public static void openApplicationMarket(Context context, String packageName, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // Checking resolveActivity first avoids ActivityNotFoundException when no store app is
        // present.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            openBrowser(context, url);
        }
    }

    /**
     * 打开另一个应用，未安装时用浏览器打开 url
     */
    public static void openAnotherApp(Context context, String packageName, String url) {
        // Null when the package is missing or has no launcher entry; both cases take the browser
        // path.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            context.startActivity(intent);
        } else {
            openBrowser(context, url);
        }
    }

    /**
     * 带参数打开另一个应用的指定界面，未安装时用浏览器打开 url
     */
    public static void openAnotherAppAct(Context context, String packageName, String url, String activityName, Bundle bundle) {
        if (isAppInstalled(context, packageName)) {
            Intent intent = new Intent();
            // An explicit component: activityName must be the fully qualified class name inside
            // that package.
            intent.setComponent(new ComponentName(packageName, activityName));
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else {
            openBrowser(context, url);
        }
    }

    private static void openBrowser(Context context, String url) {
        // No resolve check here: with no app for the url, startActivity throws
        // ActivityNotFoundException.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
