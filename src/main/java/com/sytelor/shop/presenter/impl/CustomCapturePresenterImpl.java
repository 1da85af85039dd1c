/*
 * Presenter for the capture view with no logic of its own. All its behaviour comes from
 * BasePresenter, typed to ICustomCaptureView.
 */
package com.sytelor.shop.presenter.impl;

import com.sytelor.shop.presenter.ICustomCapturePresenter;
import com.sytelor.shop.view.ICustomCaptureView;
import com.solberex.xwclibrary.base.BasePresenter;

public class CustomCapturePresenterImpl extends BasePresenter<ICustomCaptureView> implements ICustomCapturePresenter {

}
