/*
 * Exercises MainActivity under Robolectric. Each test opens the screen through the MainScreen
 * helper, then drives it through bridge calls, lifecycle steps, permission results, broadcasts or
 * activity results, and checks the JavaScript last sent to the page or the intents started.
 * Installed packages, market handlers and permissions are faked on Robolectric's shadows, so both
 * the installed and the fallback branch of each app-switching call are reached.
 */
package com.sytelor.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;

import com.amap.api.location.AMapLocation;
import com.google.zxing.client.android.Intents;
import com.google.zxing.integration.android.IntentIntegrator;
import com.sytelor.shop.R;
import com.sytelor.shop.Waits;
import com.solberex.xwclibrary.utils.TokenUtil;
import com.yuyh.library.imgsel.ui.ISListActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The H5 mall shell and the page's JavaScript bridge. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Download page that each not-installed case below opens.
     */
    private static final String DOWNLOAD = "https://www.mall.example/app-download/";

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Registers a bare PackageInfo, which is enough for checks that look up package info by name.
     */
    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * Removes the returned intent from the shadow's queue, so successive calls walk the starts in
     * order and give null once none is left.
     */
    private Intent nextStarted(MainScreen screen) {
        return shadowOf(screen.activity).getNextStartedActivity();
    }

    @Test
    public void opensTheMallPageWithTheTokensShowsLoadingUntilLoadedAndClearsItWhenClosed() throws Exception {
        TokenUtil.saveToken("ACCESS");
        TokenUtil.saveRefreshToken("REFRESH");
        MainScreen screen = MainScreen.open();
        String url = shadowOf(screen.webView).getLastLoadedUrl();
        // The tokens saved above end the page URL as query parameters, with the access token
        // before the refresh token.
        assertTrue(url, url.startsWith("https://www.mall.example/index.html?"));
        assertTrue(url, url.endsWith("&access_token=ACCESS&refresh_token=REFRESH"));
        // The WebView is placed in fl_layout, the container the screen's binding fills.
        assertEquals(screen.activity.findViewById(R.id.fl_layout), screen.webView.getParent());

        // The loading dialog is found by its type, an AppCompat AlertDialog, among all dialogs
        // shown; it stays up until the page reports loaded.
        androidx.appcompat.app.AlertDialog loading = (androidx.appcompat.app.AlertDialog) ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof androidx.appcompat.app.AlertDialog).findFirst().get();
        assertTrue(loading.isShowing());
        screen.pageLoaded();
        assertFalse(loading.isShowing());

        // Tearing the screen down clears the WebView's history.
        screen.controller.pause().stop().destroy();
        assertTrue(shadowOf(screen.webView).wasClearHistoryCalled());
    }

    @Test
    public void clipboardTextGoesToThePageAndCanBeCleared() throws Exception {
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, "口令\"1\""));
        MainScreen screen = MainScreen.open();
        // The clipboard text contains double quotes; the page call escapes each with a backslash
        // so the JavaScript string closes only at its end, while getClipBoardDataApp returns the
        // raw text.
        assertEquals("appClipBoardData(\"口令\\\"1\\\"\")", screen.lastJs());
        assertEquals("口令\"1\"", screen.bridge.getClipBoardDataApp());

        clipboard.setPrimaryClip(ClipData.newPlainText(null, "新口令"));
        // A page load reads the clipboard again and sends the new text.
        screen.pageLoaded();
        assertEquals("appClipBoardData(\"新口令\")", screen.lastJs());

        // After clearClipboard the bridge returns null rather than the old text.
        screen.bridge.clearClipboard();
        assertNull(screen.bridge.getClipBoardDataApp());
    }

    @Test
    public void locationAsksForPermissionAndSendsTheFixToThePage() throws Exception {
        MainScreen screen = MainScreen.open();
        ShadowActivity.PermissionsRequest request = shadowOf(screen.activity).getLastRequestedPermission();
        // Opening asks for coarse location under request code 1003; a denial shows a custom toast
        // whose toast_text contains 定位权限.
        assertEquals(1003, request.requestCode);
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, request.requestedPermissions[0]);
        screen.activity.onRequestPermissionsResult(1003, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(ShadowToast.showedCustomToast("定位权限", R.id.toast_text));

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // With the permission granted, a location result fed straight to the listener reaches the
        // page as hlgetLocation with city, longitude and latitude, each as a quoted string.
        screen.bridge.startLocationApp();
        AMapLocation fix = new AMapLocation(new Location("gps"));
        fix.setCity("广州市");
        fix.setLongitude(113.25);
        fix.setLatitude(23.125);
        screen.activity.mapLocationListener.onLocationChanged(fix);
        assertEquals("hlgetLocation(\"广州市\",\"113.25\",\"23.125\")", screen.lastJs());

        AMapLocation failed = new AMapLocation(new Location("gps"));
        // A result with a non-zero error code sends nothing, so the last call is still the earlier
        // one.
        failed.setErrorCode(12);
        screen.activity.mapLocationListener.onLocationChanged(failed);
        assertEquals("hlgetLocation(\"广州市\",\"113.25\",\"23.125\")", screen.lastJs());
    }

    @Test
    public void xinanLoginOpensXinanOrItsDownloadAndTheTokenComesBack() throws Exception {
        MainScreen screen = MainScreen.open();
        // Without the package installed, the login falls back to the download page.
        screen.bridge.toXinanLogin();
        assertEquals(DOWNLOAD, nextStarted(screen).getDataString());

        install("com.huiai.xinan");
        screen.bridge.toXinanLogin();
        // Once installed, the login opens that app's AuthorizedLoginActivity by its explicit class
        // name.
        assertEquals("com.huiai.xinan.ui.user.weight.AuthorizedLoginActivity", nextStarted(screen).getComponent().getClassName());
        // The token comes back by broadcast: with the broadcast permission granted, XT reaches the
        // page; a second broadcast, sent after the permission is denied and carrying no token,
        // leaves appTokenLogin("XT") as the page's last call.
        shadowOf(app).grantPermissions("com.sytelor.shop.permission.BROADCAST");
        app.sendBroadcast(new Intent("com.sytelor.shop.broadcast.MyBroadcast").putExtra("ACCESS_TOKEN", "XT"));
        shadowOf(app).denyPermissions("com.sytelor.shop.permission.BROADCAST");
        app.sendBroadcast(new Intent("com.sytelor.shop.broadcast.MyBroadcast"));
        // A zero-length idle runs the looper's pending tasks, delivering the queued broadcasts
        // before the check.
        Waits.idleFor(java.time.Duration.ZERO);
        assertEquals("appTokenLogin(\"XT\")", screen.lastJs());

        // backToXinan broadcasts the given token under ACCESS_TOKEN, addressed to package
        // com.huiai.xinan.
        screen.bridge.backToXinan("BACK");
        Intent broadcast = shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "com.huiai.xinan.broadcast.MyBroadcast".equals(i.getAction())).findFirst().get();
        assertEquals("BACK", broadcast.getStringExtra("ACCESS_TOKEN"));
        assertEquals("com.huiai.xinan", broadcast.getPackage());
    }

    @Test
    public void otherAppsOpenTheirScreenOrMarketOrDownloadPage() throws Exception {
        MainScreen screen = MainScreen.open();
        // An empty token with no install gives the download page; after install, the other app's
        // main screen opens carrying the token under ACCESS_TOKEN.
        screen.bridge.openXinAnApp("");
        assertEquals(DOWNLOAD, nextStarted(screen).getDataString());
        install("com.huiai.xinan");
        screen.bridge.openXinAnApp("TOKEN");
        Intent xinan = nextStarted(screen);
        assertEquals("com.huiai.xinan.ui.main.weight.MainActivity", xinan.getComponent().getClassName());
        assertEquals("TOKEN", xinan.getStringExtra("ACCESS_TOKEN"));

        screen.bridge.openShopStoreApp(0);
        assertEquals(DOWNLOAD, nextStarted(screen).getDataString());
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.sytelor.business"));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new android.content.pm.ActivityInfo();
        store.activityInfo.packageName = "com.store";
        store.activityInfo.name = "Store";
        // The fake store handler lets a resolve check on the market intent succeed.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(market, store);
        screen.bridge.openShopStoreApp(1);
        assertEquals(market.getDataString(), nextStarted(screen).getDataString());

        // isInstalledBusiness follows the fake install of com.sytelor.business.
        assertFalse(screen.bridge.isInstalledBusiness());
        install("com.sytelor.business");
        assertTrue(screen.bridge.isInstalledBusiness());
        screen.bridge.openWeChatApp();
        // With no matching app faked, openWeChatApp starts nothing.
        assertNull(nextStarted(screen));
    }

    @Test
    public void anOpeningFromElsewhereNavigatesOnceThePageHasLoaded() throws Exception {
        Intent from = new Intent(app, MainActivity.class).putExtra("FROM", "xinan");
        // Opened with FROM set, the screen waits for the page load before calling navTo().
        MainScreen screen = new MainScreen(from);
        assertFalse("navTo()".equals(screen.lastJs()));
        screen.pageLoaded();
        assertEquals("navTo()", screen.lastJs());

        screen.bridge.clearClipboard();
        // Returning through pause, a newIntent with FROM and resume sends navTo() again.
        screen.controller.pause().newIntent(from).resume();
        assertEquals("navTo()", screen.lastJs());
    }

    @Test
    public void backGoesBackInThePageThenAsksForASecondPress() throws Exception {
        MainScreen screen = MainScreen.open();
        shadowOf(screen.webView).setCanGoBack(true);
        // Back first steps back in the WebView history when it can.
        screen.activity.onBackPressed();
        assertEquals(1, shadowOf(screen.webView).getGoBackInvocations());

        shadowOf(screen.webView).setCanGoBack(false);
        // With no history, the first back press only shows 再按一次退出 and keeps the screen open.
        screen.activity.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.activity.isFinishing());
    }

    @Test
    public void scanOpensTheCaptureScreenAndHandsTheResultToThePage() throws Exception {
        MainScreen screen = MainScreen.open();
        // The scan call starts CustomCaptureActivity for a result under IntentIntegrator's request
        // code.
        screen.bridge.qrCodeScanningApp();
        ShadowActivity.IntentForResult scan = shadowOf(screen.activity).getNextStartedActivityForResult();
        assertEquals(IntentIntegrator.REQUEST_CODE, scan.requestCode);
        assertEquals(CustomCaptureActivity.class.getName(), scan.intent.getComponent().getClassName());

        String before = screen.lastJs();
        // A cancelled scan sends nothing; an OK result passes the scanned text into handleConfirm.
        shadowOf(screen.activity).receiveResult(scan.intent, android.app.Activity.RESULT_CANCELED, null);
        assertEquals(before, screen.lastJs());
        shadowOf(screen.activity).receiveResult(scan.intent, android.app.Activity.RESULT_OK,
                new Intent().putExtra(Intents.Scan.RESULT, "6901234567892"));
        assertEquals("handleConfirm(\"6901234567892\")", screen.lastJs());
    }

    @Test
    public void captureScreenShowsManualInputForOtherOpenTypesAndBackCloses() {
        // Without OPEN_TYPE the manual input icon is hidden; OPEN_TYPE 1 shows it, and the back
        // icon finishes the screen.
        CustomCaptureActivity capture = Robolectric.buildActivity(CustomCaptureActivity.class).setup().get();
        assertEquals(View.GONE, capture.findViewById(R.id.iv_manual_input).getVisibility());
        capture.findViewById(R.id.iv_back).performClick();
        assertTrue(capture.isFinishing());

        Intent typed = new Intent(app, CustomCaptureActivity.class).putExtra("OPEN_TYPE", 1);
        capture = Robolectric.buildActivity(CustomCaptureActivity.class, typed).setup().get();
        assertEquals(View.VISIBLE, capture.findViewById(R.id.iv_manual_input).getVisibility());
    }

    @Test
    public void imagePickAsksForPermissionsThenHandsThePickedFileToThePage() throws Exception {
        MainScreen screen = MainScreen.open();
        // Starts as an empty array rather than null, so a null read later proves the callback was
        // called with null.
        AtomicReference<Uri[]> picked = new AtomicReference<>(new Uri[0]);
        ValueCallback<Uri[]> callback = picked::set;
        // The page's file chooser asks for write storage, read storage and camera, in that order,
        // under request code 1002.
        shadowOf(screen.webView).getWebChromeClient().onShowFileChooser(screen.webView, callback, null);
        ShadowActivity.PermissionsRequest request = shadowOf(screen.activity).getLastRequestedPermission();
        assertEquals(1002, request.requestCode);
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA), Arrays.asList(request.requestedPermissions));
        screen.drainStarted();
        // One denial among the three, the -1 here, starts no picker and answers the chooser with
        // null.
        screen.activity.onRequestPermissionsResult(1002, request.requestedPermissions, new int[]{0, 0, -1});
        assertNull(shadowOf(screen.activity).getNextStartedActivityForResult());
        assertNull(picked.get());

        screen.activity.onRequestPermissionsResult(1002, request.requestedPermissions, new int[]{0, 0, 0});
        ShadowActivity.IntentForResult list = shadowOf(screen.activity).getNextStartedActivityForResult();
        assertEquals(ISListActivity.class.getName(), list.intent.getComponent().getClassName());
        ArrayList<String> result = new ArrayList<>();
        result.add("/sdcard/DCIM/a.jpg");
        shadowOf(screen.activity).receiveResult(list.intent, android.app.Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("result", result));
        assertEquals(Uri.parse("file:///sdcard/DCIM/a.jpg"), picked.get()[0]);

        // Cancelling the picker answers the chooser with null.
        shadowOf(screen.activity).receiveResult(list.intent, android.app.Activity.RESULT_CANCELED, null);
        assertNull(picked.get());
    }
}
