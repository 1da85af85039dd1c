/*
 * Drives MainActivity's payment and sharing bridge and the WeChat entry activities under
 * Robolectric, checking which JavaScript reaches the page and which listener callbacks fire. Each
 * page test opens a fresh MainScreen, assigns the answers through the static
 * UPPayAssistEx.payResult and UnifyPayPlugin.resultCode fields, calls a bridge method and, where
 * needed, replays the result into the activity. Listener events are appended to heard in order, so
 * one assertion checks a whole sequence. The static answers outlive a test instance, so the After
 * method puts them back.
 */
package com.sytelor.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.google.gson.Gson;
import com.sytelor.shop.R;
import com.sytelor.shop.Waits;
import com.sytelor.shop.bean.ShareBean;
import com.sytelor.shop.bean.WeChatBean;
import com.sytelor.shop.server.ShopStubServer;
import com.sytelor.shop.util.PayUtil;
import com.sytelor.shop.util.ShareUtil;
import com.sytelor.shop.wxapi.WXEntryActivity;
import com.sytelor.shop.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Paying and sharing through the page's bridge, the order state and WeChat's callbacks. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    /** What a WeChat listener heard. */
    private final List<String> heard = new ArrayList<>();

    /**
     * Puts back "cancel" and "1000" after every test, so a test that set "success" or "0000"
     * cannot carry a paid answer into the next test.
     */
    @After
    public void answerUnpaidAgain() {
        UPPayAssistEx.payResult = "cancel";
        UnifyPayPlugin.resultCode = "1000";
    }

    @Test
    public void unionPayResultsReachThePage() throws Exception {
        MainScreen screen = MainScreen.open();
        // Each row pairs a payResult value with the page call it must produce; for example, "fail"
        // must end in payError().
        String[][] answers = {{"success", "paySuccess()"}, {"fail", "payError()"}, {"cancel", "payFailure()"}};
        for (String[] answer : answers) {
            UPPayAssistEx.payResult = answer[0];
            // With payType 4 the bridge starts an activity for result, and the transaction number
            // travels as the "tn" extra.
            screen.bridge.vipAppPay("{\"payType\":4,\"tn\":\"TN-7\"}");
            ShadowActivity.IntentForResult pay = shadowOf(screen.activity).getNextStartedActivityForResult();
            assertEquals("TN-7", pay.intent.getStringExtra("tn"));
            // The started PayActivity is built from that intent so that its result code and result
            // intent can be handed back through receiveResult.
            Activity payScreen = Robolectric.buildActivity(PayActivity.class, pay.intent).setup().get();
            shadowOf(screen.activity).receiveResult(pay.intent, shadowOf(payScreen).getResultCode(), shadowOf(payScreen).getResultIntent());
            assertEquals(answer[1], screen.lastJs());
        }
    }

    @Test
    public void unifiedPayTakesTheChannelOfThePayTypeAndReportsItsResult() throws Exception {
        MainScreen screen = MainScreen.open();
        // An empty orderNo is accepted here; payType 1 must map to channel "02", and the whole
        // JSON is passed on as payData.
        String wechat = "{\"payType\":1,\"orderNo\":\"\"}";
        screen.bridge.orderAppPay(wechat);
        Waits.idleFor(Duration.ZERO);
        // The same plugin object is read again after the second call, so its request field shows
        // the latest request; "1000" has produced payFailure().
        UnifyPayPlugin plugin = UnifyPayPlugin.getInstance(screen.activity);
        assertEquals("02", plugin.request.payChannel);
        assertEquals(wechat, plugin.request.payData);
        assertEquals("payFailure()", screen.lastJs());

        // With "0000" the next unified payment reports paySuccess(), and payType 2 must map to
        // channel "01".
        UnifyPayPlugin.resultCode = "0000";
        screen.bridge.serviceAppPay("{\"payType\":2}");
        Waits.idleFor(Duration.ZERO);
        assertEquals("01", plugin.request.payChannel);
        assertEquals("paySuccess()", screen.lastJs());
    }

    /**
     * The bridge's first answer follows the plugin's result code, but after a resume the order
     * state from the server decides. ORDER-UNPAID gets paySuccess() and then payFailure();
     * ORDER-PAID gets payFailure() and then paySuccess().
     */
    @Test
    public void theNextResumeAsksTheServerForThePaidOrdersState() throws Exception {
        MainScreen screen = MainScreen.open();
        UnifyPayPlugin.resultCode = "0000";
        screen.bridge.orderAppPay("{\"payType\":2,\"orderNo\":\"ORDER-UNPAID\"}");
        Waits.idleFor(Duration.ZERO);
        assertEquals("paySuccess()", screen.lastJs());
        // The state query starts only on pause and resume, and its answer comes back later, so the
        // test polls for it with Waits.until.
        screen.controller.pause().resume();
        Waits.until(() -> "payFailure()".equals(screen.lastJs()));

        // markPaid makes the server report ORDER-PAID as paid, so the query after the next resume
        // answers with paySuccess().
        ShopStubServer.start().markPaid("ORDER-PAID");
        UnifyPayPlugin.resultCode = "1000";
        screen.bridge.orderAppPay("{\"payType\":3,\"orderNo\":\"ORDER-PAID\"}");
        Waits.idleFor(Duration.ZERO);
        assertEquals("payFailure()", screen.lastJs());
        screen.controller.pause().resume();
        Waits.until(() -> "paySuccess()".equals(screen.lastJs()));
    }

    /**
     * Records each share outcome in heard as "success", "error <code>" or "cancel".
     */
    private ShareUtil.WXShareListener shareListener() {
        return new ShareUtil.WXShareListener() {
            @Override
            public void onShareSuccess() {
                heard.add("success");
            }

            @Override
            public void onShareError(int errCode, String errMsg) {
                heard.add("error " + errCode);
            }

            @Override
            public void onShareCancel() {
                heard.add("cancel");
            }
        };
    }

    /**
     * The mini-program share from the page shows a failure toast in the custom toast layout. A
     * direct shareToWeChat reports ShareUtil.WEIXIN_VERSION_LOW exactly once, and nothing else is
     * heard.
     */
    @Test
    public void sharingWithoutWeChatReportsTheError() throws Exception {
        MainScreen screen = MainScreen.open();
        screen.bridge.shareToApplets("{\"url\":\"pages/goods?id=1\",\"title\":\"好物\",\"desc\":\"推荐\",\"img\":\"\"}");
        assertTrue(ShadowToast.showedCustomToast("分享失败", R.id.toast_text));

        ShareBean bean = new Gson().fromJson("{\"url\":\"https://www.mall.example/\",\"type\":\"wx_session_share\"}", ShareBean.class);
        ShareUtil.getInstance(screen.activity).shareToWeChat(screen.activity, bean, shareListener());
        assertEquals("[error " + ShareUtil.WEIXIN_VERSION_LOW + "]", heard.toString());
    }

    @Test
    public void weChatEntryHandsShareLoginAndMiniProgramResponsesToShareUtil() {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        ShareUtil share = ShareUtil.getInstance(entry);
        BaseResp[] responses = {new SendMessageToWX.Resp(), new SendMessageToWX.Resp(), new SendMessageToWX.Resp(),
                new WXLaunchMiniProgram.Resp(), new WXLaunchMiniProgram.Resp()};
        // Code 0 maps to success and -2 to cancel, while -4 and -3 map to ShareUtil.SHARE_ERROR.
        // This holds for both SendMessageToWX and WXLaunchMiniProgram responses.
        int[] codes = {0, -2, -4, 0, -3};
        for (int i = 0; i < responses.length; i++) {
            share.shareToWeChat(entry, new ShareBean(), shareListener());
            responses[i].errCode = codes[i];
            entry.onResp(responses[i]);
        }
        String low = "error " + ShareUtil.WEIXIN_VERSION_LOW;
        assertEquals("[" + low + ", success, " + low + ", cancel, " + low + ", error " + ShareUtil.SHARE_ERROR + ", "
                + low + ", success, " + low + ", error " + ShareUtil.SHARE_ERROR + "]", heard.toString());
        // Handling a response finishes the entry activity.
        assertTrue(entry.isFinishing());

        share.loginToWeChat(entry, new ShareUtil.WXLoginListener() {
            @Override
            public void onLoginSuccess(String code) {
                heard.add("login " + code);
            }

            @Override
            public void onLoginError(int errCode, String errMsg) {
                heard.add("login error " + errCode);
            }

            @Override
            public void onLoginCancel() {
                heard.add("login cancel");
            }
        });
        // A SendAuth response with errCode left at 0 passes its code to onLoginSuccess, so the
        // last entry is "login CODE".
        SendAuth.Resp auth = new SendAuth.Resp();
        auth.code = "CODE";
        entry.onResp(auth);
        assertEquals("login CODE", heard.get(heard.size() - 1));
    }

    /**
     * Records each pay outcome in heard as "paid", "pay error <code>" or "pay cancel".
     */
    private PayUtil.WXPayListener payListener() {
        return new PayUtil.WXPayListener() {
            @Override
            public void onPaySuccess() {
                heard.add("paid");
            }

            @Override
            public void onPayError(int errCode, String errMsg) {
                heard.add("pay error " + errCode);
            }

            @Override
            public void onPayCancel() {
                heard.add("pay cancel");
            }
        };
    }

    @Test
    public void weChatPayEntryHandsPayResponsesToPayUtil() throws Exception {
        // This activity is built without setup and serves only as the context for PayUtil.
        Activity context = Robolectric.buildActivity(Activity.class).get();
        PayUtil pay = PayUtil.getInstance(context);
        // toWXPay reports PayUtil.WEIXIN_VERSION_LOW first, which is the opening entry in the
        // expected list.
        pay.toWXPay(context, new Gson().fromJson("{\"appid\":\"wx1\"}", WeChatBean.class), payListener());

        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        Field listener = PayUtil.class.getDeclaredField("mWXListener");
        listener.setAccessible(true);
        // Before each response, a fresh listener is written into the private mWXListener field by
        // reflection. Code 0 gives "paid", -1 gives PayUtil.PAY_ERROR and -2 gives "pay cancel".
        for (int code : new int[]{0, -1, -2}) {
            listener.set(pay, payListener());
            PayResp resp = new PayResp();
            resp.errCode = code;
            entry.onResp(resp);
        }
        assertEquals("[pay error " + PayUtil.WEIXIN_VERSION_LOW + ", paid, pay error " + PayUtil.PAY_ERROR + ", pay cancel]",
                heard.toString());
    }
}
