/*
 * Acts as the launch screen. It starts a background login, then moves on to the next screen after
 * a fixed delay. The login key is the client prefix, the phone and the current milliseconds joined
 * by "@", encrypted with AESEncoder and passed to tryLogin. A successful login stores the access
 * and refresh tokens. Navigation does not wait for the login: after 3000 ms it opens the guide on
 * a first start, or MainActivity otherwise, and then finishes. onDestroy cancels both the pending
 * request and the delayed navigation.
 */
package com.sytelor.shop.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.LogUtils;
import com.sytelor.shop.bean.LoginBean;
import com.sytelor.shop.constants.AppConstants;
import com.sytelor.shop.model.IMainModel;
import com.sytelor.shop.model.impl.MainModelImpl;
import com.sytelor.shop.util.AESEncoder;
import com.solberex.xwclibrary.callback.DataCallback;
import com.solberex.xwclibrary.utils.SharedUtil;
import com.solberex.xwclibrary.utils.TokenUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class SplashActivity extends AppCompatActivity {

    private IMainModel mModel = new MainModelImpl();
    private CompositeDisposable disposable = new CompositeDisposable();
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The literal is non-empty, so the login branch below always runs.
        String cloudPhone = "13800000000";
        if (!TextUtils.isEmpty(cloudPhone)) {
            // 前缀 + "@" + 手机号 + "@" + 时间戳（毫秒）
            String plainKey = "EXAMPLE_CLIENT" + "@" + cloudPhone + "@" + System.currentTimeMillis();
            // 加密
            String encryptedKey = AESEncoder.AESEncode(plainKey);
            Disposable loginDisposable = mModel.tryLogin(cloudPhone, encryptedKey, new DataCallback<LoginBean>() {
                @Override
                public void onSuccess(LoginBean data, String message) {
                    LogUtils.e("云客手机登录成功");
                    TokenUtil.saveToken(data.getAccessToken());
                    TokenUtil.saveRefreshToken(data.getRefreshToken());
                }

                @Override
                public void onError(int code, String message) {
                    LogUtils.e(message);
                }
            });
            // Tracking the request here lets onDestroy dispose it before its callbacks run on a
            // destroyed screen.
            disposable.add(loginDisposable);
        }

        // Read once, before the delay; the default true sends a fresh install to the guide.
        final boolean firstStart = SharedUtil.getBoolean(AppConstants.FIRST_START, true);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (firstStart) {
                    GuideActivity.openActivity(SplashActivity.this);
                } else {
                    MainActivity.openActivity(SplashActivity.this);
                }
                // Finishing removes the splash so back does not return to it.
                finish();
            }
        }, 3000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposable.clear();
        // Passing null removes every pending callback, so if the screen is destroyed within the 3
        // s no navigation happens.
        handler.removeCallbacksAndMessages(null);
    }
}
