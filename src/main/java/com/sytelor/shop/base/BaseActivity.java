/*
 * Base for the app's screens. onCreate inflates the layout that a subclass names in layoutId, can
 * set up an immersive status bar, routes title-bar clicks back to this class, binds ButterKnife
 * views, and then hands over to initViewAndData. Subclasses change this flow through isImmBar,
 * isTitleTextBlack and getTitleBarId. getResources forces the default configuration on every
 * lookup.
 */
package com.sytelor.shop.base;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.sytelor.shop.R;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;


public abstract class BaseActivity extends AppCompatActivity implements OnTitleBarListener {

    protected Context mContext = null;

    // Resets the configuration to defaults so system font scaling is ignored
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        res.updateConfiguration(configuration,res.getDisplayMetrics());
        return res;
    }
    
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before findViewById and ButterKnife.bind, which can only find views once
        // the layout is inflated.
        setContentView(layoutId());
        if (isImmBar()) {
            ImmersionBar.with(this)
                    .statusBarDarkFont(isTitleTextBlack(), 0.2f)
                    .keyboardEnable(true)
                    .init();
            // This looks up the fixed tool_bar id, so overriding getTitleBarId does not change
            // which view it targets.
            ImmersionBar.setTitleBar(this, findViewById(R.id.tool_bar));
        }

        // The listener is attached only when the id is positive and names a TitleBar. If
        // getTitleBarId returns 0, this step is skipped and onLeftClick never fires.
        if(getTitleBarId() > 0 && findViewById(getTitleBarId()) instanceof TitleBar) {
            ((TitleBar)findViewById(getTitleBarId())).setOnTitleBarListener(this);
        }

        ButterKnife.bind(this);
        mContext = this;


        // This runs last so that subclasses see bound views and an assigned mContext.
        initViewAndData();
    }


    public abstract void initViewAndData();

    public abstract  int layoutId();

    public TitleBar getTitleBar() {
        if(getTitleBarId() > 0 && findViewById(getTitleBarId()) instanceof TitleBar) {
           return (TitleBar) findViewById(getTitleBarId());
        }
        return null;
    }
    
    @Override
    public void onLeftClick(View v) {
        finish();
    }

    @Override
    public void onTitleClick(View v) {

    }

    @Override
    public void onRightClick(View v) {

    }


    protected boolean isImmBar() {
        return true;
    }

    protected boolean isTitleTextBlack() {
        return false;
    };


    protected int getTitleBarId() {
        return R.id.tool_bar;
    }
}
