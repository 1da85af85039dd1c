/*
 * Butter Knife binding for MainActivity: the one-argument constructor searches the window's decor
 * view, both constructors set mRootView to the fl_layout FrameLayout, and unbind clears the field
 * again.
 */
package com.sytelor.shop.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytelor.shop.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when fl_layout is missing or is not a
    // FrameLayout; the quoted text names the field in that message.
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.fl_layout, "field 'mRootView'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootView = null;
  }
}
