/*
 * Stores the running Application in a static field during onCreate, where SharedUtil reads it
 * without needing a Context.
 */
package com.solberex.xwclibrary.base;

import android.app.Application;

public class XWCApplication extends Application {

    public static XWCApplication mApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        mApplication = this;
    }
}
