/*
 * Hosts a barcode scanning screen whose DecoratedBarcodeView is driven by a MyCaptureManager built
 * in onCreate. The activity forwards resume, pause, destroy, state saving and permission results
 * to that manager, so the manager is used only after onCreate has run. The "OPEN_TYPE" intent
 * extra stored in openType decides whether the manual input button is shown. The same openType is
 * also passed into the manager. The back button closes the screen.
 */
package com.sytelor.shop.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sytelor.shop.R;
import com.sytelor.shop.presenter.impl.CustomCapturePresenterImpl;
import com.sytelor.shop.view.ICustomCaptureView;
import com.sytelor.shop.weight.MyCaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.solberex.xwclibrary.base.BaseActivity;

public class CustomCaptureActivity extends BaseActivity<ICustomCaptureView, CustomCapturePresenterImpl> implements ICustomCaptureView {

    @BindView(R.id.dbv_custom)
    DecoratedBarcodeView dbvCustom;
    @BindView(R.id.iv_manual_input)
    ImageView ivManualInput;
    // 为 0 时隐藏手动输入按钮
    private int openType = 0;
    private int REQUEST_CODE = 2001;
    private MyCaptureManager captureManager;

    @Override
    public CustomCapturePresenterImpl initPresenter() {
        return new CustomCapturePresenterImpl();
    }

    @Override
    public void initViewAndData() {
        // A missing extra yields 0, which hides the button.
        openType = getIntent().getIntExtra("OPEN_TYPE", 0);
        if (openType == 0) {
            ivManualInput.setVisibility(View.GONE);
        } else {
            ivManualInput.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // dbvCustom must already be bound when super.onCreate returns, since the manager is built
        // from it and from the current openType.
        captureManager = new MyCaptureManager(this, dbvCustom, openType);
        captureManager.initializeFromIntent(getIntent(), savedInstanceState);
        // Decoding is started once here; later lifecycle calls only resume or pause the manager.
        captureManager.decode();

    }

    @Override
    protected void onResume() {
        super.onResume();
        captureManager.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        captureManager.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        captureManager.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        captureManager.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results go only to the manager, whatever the request code.
        captureManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The scanner view gets the key first; if it returns true, the activity's default handling
        // is skipped.
        return dbvCustom.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public void loadError(String msg, boolean isErr) {

    }

    @OnClick({R.id.iv_back, R.id.iv_manual_input})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.iv_manual_input:
                break;

            default:
                break;
        }
    }

    @Override
    public int layoutId() {
        return R.layout.activity_custom_capture;
    }
}
