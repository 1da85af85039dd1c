/*
 * Stand-in for DCloud's HTML5+ runtime (io.dcloud), a host engine that no registry serves: only the
 * members MainActivity calls, enough for the app's code to run on a plain android.webkit.WebView.
 */
package io.dcloud.common.DHInterface;

import android.view.View;
import android.webkit.WebView;

public interface IWebview {

    WebView obtainWebview();

    IFrameView obtainFrameView();

    /**
     * The object becomes the web view's JavaScript interface of that name.
     */
    void addJsInterface(String name, IJsInterface jsInterface);

    void setWebviewclientListener(IDCloudWebviewClientListener listener);

    void clearHistory();

    void onRootViewGlobalLayout(View rootView);
}
