/*
 * Payment stand-in for the ChinaUMS unified pay plug-in (com.chinaums.pppay.unify), which no registry serves:
 * it takes no payment and answers unpaid (a result code other than "0000"), unless a test sets another answer.
 */
package com.chinaums.pppay.unify;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public class UnifyPayPlugin {

    /**
     * The answer to every request; only a test sets another.
     */
    public static String resultCode = "1000";
    public static String resultInfo = "未支付";

    private static UnifyPayPlugin instance;

    private UnifyPayListener listener;

    /** The request being paid. */
    public UnifyPayRequest request;

    public static UnifyPayPlugin getInstance(Context context) {
        if (instance == null) {
            instance = new UnifyPayPlugin();
        }
        return instance;
    }

    public void setListener(UnifyPayListener listener) {
        this.listener = listener;
    }

    /**
     * The answer reaches the listener on the main thread, as after a return from the paying app.
     */
    public void sendPayRequest(UnifyPayRequest request) {
        this.request = request;
        new Handler(Looper.getMainLooper()).post(this::answer);
    }

    public void clean() {
        listener = null;
    }

    /**
     * The WeChat mini program's answer for a unified payment.
     */
    public WXListener getWXListener() {
        return (context, resp) -> answer();
    }

    private void answer() {
        if (listener != null) {
            listener.onResult(resultCode, resultInfo);
        }
    }

    public interface WXListener {

        void onResponse(Context context, BaseResp resp);
    }
}
