/*
 * Constructs the barcode library's CaptureManager for an activity and its DecoratedBarcodeView,
 * with nothing added on top.
 */
package com.sytelor.shop.weight;

import android.app.Activity;

import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

/**
 * 扫码管理：打开方式只决定扫码界面是否显示手动输入，扫码本身不因它而变
 */
public class MyCaptureManager extends CaptureManager {

    public MyCaptureManager(Activity activity, DecoratedBarcodeView barcodeView, int openType) {
        super(activity, barcodeView);
    }
}
