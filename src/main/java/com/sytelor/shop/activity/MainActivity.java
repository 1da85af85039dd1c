package com.sytelor.shop.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.chinaums.pppay.unify.UnifyPayRequest;
import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.sytelor.shop.R;
import com.sytelor.shop.constants.AppConstants;
import com.sytelor.shop.bean.ShareBean;
import com.sytelor.shop.bean.WeChatBean;
import com.sytelor.shop.presenter.impl.MainPresenterImpl;
import com.sytelor.shop.util.ShareUtil;
import com.sytelor.shop.util.SystemUtil;
import com.sytelor.shop.util.ToastyHelper;
import com.sytelor.shop.view.IMainView;
import com.sytelor.shop.weight.AgreementDialog;
import com.sytelor.shop.weight.UpdateVersionDialog;
import com.unionpay.UPPayAssistEx;
import com.solberex.xwclibrary.base.BaseActivity;
import com.solberex.xwclibrary.bean.VersionBean;
import com.solberex.xwclibrary.utils.AppMarketUtil;
import com.solberex.xwclibrary.utils.SharedUtil;
import com.solberex.xwclibrary.utils.TokenUtil;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.common.ImageLoader;
import com.yuyh.library.imgsel.config.ISListConfig;

import io.dcloud.EntryProxy;
import io.dcloud.common.DHInterface.ICore;
import io.dcloud.common.DHInterface.IDCloudWebviewClientListener;
import io.dcloud.common.DHInterface.IJsInterface;
import io.dcloud.common.DHInterface.ISysEventListener;
import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.DHInterface.IWebviewStateListener;
import io.dcloud.feature.internal.sdk.SDK;

import java.io.File;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 承载H5商城页面的主界面
 */
public class MainActivity extends BaseActivity<IMainView, MainPresenterImpl> implements IMainView {
    private AgreementDialog agreementDialog;
    private Context mContext;
    @BindView(R.id.fl_layout)
    FrameLayout mRootView;
    //代理
    private EntryProxy mEntryProxy = null;
    private IWebview iWebview = null;
    private WebView webView = null;
    //图片上传监听
    private ValueCallback<Uri[]> mValueCallBack = null;
    //配置图片选择器
    private ISListConfig config = null;
    //图片选择器requestCode
    private int REQUEST_CODE = 1001;
    //存储图片读取权限码
    private int REQUEST_PERMISSION = 1002;
    //定位权限请求码
    private int REQUEST_LOCATION = 1003;
    //当前城市
    private String curCityName = "珠海市";
    private double curLatitude = 22.280233;
    private double curLongitude = 113.511116;
    private AMapLocationClient mLocationClient = null;
    private AMapLocationClientOption mLocationOption = null;
    //按两次返回退出
    private long mExitTime = 0;

    private AlertDialog mLoadingDialog = null;

    /**
     * Created in onCreate but registered only when toXinanLogin is called from the page.
     */
    private MyBroadcastReceiver mBroadcastReceiver;
    private IntentFilter intentFilter;

    private UnifyPayPlugin payPlugin = null;

    private ClipboardManager clipboardManager;
    //订单编号
    private String orderNo = null;
    /**
     * Holds the FROM extra until navTo() has been sent.
     */
    private String openFrom = null;

    //判断页面是否加载完成
    private boolean isLoadFinish = false;


    private UpdateVersionDialog updateVersionDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to happen before EntryProxy.init below, because the MyCoreStatusListener
        // constructor reads mRootView straight away.
        ButterKnife.bind(this);
        mContext = this;
        showLoading(true);
        if (mEntryProxy == null) {
            mEntryProxy = EntryProxy.init(this, new MyCoreStatusListener());
            mEntryProxy.onCreate(this, savedInstanceState, SDK.IntegratedMode.WEBVIEW, null);
        }
        initImagePick();
        initLocationClient();

        mBroadcastReceiver = new MyBroadcastReceiver();
        intentFilter = new IntentFilter();
        intentFilter.addAction("com.sytelor.shop.broadcast.MyBroadcast");
    }

    @Override
    public MainPresenterImpl initPresenter() {
        return new MainPresenterImpl();
    }

    @Override
    public int layoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected boolean isImmBar() {
        return false;
    }

    @Override
    public void initViewAndData() {
        try {
            // getVersionName may throw. In that case the version check and the agreement that
            // follows it are both skipped.
            LogUtils.e(SystemUtil.getVersionName(this));
            mPresenter.refreshVersion(SystemUtil.getVersionName(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void refreshVersionSuccess(VersionBean versionBean) {
        // Any version result other than renewal 3 shows the update dialog. A null result or
        // renewal 3 goes straight to the first-launch agreement check.
        if (versionBean != null && versionBean.getRenewal() != 3) {
            updateVersionDialog = new UpdateVersionDialog(this, new UpdateVersionDialog.UVDListener() {

                @Override
                public void onConfirm() {
                    AppMarketUtil.gotoMarket(MainActivity.this);
                }

                @Override
                public void onCancel() {
                    //首次进入时取消更新后仍需显示用户协议
                    if (SharedUtil.getBoolean(AppConstants.FIRST_IN, true)) {
                        showAgreementDialog();
                    }
                }
            });
            updateVersionDialog.setTitle(versionBean.getTitle());
            updateVersionDialog.setTip(versionBean.getContent());
            //强制更新隐藏取消
            if (versionBean.getRenewal() == 1) {
                updateVersionDialog.setCancelable(false);
                updateVersionDialog.setCancelVisibility(false);
            } else {
                // The dialog cannot be dismissed by back or an outside touch in either branch. The
                // only difference is whether the cancel button is shown.
                updateVersionDialog.setCancelable(false);
                updateVersionDialog.setCancelVisibility(true);
            }

            updateVersionDialog.show();
        } else {
            if (SharedUtil.getBoolean(AppConstants.FIRST_IN, true)) {
                showAgreementDialog();
            }
        }

    }

    @Override
    public void loadError(String erroInfo, boolean isCustom) {
        // A failed version check must still show the agreement on first launch. Otherwise the
        // first run would skip it entirely.
        dismissDialog();
        ToastyHelper.normal(erroInfo);
        if (SharedUtil.getBoolean(AppConstants.FIRST_IN, true)) {
            showAgreementDialog();
        }
    }

    private void showAgreementDialog() {
        if (agreementDialog == null) {
            agreementDialog = new AgreementDialog(this, new AgreementDialog.OnClickListener() {

                // Declining leaves FIRST_IN at true, so the agreement appears again on the next
                // launch.
                @Override
                public void onCancel() {
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                }

                @Override
                public void onConfirm() {
                    // This is the only place FIRST_IN becomes false, which stops the agreement
                    // from showing again.
                    SharedUtil.writeBoolean(AppConstants.FIRST_IN, false);
                }
            });
        }
        agreementDialog.show();
    }


    @Override
    protected void showLoading(boolean isOutside) {
        // The dialog is built only once, so isOutside only takes effect on the first call. Later
        // calls reuse whatever cancelable setting it was created with.
        if (mLoadingDialog == null) {
            mLoadingDialog = new AlertDialog.Builder(this, R.style.custom_dialog)
                    .setView(R.layout.dialog_loading)
                    .setCancelable(isOutside)
                    .create();
            // Touching outside never dismisses the dialog, whatever isOutside was.
            mLoadingDialog.setCanceledOnTouchOutside(false);
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    @Override
    protected void dismissDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    private void initLocationClient() {
        //初始化client
        mLocationClient = new AMapLocationClient(this);
        mLocationClient.setLocationListener(mapLocationListener);
        //设置
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //是否单次定位
        mLocationOption.setOnceLocation(true);
        //设置定位
        mLocationClient.setLocationOption(mLocationOption);
        getLocationP();
    }

    private void getLocationP() {
        // Only coarse location is checked and requested. If it is denied, the location is not
        // updated and hlgetLocation is never sent.
        if (PermissionUtils.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            toLocation();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.ACCESS_COARSE_LOCATION
            }, REQUEST_LOCATION);
        }
    }

    AMapLocationListener mapLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == 0) {
                    curCityName = aMapLocation.getCity();//城市信息
                    curLatitude = aMapLocation.getLatitude();//获取纬度
                    curLongitude = aMapLocation.getLongitude();//获取经度
                    // Values are sent as strings in the order city, longitude, latitude. With the
                    // defaults that would be hlgetLocation("珠海市","113.511116","22.280233").
                    webView.evaluateJavascript("hlgetLocation(\"" + curCityName + "\",\"" + curLongitude + "\",\"" + curLatitude + "\")", value -> {
                        LogUtils.e("hlgetLocation(\"" + curCityName + "\",\"" + curLongitude + "\",\"" + curLatitude + "\")");
                    });
                    // Only a successful fix stops the client. Failed attempts are just logged.
                    mLocationClient.stopLocation();
                } else {
                    LogUtils.e("定位失败" + aMapLocation.getErrorCode() + aMapLocation.getErrorInfo());
                }
            }
        }
    };

    public void toLocation() {
        mLocationClient.startLocation();
    }

    private void initImagePick() {
        ISNav.getInstance().init(new ImageLoader() {
            @Override
            public void displayImage(Context context, String path, ImageView imageView) {
                Glide.with(context).load(path).apply(new RequestOptions()).into(imageView);
            }
        });
        config = new ISListConfig.Builder()
                //是否多选图片
                .multiSelect(false)
                //是否记住上次选中记录
                .rememberSelected(false)
                //按钮背景颜色
                .btnBgColor(ContextCompat.getColor(this, R.color.colorPrimaryDark))
                //按钮文字颜色
                .btnTextColor(Color.WHITE)
                //状态栏颜色
                .statusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark))
                //标题及标题文字颜色
                .title("图片").titleColor(Color.WHITE)
                //TitleBar背景色
                .titleBgColor(ContextCompat.getColor(this, R.color.colorPrimaryDark))
                //裁剪
                .needCrop(false)
                //拍照
                .needCamera(true)
                .maxNum(1).build();
    }

    private void getPermission() {
        // All three permissions must already be granted to open the picker directly. Otherwise all
        // three are requested together.
        if (PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)) {
            ISNav.getInstance().toListActivity(this, config, REQUEST_CODE);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
            }, REQUEST_PERMISSION);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return mEntryProxy.onActivityExecute(this, ISysEventListener.SysEventType.onCreateOptionMenu, menu);
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            // A press more than 2000 ms after the previous one only shows the toast. A press
            // within 2000 ms ends the process. mExitTime is updated on every press, so each toast
            // opens a new 2 s window.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
            } else {
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
            mExitTime = System.currentTimeMillis();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mEntryProxy.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The FROM extra is re-read on every resume. navTo() is sent here only if the page has
        // already finished loading. Otherwise onProgressChanged sends it once progress reaches
        // 100. Setting openFrom to null stops the second path from sending it again.
        openFrom = getIntent().getStringExtra("FROM");
        LogUtils.e("openFrom=====>>>" + openFrom);
        if (!TextUtils.isEmpty(openFrom) && isLoadFinish) {
            openFrom = null;
            webView.evaluateJavascript("navTo()", value -> LogUtils.e("openFromXinan"));
        }

        // orderNo is only set by toPay for non-UnionPay payments. The first resume after returning
        // from the payment app queries that order once, then forgets it.
        if (orderNo != null) {
            mPresenter.searchOrderStatus(orderNo);
            orderNo = null;
        }

        getClipBoard();

        mEntryProxy.onResume(this);
    }

    private void getClipBoard() {
        if (clipboardManager == null) {
            //获取剪贴板管理器：
            clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        }
        LogUtils.e("===========>>>>>" + clipboardManager);
        if (clipboardManager != null) {
            ClipData clipData = clipboardManager.getPrimaryClip();
            LogUtils.e("===========>>>>>" + clipData);
            if (clipData != null && clipData.getItemCount() > 0) {
                ClipData.Item item = clipData.getItemAt(0);
                if (item != null && item.getText() != null) {
                    String text = item.getText().toString();
                    LogUtils.e("===========>>>>>" + text);
                    // JSONObject.quote escapes the clipboard text into a JS string literal, so
                    // quotes or line breaks in it cannot break the call. The same applies to the
                    // scan result and the token below.
                    webView.evaluateJavascript("appClipBoardData(" + JSONObject.quote(text) + ")", value -> LogUtils.e(text));
                }
            }
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        //从启动器带回前台的 intent 不交给 SDK 处理
        if (intent.getFlags() != (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)) {
            mEntryProxy.onNewIntent(this, intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The SDK is stopped from onDestroy, not onStop.
        mEntryProxy.onStop(this);
        mLocationClient.onDestroy();
        clipboardManager = null;
        if (payPlugin != null) {
            payPlugin.clean();
            payPlugin = null;
        }
        // The receiver is created in onCreate but only registered by toXinanLogin. It may
        // therefore have never been registered, or may already have unregistered itself.
        if (mBroadcastReceiver != null) {
            try {
                MainActivity.this.unregisterReceiver(mBroadcastReceiver);
            } catch (IllegalArgumentException e) {
                //广播未注册或已注销
            }
            mBroadcastReceiver = null;
        }

        //退出清除缓存
        webView.clearCache(true);
        webView.clearFormData();
        webView.clearHistory();
        webView.clearMatches();
        webView.clearSslPreferences();
        iWebview.clearHistory();

    }


    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        // The SDK gets the long press first. If it consumes the event, the default handling is
        // skipped.
        boolean backHijacking = mEntryProxy.onActivityExecute(this, ISysEventListener.SysEventType.onKeyLongPress, new Object[]{keyCode, event});
        if (!backHijacking) {
            return super.onKeyLongPress(keyCode, event);
        }
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        try {
            // The orientation is read from the current resources and handed to the SDK before
            // super runs.
            int ori = getResources().getConfiguration().orientation;
            if (mEntryProxy != null) {
                mEntryProxy.onConfigurationChanged(this, ori);
            }
            super.onConfigurationChanged(newConfig);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // IntentIntegrator returns null for any request code other than its own scan code, so
        // image picker and payment results fall through to the else branch. Scan results never
        // reach super or the SDK.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            if (result.getContents() == null) {
                LogUtils.e("取消扫码");
            } else {
                webView.evaluateJavascript("handleConfirm(" + JSONObject.quote(result.getContents()) + ")", value -> {
                });
            }

        } else {
            super.onActivityResult(requestCode, resultCode, data);
            mEntryProxy.onActivityExecute(this, ISysEventListener.SysEventType.onActivityResult, new Object[]{requestCode, resultCode, data});
            // Every branch answers mValueCallBack exactly once for a picker result, using null for
            // a cancel or an empty list.
            if (requestCode == REQUEST_CODE) {
                if (resultCode == RESULT_OK && data != null) {
                    List<String> path = data.getStringArrayListExtra("result");
                    if (path != null && !path.isEmpty()) {
                        LogUtils.e(path);
                        // Only the first path is used, which matches maxNum(1) in the picker
                        // config.
                        mValueCallBack.onReceiveValue(new Uri[]{Uri.fromFile(new File(path.get(0)))});
                    } else {
                        mValueCallBack.onReceiveValue(null);
                    }
                } else {
                    mValueCallBack.onReceiveValue(null);
                }
            }
            // This key is only read after the scan check, so it applies to UnionPay results. The
            // match ignores case, and any value other than success, fail or cancel is ignored.
            if (data != null && data.getExtras() != null) {
                String result1 = data.getExtras().getString("pay_result");
                if (result1 != null) {
                    if (result1.equalsIgnoreCase("success")) {
                        paySuccess();
                    } else if (result1.equalsIgnoreCase("fail")) {
                        payError();
                    } else if (result1.equalsIgnoreCase("cancel")) {
                        payCancel();
                    }
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any denied permission finishes the chooser with null so the page is not left waiting. An
        // empty grantResults array, which Android delivers when the request is interrupted, skips
        // both branches and leaves the callback unanswered.
        if (requestCode == REQUEST_PERMISSION && grantResults.length != 0) {
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    mValueCallBack.onReceiveValue(null);
                    return;
                }
            }
            ISNav.getInstance().toListActivity(this, config, REQUEST_CODE);
        }
        // A denial only shows a toast. Location can be retried later through startLocationApp.
        if (requestCode == REQUEST_LOCATION && grantResults.length != 0) {
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    ToastyHelper.info("定位权限");
                    return;
                }
            }
            toLocation();
        }
    }

    @Override
    public void paySuccess() {
        webView.evaluateJavascript("paySuccess()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
            }
        });
    }

    @Override
    public void payCancel() {
        // The page gets payFailure() for a cancel from either payment path, so the page cannot
        // tell a cancel from a failure.
        webView.evaluateJavascript("payFailure()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
            }
        });
    }

    @Override
    public void payError() {
        webView.evaluateJavascript("payError()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
            }
        });
    }

    /**
     * Starts the activity without any extra flags or data.
     */
    public static void openActivity(Context mContext) {
        Intent intent1 = new Intent(mContext, MainActivity.class);
        mContext.startActivity(intent1);
    }


    public class MyCoreStatusListener implements ICore.ICoreStatusListener {
        public MyCoreStatusListener() {
            mRootView.setBackgroundColor(Color.WHITE);
            mRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    iWebview.onRootViewGlobalLayout(mRootView);
                }
            });
        }

        @Override
        public void onCoreReady(ICore iCore) {
            SDK.initSDK(iCore);
            SDK.requestAllFeature();
        }

        @Override
        public boolean onCoreStop() {
            return false;
        }

        @Override
        public void onCoreInitEnd(ICore iCore) {
            // The t parameter makes each launch URL different from the previous one.
            String url = "https://www.mall.example/index.html?shareType=1&from=sytelor&useNewPay=true&t=" + System.currentTimeMillis();
            String url1 = url + "&access_token=" + TokenUtil.getAccessToken() + "&refresh_token=" + TokenUtil.getRefreshToken();
            LogUtils.e(url);
            iWebview = SDK.createWebview(MainActivity.this, url1, "", new IWebviewStateListener() {
                @Override
                public Object onCallBack(int pType, Object pArgs) {
                    switch (pType) {
                        case -1:
                            //webview创建完成后挂到根布局
                            IWebview view = (IWebview) pArgs;
                            view.obtainFrameView().obtainMainView().setVisibility(View.VISIBLE);
                            SDK.attach(mRootView, view);
                            break;
                        case 1:
                            iWebview.obtainFrameView().obtainMainView().setVisibility(View.VISIBLE);
                            break;
                        default:
                            break;
                    }
                    return null;
                }
            });
            iWebview.addJsInterface("javaInterface", new JavaScriptObject());
            iWebview.setWebviewclientListener(new IDCloudWebviewClientListener() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // The host must match exactly. Subdomains, and URLs with no host at all (for
                    // example tel: or mailto:), are opened in WebActivity.
                    if (!"www.mall.example".equals(Uri.parse(url).getHost())) {
                        WebActivity.openActivity(MainActivity.this, "", url);
                        return true;
                    }
                    // Same-host links are reloaded in this view. Returning true keeps WebView from
                    // loading them a second time.
                    view.loadUrl(url);
                    return true;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {

                }

                @Override
                public void onPageFinished(WebView view, String url) {

                }

                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                    return null;
                }

                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                    return null;
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

                }
                @Override
                public void doUpdateVisitedHistory(WebView pWebview, String pUrl, boolean isReload) {

                }
            });
            webView = iWebview.obtainWebview();
            // Text zoom is fixed at 100 so the system font size setting does not rescale the page.
            webView.getSettings().setTextZoom(100);
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // This runs for every page that reaches 100, not just the first one. The
                    // clipboard is therefore pushed to the page again on each load.
                    if (newProgress == 100) {
                        dismissDialog();
                        getClipBoard();
                        // isLoadFinish is set before the openFrom check, so a later onResume also
                        // sees the page as ready.
                        isLoadFinish = true;
                        if (!TextUtils.isEmpty(openFrom)) {
                            openFrom = null;
                            webView.evaluateJavascript("navTo()", value -> LogUtils.e("openFromXinan"));
                        }

                    }
                    super.onProgressChanged(view, newProgress);

                }

                @Override
                public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                    // Returning true takes ownership of filePathCallback. It must be answered
                    // exactly once: with a path or null in onActivityResult, or with null when a
                    // permission is denied.
                    mValueCallBack = filePathCallback;
                    getPermission();
                    return true;
                }
            });
        }

    }


    public class JavaScriptObject implements IJsInterface {
        @Override
        public String prompt(String arg0, String arg1) {
            return null;
        }

        @Override
        public void forceStop(String s) {
        }


        @Override
        public String exec(String service, String action, JSONArray args) {
            return null;
        }

        @Override
        public String exec(String service, String action, String args) {
            return null;
        }

        @JavascriptInterface
        public void startLocationApp() {
            getLocationP();
        }

        @JavascriptInterface
        public String getClipBoardDataApp() {
            ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            if (cm == null) {
                return null;
            }
            ClipData clipData = cm.getPrimaryClip();
            if (clipData != null && clipData.getItemCount() > 0) {
                ClipData.Item addedItem = clipData.getItemAt(0);
                CharSequence text = addedItem.getText();
                return text != null ? text.toString() : null;
            }
            return null;
        }

        @JavascriptInterface
        public void pullUpShareApp(String shareInfo) {
            LogUtils.e(shareInfo);
            ShareBean shareBean = new Gson().fromJson(shareInfo, ShareBean.class);
            ShareUtil.getInstance(MainActivity.this).shareToWeChat(MainActivity.this, shareBean, new ShareUtil.WXShareListener() {
                @Override
                public void onShareSuccess() {

                }

                @Override
                public void onShareError(int errCode, String msg) {

                }

                @Override
                public void onShareCancel() {

                }
            });
        }

        @JavascriptInterface
        public void qrCodeScanningApp() {
            LogUtils.e("==============>>>>>>>开始扫码");
            new IntentIntegrator(MainActivity.this)
                    .setCaptureActivity(CustomCaptureActivity.class) // 使用自定义的扫码界面
                    .setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES)
                    .setPrompt("对准条形码/二维码进行识别")
                    .setCameraId(0)
                    .setBeepEnabled(true)
                    .setBarcodeImageEnabled(true)
                    .initiateScan();
        }

        @JavascriptInterface
        public void toXinanLogin() {
            // This registers on every call to toXinanLogin, before the other app is launched, so
            // the reply broadcast cannot arrive first. Only senders holding this permission are
            // delivered.
            MainActivity.this.registerReceiver(mBroadcastReceiver, intentFilter, "com.sytelor.shop.permission.BROADCAST", null);
            LogUtils.e("=============>>>>>>toXinAnLogin");
            if (SystemUtil.isAppInstalled(mContext, "com.huiai.xinan")) {
                ComponentName componentName = new ComponentName("com.huiai.xinan", "com.huiai.xinan.ui.user.weight.AuthorizedLoginActivity");
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(componentName);
                startActivity(intent);
            } else {
                SystemUtil.openApplicationMarket(mContext, "com.huiai.xinan", "https://www.mall.example/app-download/");
            }
        }

        @JavascriptInterface
        public void openShopStoreApp(int type) {
            // Type 0 opens this app's own market page. Any other value opens the business app.
            if (type == 0) {
                SystemUtil.openApplicationMarket(mContext, "com.sytelor.shop", "https://www.mall.example/app-download/");
            } else {
                SystemUtil.openApplicationMarket(mContext, "com.sytelor.business", "https://www.mall.example/#/pages/merchant/success");
            }
        }

        @JavascriptInterface
        public void openXinAnApp(String str) {
            // A null or empty str opens the other app plainly. Otherwise the value is passed as
            // ACCESS_TOKEN to an explicit activity.
            if (StringUtils.isEmpty(str)) {
                SystemUtil.openAnotherApp(mContext, "com.huiai.xinan", "https://www.mall.example/app-download/");
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("ACCESS_TOKEN", str);
                SystemUtil.openAnotherAppAct(mContext, "com.huiai.xinan", "https://www.mall.example/app-download/", "com.huiai.xinan.ui.main.weight.MainActivity", bundle);
            }

        }

        @JavascriptInterface
        public boolean isInstalledBusiness() {
            return SystemUtil.isAppInstalled(mContext, "com.sytelor.business");
        }

        @JavascriptInterface
        public void clearClipboard() {

            LogUtils.e("clearClipboard");
            if (clipboardManager == null) {
                //获取剪贴板管理器：
                clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            }
            if (clipboardManager != null) {
                ClipData clipData = clipboardManager.getPrimaryClip();
                clipboardManager.setPrimaryClip(clipData);
                clipboardManager.setText(null);
            }
        }

        @JavascriptInterface
        public void shareToApplets(String shareInfo) {
            LogUtils.e(shareInfo);
            ShareBean shareBean = new Gson().fromJson(shareInfo, ShareBean.class);
            ShareUtil.getInstance(MainActivity.this).shareToApplets(MainActivity.this, shareBean, new ShareUtil.WXShareListener() {
                @Override
                public void onShareSuccess() {
                    ToastyHelper.success("分享成功");
                }

                @Override
                public void onShareError(int errCode, String msg) {
                    ToastyHelper.success("分享失败");
                }

                @Override
                public void onShareCancel() {
                    ToastyHelper.success("分享取消");
                }
            });
        }

        @JavascriptInterface
        public void openWeChatApp() {
            PackageManager packageManager = getPackageManager();
            Intent intent = packageManager.getLaunchIntentForPackage("com.tencent.mm");
            // This returns silently when the package has no launcher intent, for example when it
            // is not installed.
            if (intent == null) {
                return;
            }
            Intent intent1 = new Intent(Intent.ACTION_MAIN);
            intent1.addCategory(Intent.CATEGORY_LAUNCHER);
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent1.setComponent(intent.getComponent());
            startActivity(intent1);
        }

        @JavascriptInterface
        public void backToXinan(String str) {
            Intent intent = new Intent("com.huiai.xinan.broadcast.MyBroadcast");
            intent.putExtra("ACCESS_TOKEN", str);
            // setPackage limits delivery to that one package.
            intent.setPackage("com.huiai.xinan");
            LogUtils.e("=============>>>>>>sendBroadcast");
            sendBroadcast(intent);
            dismissDialog();
            // The task is moved to the back, not finished, so this activity and its page stay
            // alive.
            moveTaskToBack(true);
        }

        @JavascriptInterface
        public void orderAppPay(String data) {
            toPay(data);
        }

        @JavascriptInterface
        public void vipAppPay(String data) {
            toPay(data);
        }

        @JavascriptInterface
        public void serviceAppPay(String data) {
            toPay(data);
        }


        private void toPay(String data) {
            LogUtils.e(data);
            WeChatBean weChatBean = new Gson().fromJson(data, WeChatBean.class);
            LogUtils.e(weChatBean);
            // payType 4 goes through UPPayAssistEx, and its outcome comes back as the pay_result
            // extra in onActivityResult. Every other payType goes through UnifyPayPlugin, and its
            // outcome comes back through the listener below.
            if (weChatBean.getPayType() == 4) {
                UPPayAssistEx.startPay(mContext, null, null, weChatBean.getTn(), "00");
            } else {
                // A null or empty orderNo leaves any earlier value untouched. That value is only
                // cleared by onResume.
                if (weChatBean.getOrderNo() != null && !weChatBean.getOrderNo().equals("")) {
                    orderNo = weChatBean.getOrderNo();
                }
                payPlugin = UnifyPayPlugin.getInstance(mContext);
                UnifyPayRequest msg = new UnifyPayRequest();
                // payType 1 maps to channel "02". Every other non-4 value maps to "01".
                if (weChatBean.getPayType() == 1) {
                    msg.payChannel = "02";
                } else {
                    msg.payChannel = "01";
                }

                // The raw JSON string from the page is sent as payData, not a re-serialized copy
                // of the bean.
                msg.payData = data;
                payPlugin.setListener((resultCode, resultInfo) -> {
                    // Only "0000" counts as success. Every other code, including a user cancel,
                    // calls payCancel, which invokes payFailure() on the page.
                    if (resultCode.equals("0000")) {
                        MainActivity.this.paySuccess();
                    } else {
                        LogUtils.e(resultInfo);
                        MainActivity.this.payCancel();
                    }
                });
                payPlugin.sendPayRequest(msg);
            }
        }
    }


    private class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.e("===========>>>>>>回来了");
            // The loading dialog already exists at this point, so the true argument has no effect.
            showLoading(true);
            String token = intent.getStringExtra("ACCESS_TOKEN");
            // If the extra is missing, String.valueOf(null) yields the four-character text "null",
            // so the page receives the string "null" rather than a JS null.
            webView.evaluateJavascript("appTokenLogin(" + JSONObject.quote(String.valueOf(token)) + ")", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {

                    LogUtils.e("==============>>>>>>>>token received");
                    dismissDialog();
                    // The receiver unregisters itself after the first token it handles. This is
                    // why onDestroy tolerates an IllegalArgumentException.
                    MainActivity.this.unregisterReceiver(mBroadcastReceiver);
                }
            });
        }
    }

}
