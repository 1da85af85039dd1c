/*
 * Outcome of a BaseApi request: onSuccess gets the payload and message, onError a code and
 * message.
 */
package com.solberex.xwclibrary.callback;

public interface DataCallback<T> {

    void onSuccess(T data, String message);

    void onError(int code, String message);
}
