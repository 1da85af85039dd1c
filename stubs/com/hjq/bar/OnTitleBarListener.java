/*
 * Stand-in for com.hjq.bar (the TitleBar library, not served by the registries here):
 * the listener that hears clicks on a TitleBar's left button, title and right part.
 */
package com.hjq.bar;

import android.view.View;

public interface OnTitleBarListener {

    void onLeftClick(View v);

    void onTitleClick(View v);

    void onRightClick(View v);
}
