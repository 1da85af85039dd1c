/*
 * Binds WebActivity's title bar, web view and progress bar fields by id from a view tree, with the
 * window's decor view as the default root, and nulls all three on unbind. No listeners are
 * attached, so unbinding only clears fields.
 */
package com.sytelor.shop.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytelor.shop.R;
import com.hjq.bar.TitleBar;

public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  public WebActivity_ViewBinding(WebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebActivity_ViewBinding(WebActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or of another type, so the layout must hold all
    // three views.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", TitleBar.class);
    target.messageDetailWb = Utils.findRequiredViewAsType(source, R.id.message_detail_wb, "field 'messageDetailWb'", WebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.web_progress, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    WebActivity target = this.target;
    // Bindings clear once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.messageDetailWb = null;
    target.mProgressBar = null;
  }
}
