/*
 * Drives whole app starts under Robolectric against ShopStubServer. The first start opens the
 * launcher activity, waits for login, moves on to the guide, taps start on its page at index 4,
 * opens the screen that follows and agrees to its dialog. The second start runs the same launch
 * path with the agreement already given. Progress is printed rather than asserted, apart from the
 * login wait, which fails after 10 s.
 */
package com.sytelor.shop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.viewpager.widget.ViewPager;

import com.sytelor.shop.server.ShopStubServer;
import com.solberex.xwclibrary.utils.TokenUtil;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as Android does, under Robolectric, against the stub server: a first start and a later one.
 * Run it with `mvn -B test -Dtest=AppStart`.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        ShopStubServer.start();
        System.out.println("stub server: " + System.getProperty("shop.base.url"));
        Activity guide = launch("first start");
        ((ViewPager) guide.findViewById(R.id.vp_guide)).setCurrentItem(4, false);
        // setCurrentItem(4, false) above jumps without a scroll animation, so no looper time is
        // needed before the tap.
        guide.findViewById(R.id.btn_guide_start).performClick();
        // The guide's next started intent is opened as a real activity, which shows the dialog
        // whose agree button is tapped next.
        open(shadowOf(guide.getApplication()).getNextStartedActivity());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_agree).performClick();
        System.out.println("agreement agreed");
        launch("later start");
    }

    private Activity launch(String name) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("== " + name);
        // Each start must log in to a token different from the stored one; an unchanged token
        // makes Waits.until fail after 10 s.
        String oldToken = TokenUtil.getAccessToken();
        Activity splash = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Waits.until(() -> !TokenUtil.getAccessToken().equals(oldToken));
        System.out.println("logged in, access token " + TokenUtil.getAccessToken());
        // Advances the main looper's clock by 3 s, running messages posted with delays up to then
        // without real waiting.
        Waits.idleFor(Duration.ofSeconds(3));
        // getNextStartedActivity removes the intent from the queue, so each started intent is
        // opened once.
        return open(shadowOf(splash).getNextStartedActivity());
    }

    private Activity open(Intent intent) throws Exception {
        // Needs an explicit intent: the component's class is loaded by reflection and must be an
        // Activity.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, post-create and resume and makes the activity visible.
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        System.out.println("screen: " + screen.getSimpleName());
        // A screen with fl_layout is treated as the mall screen, whose first child must be a
        // WebView for the cast to hold.
        ViewGroup root = activity.findViewById(R.id.fl_layout);
        if (root != null) {
            System.out.println("mall page: " + shadowOf((WebView) root.getChildAt(0)).getLastLoadedUrl());
            // About 1 s of real time, in 50 steps of 20 ms, with the looper run at each step.
            Waits.settle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Reports a dialog only while it is still showing.
            if (dialog != null && dialog.isShowing()) {
                System.out.println("dialog: " + dialog.getClass().getSimpleName());
            }
        }
        return activity;
    }
}
