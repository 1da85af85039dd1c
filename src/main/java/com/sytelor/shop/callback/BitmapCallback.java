/*
 * Single-method callback that hands a Bitmap back to the caller.
 */
package com.sytelor.shop.callback;

import android.graphics.Bitmap;

public interface BitmapCallback {

    void onResult(Bitmap bitmap);
}
