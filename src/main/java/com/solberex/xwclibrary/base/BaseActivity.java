/*
 * Binds an MVP presenter to a screen's lifetime: onCreate has the subclass build the presenter and
 * attaches this activity as its view before the inherited start-up runs, and onDestroy detaches it
 * after the inherited teardown.
 */
package com.solberex.xwclibrary.base;

import android.os.Bundle;

/**
 * MVP 界面基类：在 com.sytelor.shop.base.BaseActivity 的启动步骤之前建好 presenter 并交给它界面
 */
public abstract class BaseActivity<V, P extends BasePresenter<V>> extends com.sytelor.shop.base.BaseActivity {

    protected P mPresenter;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        mPresenter = initPresenter();
        mPresenter.attachView((V) this);
        super.onCreate(savedInstanceState);
    }

    public abstract P initPresenter();

    protected void showLoading(boolean isOutside) {
    }

    protected void dismissDialog() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }
}
