/*
 * Screen that shows a titled web page: openActivity puts the title and URL into extras, and
 * initViewAndData reads them back, sets the title bar, turns on JavaScript and loads the page
 * while a progress bar tracks the load.
 */
package com.sytelor.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.hjq.bar.TitleBar;
import com.sytelor.shop.R;
import com.sytelor.shop.base.BaseActivity;

/**
 * 网页界面：用户协议、隐私政策等
 */
public class WebActivity extends BaseActivity {

    /**
     * The keys are private, so openActivity is the way callers fill these extras.
     */
    private static final String TITLE = "TITLE";
    private static final String URL = "URL";

    @BindView(R.id.tool_bar)
    TitleBar toolBar;
    @BindView(R.id.message_detail_wb)
    WebView messageDetailWb;
    @BindView(R.id.web_progress)
    ProgressBar mProgressBar;

    public static void openActivity(Context context, String title, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(TITLE, title);
        intent.putExtra(URL, url);
        context.startActivity(intent);
    }

    @Override
    public void initViewAndData() {
        toolBar.setTitle(getIntent().getStringExtra(TITLE));
        messageDetailWb.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, links the page follows load inside this WebView rather than in
        // an outside browser.
        messageDetailWb.setWebViewClient(new WebViewClient());
        messageDetailWb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                // At 35 the bar shows 35 and stays visible; at 100 it is hidden, and the next load
                // below 100 shows it again.
                mProgressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
                super.onProgressChanged(view, newProgress);
            }
        });
        messageDetailWb.loadUrl(getIntent().getStringExtra(URL));
    }

    @Override
    public int layoutId() {
        return R.layout.activity_web;
    }
}
