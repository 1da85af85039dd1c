/*
 * Binds CustomCaptureActivity's barcode view and manual input image into its fields. It routes
 * clicks on the manual input and back views to target.onClick through debouncing listeners. unbind
 * reverses all of it, keeping the two clickable views so their listeners can be removed.
 */
package com.sytelor.shop.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytelor.shop.R;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public class CustomCaptureActivity_ViewBinding implements Unbinder {
  private CustomCaptureActivity target;

  private View viewManualInput;

  private View viewBack;

  public CustomCaptureActivity_ViewBinding(CustomCaptureActivity target) {
    // The window's decor view is used as the root searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  public CustomCaptureActivity_ViewBinding(final CustomCaptureActivity target, View source) {
    this.target = target;

    View view;
    // Utils.findRequired* throws if the id is absent or the view has the wrong type, so the layout
    // must contain every bound view.
    target.dbvCustom = Utils.findRequiredViewAsType(source, R.id.dbv_custom, "field 'dbvCustom'", DecoratedBarcodeView.class);
    view = Utils.findRequiredView(source, R.id.iv_manual_input, "field 'ivManualInput' and method 'onClick'");
    target.ivManualInput = Utils.castView(view, R.id.iv_manual_input, "field 'ivManualInput'", ImageView.class);
    // The reference is kept only so unbind can detach the listener later.
    viewManualInput = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    CustomCaptureActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dbvCustom = null;
    target.ivManualInput = null;

    viewManualInput.setOnClickListener(null);
    viewManualInput = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
