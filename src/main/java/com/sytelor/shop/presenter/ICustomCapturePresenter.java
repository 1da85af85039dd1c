/*
 * Presenter contract for the capture screen; it declares no methods yet.
 */
package com.sytelor.shop.presenter;

public interface ICustomCapturePresenter {


}
