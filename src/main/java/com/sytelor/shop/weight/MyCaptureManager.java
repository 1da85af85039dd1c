package com.sytelor.shop.weight;

import android.app.Activity;

import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

/**
 * 扫码管理，记下扫码界面的打开方式
 */
public class MyCaptureManager extends CaptureManager {

    private final int openType;

    public MyCaptureManager(Activity activity, DecoratedBarcodeView barcodeView, int openType) {
        super(activity, barcodeView);
        this.openType = openType;
    }
}
