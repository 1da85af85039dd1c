/*
 * Exercises the start-up path under Robolectric against ShopStubServer: the splash's login and
 * routing, the guide pager and indicator, MainActivity's update and agreement dialogs, WebActivity
 * and the custom toasts. The server's base URL is read from the FrameRequest.BASE_URL_PROPERTY
 * system property after start. Failure tests point that URL at a "gone/" path, and the After
 * method restores it. The FIRST_START and FIRST_IN flags in SharedUtil decide which screen or
 * dialog appears.
 */
package com.sytelor.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.sytelor.shop.R;
import com.sytelor.shop.Waits;
import com.sytelor.shop.constants.AppConstants;
import com.sytelor.shop.server.ShopStubServer;
import com.sytelor.shop.weight.AgreementDialog;
import com.sytelor.shop.weight.UpdateVersionDialog;
import com.sytelor.shop.weight.XCircleIndicator;
import com.solberex.xwclibrary.bean.VersionBean;
import com.solberex.xwclibrary.network.FrameRequest;
import com.solberex.xwclibrary.utils.SharedUtil;
import com.solberex.xwclibrary.utils.TokenUtil;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Splash, guide, version update, user agreement, web page and toasts. */
@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {

    /**
     * Holds the base URL that ShopStubServer.start() left in the system property, so it can be
     * restored after tests that change it.
     */
    private String serverUrl;

    @Before
    public void startServer() throws Exception {
        ShopStubServer.start();
        serverUrl = System.getProperty(FrameRequest.BASE_URL_PROPERTY);
    }

    @After
    public void restoreServer() {
        System.setProperty(FrameRequest.BASE_URL_PROPERTY, serverUrl);
    }

    /**
     * Builds the splash, lets pending work settle and waits three more seconds for its delayed
     * hand-off. The splash must be finishing by then, and the activity it started is returned for
     * the caller to check.
     */
    private Intent startSplash() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Waits.settle();
        Waits.idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void splashLogsInThenOpensTheGuideFirstAndTheMainScreenLater() throws Exception {
        assertEquals(GuideActivity.class.getName(), startSplash().getComponent().getClassName());
        assertFalse(TokenUtil.getAccessToken().isEmpty());
        assertFalse(TokenUtil.getRefreshToken().isEmpty());

        SharedUtil.writeBoolean(AppConstants.FIRST_START, false);
        assertEquals(MainActivity.class.getName(), startSplash().getComponent().getClassName());
    }

    @Test
    public void aRefusedLoginKeepsNoToken() throws Exception {
        // Appending "gone/" sends the login to a path the server does not answer, so the access
        // token stays empty.
        System.setProperty(FrameRequest.BASE_URL_PROPERTY, serverUrl + "gone/");
        startSplash();
        assertEquals("", TokenUtil.getAccessToken());
    }

    @Test
    public void guideShowsFivePagesWithAnIndicatorAndItsButtonOpensTheMainScreen() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.vp_guide);
        assertEquals(5, pager.getAdapter().getCount());

        // Selects the last of the five pages without animation. The canvas subclass records one
        // paint colour per drawn circle, so five dots must appear. Because indexOf finds the first
        // match, index 4 also shows that no earlier dot has the selected colour.
        pager.setCurrentItem(4, false);
        List<Integer> dots = new ArrayList<>();
        ((XCircleIndicator) guide.findViewById(R.id.indicator)).draw(new Canvas() {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                dots.add(paint.getColor());
            }
        });
        assertEquals(5, dots.size());
        assertEquals(4, dots.indexOf(ContextCompat.getColor(guide, R.color.indicatorSelected)));

        // The start button clears FIRST_START, opens MainActivity and finishes the guide.
        guide.findViewById(R.id.btn_guide_start).performClick();
        assertFalse(SharedUtil.getBoolean(AppConstants.FIRST_START, true));
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void updateDialogFollowsTheRenewalAndConfirmOpensTheMarket() throws Exception {
        MainScreen screen = MainScreen.open();
        // Renewal 1 must hide the cancel button and renewal 2 must show it. Gson's fromJson parses
        // leniently, so the unquoted keys and single quotes are accepted.
        for (int renewal = 1; renewal <= 2; renewal++) {
            screen.activity.refreshVersionSuccess(new Gson().fromJson(
                    "{renewal:" + renewal + ",title:'新版本',content:'修复问题'}", VersionBean.class));
            UpdateVersionDialog dialog = (UpdateVersionDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals("新版本", ((TextView) dialog.findViewById(R.id.tv_update_title)).getText().toString());
            assertEquals("修复问题", ((TextView) dialog.findViewById(R.id.tv_update_tip)).getText().toString());
            assertEquals(renewal == 2, dialog.findViewById(R.id.btn_update_cancel).getVisibility() == View.VISIBLE);
        }
        // Confirm on the latest dialog, which has renewal 2, opens the market URL for the app's
        // package. Cancel then dismisses it, and the latest dialog is an AgreementDialog again.
        UpdateVersionDialog dialog = (UpdateVersionDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_update_confirm).performClick();
        assertEquals("market://details?id=com.sytelor.shop", shadowOf(screen.activity).getNextStartedActivity().getDataString());

        dialog.findViewById(R.id.btn_update_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof AgreementDialog);
    }

    @Test
    public void agreementLinksOpenTheWebPageAndAgreeIsRemembered() throws Exception {
        MainScreen screen = MainScreen.open();
        AgreementDialog dialog = (AgreementDialog) ShadowDialog.getLatestDialog();
        TextView content = dialog.findViewById(R.id.tv_agreement_content);
        // The agreement text holds exactly two clickable spans. The second opens WebActivity from
        // the application with the PERSONAL_INFORMATION address as "URL".
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[1].onClick(content);
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(AppConstants.PERSONAL_INFORMATION, web.getStringExtra("URL"));

        // Agreeing dismisses the dialog and writes FIRST_IN as false; after that, a null version
        // result leaves no dialog showing.
        dialog.findViewById(R.id.btn_agree).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(SharedUtil.getBoolean(AppConstants.FIRST_IN, true));
        screen.activity.refreshVersionSuccess(null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aFailedVersionCheckShowsItsMessageAndStillTheAgreement() throws Exception {
        // With the broken base URL the version check fails and its message appears in the custom
        // toast. MainScreen's constructor still waits for the agreement, so the agreement is shown
        // too.
        System.setProperty(FrameRequest.BASE_URL_PROPERTY, serverUrl + "gone/");
        MainScreen.open();
        assertTrue(ShadowToast.showedCustomToast("没有这个接口", R.id.toast_text));
    }

    @Test
    public void theLibrarysToastHelperShowsItsTextAndIcon() {
        // The library's helper must use the app's toast layout, filling both the text and the
        // icon.
        com.solberex.xwclibrary.utils.ToastyHelper.error("库提示");
        assertTrue(ShadowToast.showedCustomToast("库提示", R.id.toast_text));
        assertNotNull(((ImageView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_icon)).getDrawable());
    }

    @Test
    public void webPageLoadsItsUrlFollowsProgressAndCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("TITLE", "用户协议").putExtra("URL", AppConstants.USER_AGREEMENT);
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        // In the toolbar, child 1 holds the title from "TITLE" and child 0 is the back control,
        // which finishes the activity when clicked.
        ViewGroup bar = web.findViewById(R.id.tool_bar);
        assertEquals("用户协议", ((TextView) bar.getChildAt(1)).getText().toString());
        WebView page = web.findViewById(R.id.message_detail_wb);
        assertEquals(AppConstants.USER_AGREEMENT, shadowOf(page).getLastLoadedUrl());

        View progress = web.findViewById(R.id.web_progress);
        // Progress 40 keeps the progress view visible, and 100 hides it.
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 40);
        assertEquals(View.VISIBLE, progress.getVisibility());
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
        assertEquals(View.GONE, progress.getVisibility());

        bar.getChildAt(0).performClick();
        assertTrue(web.isFinishing());
    }
}
