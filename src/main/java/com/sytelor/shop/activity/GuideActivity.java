/*
 * Shows a first-run guide as a ViewPager of five layouts that are inflated once into listViews and
 * reused by the adapter. An XCircleIndicator is set up with the page count and follows the
 * selected page. buttonOnClick marks the first start as done, opens MainActivity and finishes this
 * screen, so the guide is left for good. openActivity is the static way to launch it.
 */
package com.sytelor.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.sytelor.shop.R;
import com.sytelor.shop.constants.AppConstants;
import com.sytelor.shop.presenter.impl.GuidePresenterImpl;
import com.sytelor.shop.view.IGuideView;
import com.sytelor.shop.weight.XCircleIndicator;
import com.solberex.xwclibrary.base.BaseActivity;
import com.solberex.xwclibrary.utils.SharedUtil;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity<IGuideView, GuidePresenterImpl> implements IGuideView {

    @BindView(R.id.vp_guide)
    ViewPager viewPager;
    @BindView(R.id.indicator)
    XCircleIndicator myIndicator;

    /**
     * Array order is page order, and its length sets both the adapter count and the indicator
     * data.
     */
    private int[] resources = {R.layout.guide_page_one, R.layout.guide_page_two, R.layout.guide_page_three,
            R.layout.guide_page_four, R.layout.guide_page_five};
    private List<View> listViews = new ArrayList<>();
    private LayoutInflater layoutInflater = null;

    @Override
    public GuidePresenterImpl initPresenter() {
        return new GuidePresenterImpl();
    }

    @Override
    public void initViewAndData() {
        layoutInflater = LayoutInflater.from(this);
        for (int res : resources) {
            // Inflating with a null parent means the root layout_ attributes of each page layout
            // are not applied.
            View inflate = layoutInflater.inflate(res, null);
            listViews.add(inflate);
        }
        viewPager.setAdapter(new MyPageAdapter());

        initIndicator();
    }

    private void initIndicator() {
        myIndicator.setCurrentPage(0);
        // The indicator is given the page count, five here, with page 0 as the start.
        myIndicator.initData(listViews.size(), 0);
        myIndicator.invalidate();
        myIndicator.forceLayout();
        myIndicator.requestLayout();

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int index) {
                // Only a settled selection updates the indicator; scrolling callbacks are left
                // empty, so it does not follow a drag.
                myIndicator.setCurrentPage(index);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    @Override
    public void loadError(String msg, boolean isErr) {
        LogUtils.e(msg);
    }

    public void buttonOnClick(View view) {
        // SplashActivity reads this flag with default true, so writing false sends later launches
        // straight to MainActivity.
        SharedUtil.writeBoolean(AppConstants.FIRST_START, false);
        MainActivity.openActivity(this);
        finish();
    }

    private class MyPageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return listViews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The prebuilt view itself is returned as the page key, which is why isViewFromObject
            // can compare by identity.
            container.addView(listViews.get(position));
            return listViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view is only detached, not dropped, so revisiting the page reattaches the same
            // instance from listViews.
            container.removeView(listViews.get(position));
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    public static void openActivity(Context context) {
        context.startActivity(new Intent(context, GuideActivity.class));
    }

    @Override
    protected boolean isTitleTextBlack() {
        return true;
    }

    @Override
    public int layoutId() {
        return R.layout.activity_guide;
    }
}
