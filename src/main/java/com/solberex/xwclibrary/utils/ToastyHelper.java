/*
 * Shows styled toast messages without needing a Context, by building them through Toasty with
 * XWCApplication.mApplication, so that field must be set before any method here runs. Each method
 * builds a toast, sets its position, stores it in the shared static field and shows it.
 */
package com.solberex.xwclibrary.utils;

import android.view.Gravity;
import android.widget.Toast;

import com.solberex.xwclibrary.base.XWCApplication;

public class ToastyHelper {
    /**
     * Holds only the latest toast; each call overwrites it without calling cancel on the previous
     * one.
     */
    private static Toast toast;

    public static void normal(String message) {
        toast =  Toasty.normal(XWCApplication.mApplication, message);
        toast.setGravity(Gravity.CENTER,0, 0);
        toast.show();
    }

    public static void info(String message) {
        toast = Toasty.info(XWCApplication.mApplication, message);
        toast.setGravity(Gravity.CENTER,0, 0);
        toast.show();
    }

    public static void infoLong(String message) {
        toast = Toasty.info(XWCApplication.mApplication, message,Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER,0, 0);
        toast.show();
    }

    public static void warning(String message) {
        toast = Toasty.warning(XWCApplication.mApplication, message);
        toast.setGravity(Gravity.CENTER,0, 0);
        toast.show();
    }

    public static void error(String message) {
        // Errors differ from the other kinds: they use the long duration and sit at the bottom,
        // lifted 180 pixels by the y offset, instead of centred.
        toast = Toasty.error(XWCApplication.mApplication, message,Toast.LENGTH_LONG);
        toast.setGravity(Gravity.BOTTOM,0, 180);
        toast.show();
    }

    public static void success(String message) {
        toast = Toasty.success(XWCApplication.mApplication, message);
        toast.setGravity(Gravity.CENTER,0, 0);
        toast.show();
    }
}
