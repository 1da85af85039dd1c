/*
 * Implements IMainModel. Each method takes the shared app parameters from FrameRequest, adds its
 * own keys, and passes the matching IMainApi observable and the caller's callback to
 * BaseApi.dispose. It then returns the Disposable that BaseApi.dispose yields, so the caller can
 * track or cancel the request.
 */
package com.sytelor.shop.model.impl;

import com.sytelor.shop.bean.LoginBean;
import com.sytelor.shop.model.IMainModel;
import com.sytelor.shop.net.IMainApi;
import com.solberex.xwclibrary.bean.VersionBean;
import com.solberex.xwclibrary.callback.DataCallback;
import com.solberex.xwclibrary.network.BaseApi;
import com.solberex.xwclibrary.network.FrameRequest;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class MainModelImpl implements IMainModel {

    private IMainApi mApi;

    public MainModelImpl() {
        // The proxy is built once here and shared by all three requests.
        mApi = FrameRequest.getInstance().createRequest(IMainApi.class);
    }

    @Override
    public Disposable refreshVersion(String versionCode, DataCallback<VersionBean> callback) {
        HashMap<String, Object> param = FrameRequest.getInstance().getAppParams();
        param.put("type", 2);
        param.put("version", versionCode);
        param.put("appType", 3);
        return BaseApi.dispose(mApi.refreshVersion(param), callback);
    }

    @Override
    public Disposable tryLogin(String account, String key, DataCallback<LoginBean> dataCallback) {
        HashMap<String, Object> param = FrameRequest.getInstance().getAppParams();
        param.put("type", 0);
        param.put("account", account);
        // IMainApi binds this map with @QueryMap, so account and key go in the query string even
        // though the call is a POST.
        param.put("key", key);
        return BaseApi.dispose(mApi.tryLogin(param), dataCallback);
    }

    @Override
    public Disposable searchOrderStatus(String orderNo, DataCallback<Integer> dataCallback) {
        HashMap<String, Object> param = FrameRequest.getInstance().getAppParams();
        param.put("orderNo", orderNo);
        param.put("queryType", 1);
        return BaseApi.dispose(mApi.searchOrderStatus(param), dataCallback);
    }
}
