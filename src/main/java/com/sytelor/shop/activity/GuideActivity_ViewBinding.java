/*
 * Binds GuideActivity's pager and indicator fields from a view tree, either the given source or
 * the window's decor view, and nulls both on unbind; no click handlers are wired.
 */
package com.sytelor.shop.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytelor.shop.R;
import com.sytelor.shop.weight.XCircleIndicator;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  public GuideActivity_ViewBinding(GuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GuideActivity_ViewBinding(GuideActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_guide, "field 'viewPager'", ViewPager.class);
    target.myIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'myIndicator'", XCircleIndicator.class);
  }

  @Override
  public void unbind() {
    GuideActivity target = this.target;
    // unbind works once; a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.myIndicator = null;
  }
}
