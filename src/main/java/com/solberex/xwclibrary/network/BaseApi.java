/*
 * Subscribes to a Retrofit call returning a BaseResponse and reports the result to a DataCallback
 * on the main thread; the returned Disposable lets the caller cancel delivery, for instance from a
 * presenter's composite.
 */
package com.solberex.xwclibrary.network;

import com.solberex.xwclibrary.bean.BaseResponse;
import com.solberex.xwclibrary.callback.DataCallback;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.HttpException;

public class BaseApi {

    /**
     * 请求在 io 线程执行，结果回到主线程
     */
    public static <T> Disposable dispose(Observable<BaseResponse<T>> observable, DataCallback<T> callback) {
        // Failures of the call itself also reach onError: an HttpException gives its HTTP status,
        // any other throwable gives -1, both with the throwable's message.
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // An HTTP-level success can still fail here: a body code of 401 reaches
                    // onError(401, message).
                    if (response.getCode() == BaseResponse.SUCCESS) {
                        callback.onSuccess(response.getData(), response.getMessage());
                    } else {
                        callback.onError(response.getCode(), response.getMessage());
                    }
                }, throwable -> callback.onError(
                        throwable instanceof HttpException ? ((HttpException) throwable).code() : -1,
                        throwable.getMessage()));
    }
}
