/*
 * Stand-in for DCloud's HTML5+ runtime (io.dcloud), a host engine that no registry serves: only the
 * members MainActivity calls, enough for the app's code to run on a plain android.webkit.WebView.
 */
package io.dcloud.feature.internal.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import io.dcloud.common.DHInterface.ICore;
import io.dcloud.common.DHInterface.IDCloudWebviewClientListener;
import io.dcloud.common.DHInterface.IFrameView;
import io.dcloud.common.DHInterface.IJsInterface;
import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.DHInterface.IWebviewStateListener;

public class SDK {

    public enum IntegratedMode {
        WEBVIEW
    }

    public static void initSDK(ICore core) {
    }

    public static void requestAllFeature() {
    }

    /**
     * Makes a web view that loads the url; the listener hears -1 once it exists.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public static IWebview createWebview(Activity activity, String url, String appId, IWebviewStateListener listener) {
        WebView webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        Webview iWebview = new Webview(webView);
        listener.onCallBack(-1, iWebview);
        webView.loadUrl(url);
        return iWebview;
    }

    public static void attach(ViewGroup rootView, IWebview webview) {
        rootView.addView(webview.obtainFrameView().obtainMainView(),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private static class Webview implements IWebview, IFrameView {

        private final WebView webView;

        Webview(WebView webView) {
            this.webView = webView;
        }

        @Override
        public WebView obtainWebview() {
            return webView;
        }

        @Override
        public IFrameView obtainFrameView() {
            return this;
        }

        @Override
        public View obtainMainView() {
            return webView;
        }

        @SuppressLint("JavascriptInterface")
        @Override
        public void addJsInterface(String name, IJsInterface jsInterface) {
            webView.addJavascriptInterface(jsInterface, name);
        }

        @Override
        public void setWebviewclientListener(IDCloudWebviewClientListener listener) {
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    return listener.shouldOverrideUrlLoading(view, url);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    listener.onPageStarted(view, url, favicon);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    listener.onPageFinished(view, url);
                }

                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                    return listener.shouldInterceptRequest(view, request);
                }

                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                    return listener.shouldInterceptRequest(view, url);
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    listener.onReceivedError(view, errorCode, description, failingUrl);
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    listener.onReceivedSslError(view, handler, error);
                }

                @Override
                public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                    listener.doUpdateVisitedHistory(view, url, isReload);
                }
            });
        }

        @Override
        public void clearHistory() {
            webView.clearHistory();
        }

        @Override
        public void onRootViewGlobalLayout(View rootView) {
        }
    }
}
