/*
 * Actions the main screen asks of its presenter: a version check and an order-payment lookup.
 */
package com.sytelor.shop.presenter;

public interface IMainPresenter {


    void refreshVersion(String versionCode);


    void searchOrderStatus(String orderNo);
}
