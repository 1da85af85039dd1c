/*
 * Declares the main screen's network requests. Each method starts a request, reports the outcome
 * through the given DataCallback, and returns a Disposable the caller can use to cancel it.
 */
package com.sytelor.shop.model;

import com.sytelor.shop.bean.LoginBean;
import com.solberex.xwclibrary.bean.VersionBean;
import com.solberex.xwclibrary.callback.DataCallback;

import io.reactivex.disposables.Disposable;

public interface IMainModel {


    Disposable refreshVersion(String versionCode, DataCallback<VersionBean> callback);

    Disposable tryLogin(String account, String key, DataCallback<LoginBean> dataCallback);

    Disposable searchOrderStatus(String orderNo, DataCallback<Integer> dataCallback);
}
