/*
 * Bitmap helpers: bmpToByteArray encodes a bitmap as full-quality JPEG bytes, and urlToBitmap
 * downloads and decodes an image off the main thread before handing it back on the main thread.
 */
package com.sytelor.shop.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.blankj.utilcode.util.LogUtils;
import com.sytelor.shop.callback.BitmapCallback;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

public class BitmapUtil {

    public static byte[] bmpToByteArray(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // JPEG has no alpha channel, so transparent pixels do not survive the encode.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
        return output.toByteArray();
    }

    /**
     * 在 io 线程下载图片，回到主线程回调；失败时回调 null
     */
    public static void urlToBitmap(String url, BitmapCallback callback) {
        Observable.fromCallable(() -> {
            // try-with-resources closes the stream after decoding and also when opening or reading
            // fails.
            try (InputStream input = new URL(url).openStream()) {
                // decodeStream returns null for data it cannot decode; RxJava 2 treats a null from
                // fromCallable as an error, so that case also ends in onResult(null).
                return BitmapFactory.decodeStream(input);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onResult, e -> {
                    LogUtils.e(e);
                    callback.onResult(null);
                });
    }
}
