/*
 * Sends WeChat mini-program shares, web-page shares and login requests through one process-wide
 * instance, and passes WeChat's results back to the caller's listeners. Each entry point creates
 * and registers a fresh IWXAPI, stores its listener, checks that WeChat is installed and recent
 * enough, then builds and sends a request. When the thumbnail must be fetched from a URL, the send
 * waits for BitmapUtil's callback. Share results must come back through the two-argument onResp
 * and login results through the three-argument one; each notifies the stored listener once and
 * clears it. Listeners and the API sit in shared fields, so a new request replaces one still
 * awaiting its result.
 */
package com.sytelor.shop.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.blankj.utilcode.util.LogUtils;
import com.sytelor.shop.R;
import com.sytelor.shop.bean.ShareBean;
import com.sytelor.shop.callback.BitmapCallback;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class ShareUtil {
    public static final int WEIXIN_VERSION_LOW = 257;
    public static final int SHARE_ERROR = 259;

    private static ShareUtil mShareUtil;
    private Context mContext = null;
    /**
     * Public, and reassigned by every share or login call, so it always refers to the most recent
     * request's API.
     */
    public IWXAPI mIWXAPI = null;
    private WXShareListener mShareListener = null;
    private WXLoginListener mLoginListener = null;

    private ShareUtil(Context context) {
        mContext = context;
    }

    /**
     * Lazy singleton; the first caller's context is kept and is used for the icon resource and the
     * package check.
     */
    public static ShareUtil getInstance(Context context) {
        if (mShareUtil == null) {
            synchronized (ShareUtil.class) {
                if (mShareUtil == null) {
                    mShareUtil = new ShareUtil(context);
                }
            }
        }
        return mShareUtil;
    }

    public IWXAPI getWXApi() {
        return mIWXAPI;
    }

    public void shareToApplets(Context context, ShareBean bean, WXShareListener listener) {
        mIWXAPI = WXAPIFactory.createWXAPI(context, null);
        mIWXAPI.registerApp("YOUR_WECHAT_APP_ID");
        // The listener is stored before the WeChat check, so the error path reports through the
        // stored field and leaves it set.
        mShareListener = listener;
        if (!checkWx()) {//本APP未安装wx,或者wx版本过低
            if (mShareListener != null) {
                mShareListener.onShareError(WEIXIN_VERSION_LOW, "未安装微信或者微信版本过低");
            }
            return;
        }

        // The bean's url becomes the mini-program path rather than a web link; the fixed webpage
        // URL, type and user name pick the target.
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = "https://www.shop.example/";
        miniProgramObj.miniprogramType = 0;
        miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";
        miniProgramObj.path = bean.getUrl();
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = bean.getTitle();
        msg.description = bean.getDesc();
        // With no image, the bundled app icon is scaled to 150x150 for the thumbnail, the
        // full-size bitmap is recycled after scaling, and the share is sent at once.
        if (bean.getImg() == null || bean.getImg().isEmpty()) {
            Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.app_icon);
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
            bmp.recycle();
            msg.thumbData = BitmapUtil.bmpToByteArray(thumbBmp);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("miniProgram");
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;
            mIWXAPI.sendReq(req);
        } else {
            // Otherwise the image is loaded from its URL asynchronously, and the request is built
            // and sent only inside the callback, so this method returns before anything reaches
            // WeChat.
            BitmapUtil.urlToBitmap(bean.getImg(), new BitmapCallback() {
                @Override
                public void onResult(Bitmap bitmap) {
                    LogUtils.e(bitmap);
                    msg.thumbData = BitmapUtil.bmpToByteArray(bitmap);
                    LogUtils.e(msg.thumbData);
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("miniProgram");
                    req.message = msg;
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    mIWXAPI.sendReq(req);
                }
            });
        }
    }

    public void shareToWeChat(Context context, ShareBean bean, WXShareListener listener) {
        mIWXAPI = WXAPIFactory.createWXAPI(context, null);
        mIWXAPI.registerApp("YOUR_WECHAT_APP_ID");
        mShareListener = listener;
        if (!checkWx()) {//本APP未安装wx,或者wx版本过低
            if (mShareListener != null) {
                mShareListener.onShareError(WEIXIN_VERSION_LOW, "未安装微信或者微信版本过低");
            }
            return;
        }
        // 初始化一个WXWebpageObject，填写url
        WXWebpageObject webpage = new WXWebpageObject();
        // Unlike the mini-program share, the bean's url here is the page the shared card opens.
        webpage.webpageUrl = bean.getUrl();
        // 用WXWebpageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = bean.getTitle();
        msg.description = bean.getDesc();
        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // Only the exact type "wx_session_share" targets a chat; any other value shares to
        // Moments, and a null type throws a NullPointerException.
        if (bean.getType().equals("wx_session_share")) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        // The thumbnail has three sources: the app icon when the image is missing or empty, a
        // direct conversion when it is a Bitmap, and otherwise a URL loaded asynchronously.
        Object img = bean.getImg();
        if (img == null || bean.getImg().isEmpty()) {
            Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.app_icon);
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
            bmp.recycle();
            msg.thumbData = BitmapUtil.bmpToByteArray(thumbBmp);
        } else {
            if (img instanceof Bitmap) {
                msg.thumbData = BitmapUtil.bmpToByteArray((Bitmap) img);
            } else {
                // The asynchronous branch sends from inside the callback and returns at once, so
                // the sendReq at the end runs only when the thumbnail was ready synchronously.
                BitmapUtil.urlToBitmap(bean.getImg(), new BitmapCallback() {
                    @Override
                    public void onResult(Bitmap bitmap) {
                        msg.thumbData = BitmapUtil.bmpToByteArray(bitmap);
                        mIWXAPI.sendReq(req);
                    }
                });
                return;
            }
        }
        // 调用api接口，发送数据到微信
        mIWXAPI.sendReq(req);
    }

    public void loginToWeChat(Context context, WXLoginListener listener) {
        mIWXAPI = WXAPIFactory.createWXAPI(context, null);
        mIWXAPI.registerApp("YOUR_WECHAT_APP_ID");
        mLoginListener = listener;
        // As with sharing, the listener is already stored when the check fails, so it gets the
        // error and stays set.
        if (!checkWx()) {//本APP未安装wx,或者wx版本过低
            if (mLoginListener != null) {
                mLoginListener.onLoginError(WEIXIN_VERSION_LOW, "未安装微信或者微信版本过低");
            }
            return;
        }
        // 构造一个Req
        final SendAuth.Req req = new SendAuth.Req();
        // Requests the user-info scope; WeChat echoes the state value in its response, which lets
        // the result handler recognise this login.
        req.scope = "snsapi_userinfo";
        req.state = "wx_login";
        mIWXAPI.sendReq(req);
    }

    private boolean checkWx() {
        if (!isWeixinExist()) {
            return false;
        }
        if (!mIWXAPI.isWXAppInstalled()) {
            return false;
        }
        // Same three-step check as for payment, but the minimum support level is this fixed value
        // rather than an SDK constant.
        return mIWXAPI.getWXAppSupportAPI() >= 570425345;
    }

    private boolean isWeixinExist() {
        return SystemUtil.isAppInstalled(mContext, "com.tencent.mm");
    }

    private String buildTransaction(final String type) {
        // Appends the current millisecond time to the type, so "webpage" at time 1000 gives
        // "webpage1000"; a null type gives just the digits, and two calls within the same
        // millisecond produce equal values.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 微信分享回调：0 成功，-4 失败，-2 取消
     */
    public void onResp(int errCode, String errMsg) {
        // ERR_OK calls onShareSuccess, ERR_AUTH_DENIED reports SHARE_ERROR, and ERR_USER_CANCEL
        // calls onShareCancel; any other code notifies nothing, but the listener is still cleared.
        if (mShareListener == null) {
            return;
        }
        if (errCode == BaseResp.ErrCode.ERR_OK) {//ERR_OK = 0;
            mShareListener.onShareSuccess();
        } else if (errCode == BaseResp.ErrCode.ERR_AUTH_DENIED) {
            mShareListener.onShareError(SHARE_ERROR, errMsg);
        } else if (errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            mShareListener.onShareCancel();
        }
        mShareListener = null;
    }

    /**
     * 微信登陆回调：0 成功，-4 失败，-2 取消
     */
    public void onResp(int errCode, String errMsg, String code) {
        // Maps the same three codes as the share handler, but on success passes WeChat's
        // authorisation code to onLoginSuccess; login errors reuse SHARE_ERROR. The login listener
        // is cleared afterwards, so a repeated response is ignored.
        if (mLoginListener == null) {
            return;
        }
        if (errCode == BaseResp.ErrCode.ERR_OK) {//ERR_OK = 0;
            mLoginListener.onLoginSuccess(code);
        } else if (errCode == BaseResp.ErrCode.ERR_AUTH_DENIED) {
            mLoginListener.onLoginError(SHARE_ERROR, errMsg);
        } else if (errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            mLoginListener.onLoginCancel();
        }
        mLoginListener = null;
    }

    public interface WXShareListener {
        void onShareSuccess();

        void onShareError(int errCode, String errMsg);

        void onShareCancel();
    }

    public interface WXLoginListener {
        void onLoginSuccess(String code);

        void onLoginError(int errCode, String errMsg);

        void onLoginCancel();
    }
}
