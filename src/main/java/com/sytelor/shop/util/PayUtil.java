/*
 * Starts a WeChat app payment and passes its result back to a listener the caller supplies.
 * toWXPay registers the app id from the order bean, checks that WeChat is installed and new
 * enough, stores the listener and sends a PayReq filled from the bean's signed fields. WeChat's
 * result handler must then call onResp, which maps the SDK code to a listener method and clears
 * the listener. One process-wide instance holds both the IWXAPI and the listener, so only one
 * payment can be awaited at a time.
 */
package com.sytelor.shop.util;

import android.content.Context;

import com.blankj.utilcode.util.LogUtils;
import com.sytelor.shop.bean.WeChatBean;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class PayUtil {
    public static final int WEIXIN_VERSION_LOW = 1;
    public static final int PAY_PARAMETERS_ERROR = 2;
    public static final int PAY_ERROR = 3;

    private static PayUtil mPayUtil;
    private Context mContext = null;
    private IWXAPI mIWXAPI = null;
    private WXPayListener mWXListener = null;

    private PayUtil(Context context) {
        mContext = context;
    }

    /**
     * Lazy singleton with double-checked creation; the first caller's context is kept for the
     * package check and later contexts are ignored.
     */
    public static PayUtil getInstance(Context context) {
        if (mPayUtil == null) {
            synchronized (PayUtil.class) {
                if (mPayUtil == null) {
                    mPayUtil = new PayUtil(context);
                }
            }
        }
        return mPayUtil;
    }

    public IWXAPI getWXApi() {
        return mIWXAPI;
    }

    public void toWXPay(Context context, WeChatBean mWeChatBean, WXPayListener listener) {
        // Every call replaces the previous IWXAPI, so getWXApi returns the one for the latest
        // payment.
        mIWXAPI = WXAPIFactory.createWXAPI(context, null);
        mIWXAPI.registerApp(mWeChatBean.getAppid());
        // On this path the listener is never stored, so a later onResp cannot notify it.
        if (!checkWx()) {//本APP未安装wx,或者wx版本过低
            if (listener != null) {
                listener.onPayError(WEIXIN_VERSION_LOW, "未安装微信或者微信版本过低");
            }
            return;
        }
        mWXListener = listener;
        if (mIWXAPI != null) {
            PayReq mPayReq = new PayReq();
            mPayReq.appId = mWeChatBean.getAppid();
            mPayReq.partnerId = mWeChatBean.getPartnerid();
            mPayReq.prepayId = mWeChatBean.getPrepayid();
            mPayReq.packageValue = mWeChatBean.getPackageValue();
            mPayReq.nonceStr = mWeChatBean.getNoncestr();
            mPayReq.timeStamp = mWeChatBean.getTimestamp();
            mPayReq.sign = mWeChatBean.getSign();
            mIWXAPI.sendReq(mPayReq);
        } else {
            LogUtils.e("api为空");
        }
    }

    public void onResp(int errCode, String errStr) {
        if (mWXListener == null) {
            return;
        }
        // ERR_OK calls onPaySuccess, ERR_COMM reports PAY_ERROR with WeChat's message, and
        // ERR_USER_CANCEL calls onPayCancel. Any other code notifies nothing, but the listener is
        // still cleared, so each payment reports at most once.
        if (errCode == BaseResp.ErrCode.ERR_OK) {
            mWXListener.onPaySuccess();
        } else if (errCode == BaseResp.ErrCode.ERR_COMM) {
            mWXListener.onPayError(PAY_ERROR, errStr);
        } else if (errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            mWXListener.onPayCancel();
        }
        mWXListener = null;
    }

    /**
     * Passes only if the WeChat package is installed, the SDK also sees it as installed, and its
     * support level is at least the SDK's PAY_SUPPORTED_SDK_INT.
     */
    private boolean checkWx() {
        if (!isWeixinAvailable()) {
            return false;
        }
        if (!mIWXAPI.isWXAppInstalled()) {
            return false;
        }
        return mIWXAPI.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;
    }

    private boolean isWeixinAvailable() {
        return SystemUtil.isAppInstalled(mContext, "com.tencent.mm");
    }

    public interface WXPayListener {

        void onPaySuccess();

        void onPayError(int errCode, String errMsg);

        void onPayCancel();

    }
}
