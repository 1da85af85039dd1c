/*
 * Keeps a presenter's view and its RxJava subscriptions; detachView drops the view and disposes
 * every subscription in the composite.
 */
package com.solberex.xwclibrary.base;

import io.reactivex.disposables.CompositeDisposable;

public class BasePresenter<V> {

    protected V mView;

    protected CompositeDisposable disposable = new CompositeDisposable();

    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
        disposable.clear();
    }
}
