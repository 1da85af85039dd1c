/*
 * Callback contract with one method, loadError, taking a message and an isErr flag.
 */
package com.sytelor.shop.view;

public interface IGuideView {

    void loadError(String msg, boolean isErr);
}
