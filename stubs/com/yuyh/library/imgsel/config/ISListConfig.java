/*
 * Stand-in for the image selector library com.yuyh.library.imgsel, which no registry serves: a single-pick
 * list of the device's images, shown through the app's ImageLoader; only the members the app calls.
 */
package com.yuyh.library.imgsel.config;

import java.io.Serializable;

public class ISListConfig implements Serializable {

    public String title;
    public int titleColor;
    public int titleBgColor;
    public int statusBarColor;

    private ISListConfig(Builder builder) {
        title = builder.title;
        titleColor = builder.titleColor;
        titleBgColor = builder.titleBgColor;
        statusBarColor = builder.statusBarColor;
    }

    /**
     * The list picks one image: the options for several, cropping, the camera and buttons are taken and not used.
     */
    public static class Builder {

        private String title;
        private int titleColor;
        private int titleBgColor;
        private int statusBarColor;

        public Builder multiSelect(boolean multiSelect) {
            return this;
        }

        public Builder rememberSelected(boolean rememberSelected) {
            return this;
        }

        public Builder btnBgColor(int color) {
            return this;
        }

        public Builder btnTextColor(int color) {
            return this;
        }

        public Builder needCrop(boolean needCrop) {
            return this;
        }

        public Builder needCamera(boolean needCamera) {
            return this;
        }

        public Builder maxNum(int maxNum) {
            return this;
        }

        public Builder statusBarColor(int color) {
            statusBarColor = color;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder titleColor(int color) {
            titleColor = color;
            return this;
        }

        public Builder titleBgColor(int color) {
            titleBgColor = color;
            return this;
        }

        public ISListConfig build() {
            return new ISListConfig(this);
        }
    }
}
