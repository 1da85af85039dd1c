/*
 * Stand-in for the image selector library com.yuyh.library.imgsel, which no registry serves: a single-pick
 * list of the device's images, shown through the app's ImageLoader; only the members the app calls.
 */
package com.yuyh.library.imgsel.common;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {

    void displayImage(Context context, String path, ImageView imageView);
}
