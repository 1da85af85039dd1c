package com.sytelor.shop.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.sytelor.shop.R;
import com.sytelor.shop.Waits;
import com.sytelor.shop.server.ShopStubServer;
import com.sytelor.shop.weight.AgreementDialog;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** MainActivity as the app opens it against the stub server, with its web view and the page's bridge. */
final class MainScreen {

    final ActivityController<MainActivity> controller;
    final MainActivity activity;
    final WebView webView;
    final MainActivity.JavaScriptObject bridge;

    /** Opens the screen and waits for its version check, which ends in the agreement on a first start. */
    MainScreen(Intent intent) throws Exception {
        // The activity's version check goes to this server, so it has to be running before setup.
        ShopStubServer.start();
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
        // The web view is taken as the first child of fl_layout; any other view placed first
        // breaks this cast.
        webView = (WebView) ((ViewGroup) activity.findViewById(R.id.fl_layout)).getChildAt(0);
        bridge = (MainActivity.JavaScriptObject) shadowOf(webView).getJavascriptInterface("javaInterface");
        // The version check answers some time after setup, so the dialog has to be waited for.
        Waits.until(() -> ShadowDialog.getLatestDialog() instanceof AgreementDialog);
        drainStarted();
    }

    /** Forgets the screens started so far, such as the permission requests. */
    void drainStarted() {
        // Each call takes one recorded start off the queue, so looping until null empties it and a
        // test's next read sees only what it caused.
        while (shadowOf(activity).getNextStartedActivityForResult() != null) {
        }
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }
    }

    static MainScreen open() throws Exception {
        return new MainScreen(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    String lastJs() {
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    void pageLoaded() {
        // A progress of 100 stands for a finished page load.
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
    }
}
