/*
 * Receives the WeChat SDK's callbacks for login, sharing and mini-program launches, reports each
 * result, then closes. On creation or a new intent, the intent goes to the IWXAPI held by
 * ShareUtil when there is one, otherwise to an API created here, and the SDK then calls onResp.
 * onResp turns the response type and error code into a ShareUtil.onResp call with a fixed message.
 * When ShareUtil has no instance, mini-program results go to UnifyPayPlugin's WeChat listener
 * instead. That plugin is kept in a field so onDestroy can clean it up.
 */
package com.sytelor.shop.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.blankj.utilcode.util.LogUtils;
import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.sytelor.shop.util.ShareUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信分享与登录为同一个回调；小程序回调在无分享实例时交给银联支付插件处理
 */

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Set only in onCreate when ShareUtil supplies no API; onNewIntent reuses it in that same
     * case.
     */
    private IWXAPI api;

    /**
     * Set only when a mini-program result is passed to the payment plugin; it is released in
     * onDestroy.
     */
    private UnifyPayPlugin unifyPayPlugin = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (ShareUtil.getInstance(this) != null && ShareUtil.getInstance(this).getWXApi() != null) {
            ShareUtil.getInstance(this).getWXApi().handleIntent(getIntent(), this);
        } else {
            // Fallback API created with a null app id and used here only to parse the incoming
            // intent.
            api = WXAPIFactory.createWXAPI(this, null);
            api.handleIntent(getIntent(), this);
        }


    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent, so getIntent in the fallback branch below returns this new
        // intent rather than the one from launch.
        setIntent(intent);


        if (ShareUtil.getInstance(this) != null && ShareUtil.getInstance(this).getWXApi() != null) {
            ShareUtil.getInstance(this).getWXApi().handleIntent(intent, this);
        } else {
            api.handleIntent(getIntent(), this);
        }
    }


    @Override
    public void onReq(BaseReq req) {

    }


    @Override
    public void onResp(BaseResp baseResp) {
        // Mini-program results carry extMsg and are handled apart from login and share results.
        if (baseResp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {


            WXLaunchMiniProgram.Resp launchMiniProResp = (WXLaunchMiniProgram.Resp) baseResp;
            String extraData = launchMiniProResp.extMsg;
            LogUtils.e(extraData);

            LogUtils.e("onResp   ---   errStr：" + baseResp.errStr +
                    " --- errCode： " + baseResp.errCode +
                    " --- transaction： " + baseResp.transaction +
                    " --- openId：" + baseResp.openId +
                    " --- extMsg：" + launchMiniProResp.extMsg);

            // With a ShareUtil instance the result is reported as a share outcome; without one it
            // belongs to the UnifyPay flow.
            if (ShareUtil.getInstance(this) != null) {

                // Only cancel and OK keep their codes; any other errCode is reported as
                // ERR_AUTH_DENIED with the failure message.
                switch (launchMiniProResp.errCode) {

                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        ShareUtil.getInstance(this).onResp(BaseResp.ErrCode.ERR_USER_CANCEL, "分享取消");  //分享取消
                        break;
                    case BaseResp.ErrCode.ERR_OK:
                        ShareUtil.getInstance(this).onResp(BaseResp.ErrCode.ERR_OK, "分享成功"); //分享成功
                        break;
                    default:
                        ShareUtil.getInstance(this).onResp(BaseResp.ErrCode.ERR_AUTH_DENIED, "分享失败");   //分享失败
                        break;

                }


            } else {
                unifyPayPlugin = UnifyPayPlugin.getInstance(this);
                unifyPayPlugin.getWXListener().onResponse(this, baseResp);
            }


        } else {
            // ERR_AUTH_DENIED shares the default branch, so every code except cancel and OK is
            // reported as auth denied. Login responses use the three-argument onResp with a code,
            // which is empty on failure, and share responses use the two-argument form.
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                default:

                    if (baseResp instanceof SendAuth.Resp) {
                        if (ShareUtil.getInstance(this) != null) {
                            ShareUtil.getInstance(this).onResp(BaseResp.ErrCode.ERR_AUTH_DENIED, "用户已拒绝", ""); //登录失败
                        }
                    } else {
                        if (ShareUtil.getInstance(this) != null) {
                            ShareUtil.getInstance(this).onResp(BaseResp.ErrCode.ERR_AUTH_DENIED, baseResp.errStr);   //分享失败
                        }

                    }
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    if (baseResp instanceof SendAuth.Resp) {
                        if (ShareUtil.getInstance(this) != null) {
                            ShareUtil.getInstance(this).onResp(BaseResp.ErrCode.ERR_USER_CANCEL, "取消", ""); //登录取消
                        }
                    } else {
                        if (ShareUtil.getInstance(this) != null) {
                            ShareUtil.getInstance(this).onResp(BaseResp.ErrCode.ERR_USER_CANCEL, "分享取消");  //分享取消
                        }

                    }
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    if (baseResp instanceof SendAuth.Resp) {
                        SendAuth.Resp resp = ((SendAuth.Resp) baseResp);
                        // The authorization code is present only on success and is passed on for
                        // the login exchange.
                        String code = resp.code;  //获取登录code
                        if (ShareUtil.getInstance(this) != null) {
                            ShareUtil.getInstance(this).onResp(BaseResp.ErrCode.ERR_OK, "成功", code);
                        }
                    } else {
                        if (ShareUtil.getInstance(this) != null) {
                            ShareUtil.getInstance(this).onResp(BaseResp.ErrCode.ERR_OK, "分享成功"); //分享成功
                        }

                    }
                    break;
            }
        }
        // Runs after every response, whichever branch handled it, so the entry activity never
        // stays open.
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Non-null only if the mini-program path used the plugin; clearing it prevents a second
        // clean.
        if (unifyPayPlugin != null) {
            unifyPayPlugin.clean();
            unifyPayPlugin = null;
        }

    }
}
