/*
 * Main screen callbacks: the version-check result, a load error, and the three payment outcomes,
 * success, cancel and error.
 */
package com.sytelor.shop.view;

import com.solberex.xwclibrary.bean.VersionBean;

public interface IMainView {

    void refreshVersionSuccess(VersionBean versionBean);

    void loadError(String erroInfo, boolean isCustom);

    void paySuccess();

    void payCancel();

    void payError();
}
