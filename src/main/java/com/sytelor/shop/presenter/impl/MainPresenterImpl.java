/*
 * Presenter for the main screen. It forwards each request to MainModelImpl, adds the returned
 * Disposable to BasePresenter's disposable container, and turns callback outcomes into IMainView
 * calls.
 */
package com.sytelor.shop.presenter.impl;

import com.sytelor.shop.model.IMainModel;
import com.sytelor.shop.model.impl.MainModelImpl;
import com.sytelor.shop.presenter.IMainPresenter;
import com.sytelor.shop.view.IMainView;
import com.solberex.xwclibrary.base.BasePresenter;
import com.solberex.xwclibrary.bean.VersionBean;
import com.solberex.xwclibrary.callback.DataCallback;


public class MainPresenterImpl extends BasePresenter<IMainView> implements IMainPresenter {

    private IMainModel mIMainModel = new MainModelImpl();

    @Override
    public void refreshVersion(String versionCode) {
        // Adding the Disposable ties this request to the presenter's container instead of leaving
        // it untracked.
        disposable.add(mIMainModel.refreshVersion(versionCode, new DataCallback<VersionBean>() {
            @Override
            public void onSuccess(VersionBean versionBean, String info) {
                // The info string is dropped; only the bean reaches the view.
                mView.refreshVersionSuccess(versionBean);
            }

            @Override
            public void onError(int errorCode, String msg) {
                // Errors from both requests go to the same loadError call with the flag set to
                // true.
                mView.loadError(msg, true);
            }
        }));

    }


    @Override
    public void searchOrderStatus(String orderNo) {
        disposable.add(
                mIMainModel.searchOrderStatus(orderNo, new DataCallback<Integer>() {
                    @Override
                    public void onSuccess(Integer orderState, String msg) {
                        // Status 1 means the order was paid
                        if(orderState == 1) {
                            // This is reached only when the state equals 1. orderState is unboxed
                            // for the comparison, so a null payload throws a NullPointerException
                            // before either view call.
                            mView.paySuccess();
                        } else {
                            // Any other state, for example 0 or 2, is reported to the view as a
                            // cancelled payment.
                            mView.payCancel();
                        }
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        mView.loadError(msg, true);
                    }
                })
        );
    }
}
