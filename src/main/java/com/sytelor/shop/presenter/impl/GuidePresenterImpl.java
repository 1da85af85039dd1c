/*
 * Presenter for the guide view with no logic of its own; BasePresenter, typed to IGuideView,
 * supplies everything.
 */
package com.sytelor.shop.presenter.impl;

import com.sytelor.shop.presenter.IGuidePresenter;
import com.sytelor.shop.view.IGuideView;
import com.solberex.xwclibrary.base.BasePresenter;


public class GuidePresenterImpl extends BasePresenter<IGuideView> implements IGuidePresenter {

}
