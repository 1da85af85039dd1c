/*
 * Stand-in for DCloud's HTML5+ runtime (io.dcloud), a host engine that no registry serves: only the
 * members MainActivity calls, enough for the app's code to run on a plain android.webkit.WebView.
 */
package io.dcloud.common.DHInterface;

import org.json.JSONArray;

public interface IJsInterface {

    String prompt(String message, String defaultValue);

    void forceStop(String reason);

    String exec(String service, String action, JSONArray args);

    String exec(String service, String action, String args);
}
