/*
 * Stand-in for DCloud's HTML5+ runtime (io.dcloud), a host engine that no registry serves: only the
 * members MainActivity calls, enough for the app's code to run on a plain android.webkit.WebView.
 */
package io.dcloud.common.DHInterface;

public interface ISysEventListener {

    enum SysEventType {
        onCreateOptionMenu, onKeyLongPress, onActivityResult
    }
}
