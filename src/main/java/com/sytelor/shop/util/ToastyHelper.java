/*
 * Shows styled Toasty toasts through the application context held by BaseApplication, so callers
 * need no Context. Every method centres its toast except error, which places it near the bottom.
 */
package com.sytelor.shop.util;

import android.view.Gravity;
import android.widget.Toast;

import com.sytelor.shop.base.BaseApplication;

import com.solberex.xwclibrary.utils.Toasty;

public class ToastyHelper {

    /**
     * Holds only the most recently created toast; each call overwrites it without cancelling the
     * one shown before.
     */
    private static Toast toast;

    public static void normal(String msg) {
        // Depends on BaseApplication.mApplication having been set before any toast is shown.
        toast = Toasty.normal(BaseApplication.mApplication, msg);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void info(String msg) {
        toast = Toasty.info(BaseApplication.mApplication, msg);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void infoLong(String msg){
        // Same as info, but shown for Toast.LENGTH_LONG.
        toast = Toasty.info(BaseApplication.mApplication, msg, Toast.LENGTH_LONG);

        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void warning(String msg) {
        toast = Toasty.warning(BaseApplication.mApplication, msg);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void error(String msg) {
        // Errors stay up for the long duration and sit at the bottom, offset 180 pixels upward
        // from the edge.
        toast = Toasty.error(BaseApplication.mApplication, msg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.BOTTOM, 0, 180);
        toast.show();
    }

    public static void success(String msg) {
        toast = Toasty.success(BaseApplication.mApplication, msg);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
