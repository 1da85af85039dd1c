/*
 * Receives WeChat payment callbacks and forwards each payment result's error code and message to
 * PayUtil, then closes. If PayUtil has no instance at creation, the activity closes at once
 * without parsing the intent.
 */
package com.sytelor.shop.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.blankj.utilcode.util.LogUtils;
import com.sytelor.shop.util.PayUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (PayUtil.getInstance(this) != null) {
            PayUtil.getInstance(this).getWXApi().handleIntent(getIntent(), this);
        } else {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Without a PayUtil instance the new intent is not parsed, so onResp does not run for it.
        if (PayUtil.getInstance(this) != null) {
            PayUtil.getInstance(this).getWXApi().handleIntent(intent, this);
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses of other types are not forwarded, but the activity still finishes.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (PayUtil.getInstance(this) != null) {
                if (resp.errStr != null) {
                    LogUtils.e("weiXinPay", "errStr=" + resp.errStr);
                }
                PayUtil.getInstance(this).onResp(resp.errCode, resp.errStr);
            }
        }
        finish();
    }

}
