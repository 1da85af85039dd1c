/*
 * Version-check payload: an update mode in renewal plus title and content text, exposed through
 * getters only.
 */
package com.solberex.xwclibrary.bean;

public class VersionBean {

    /**
     * 1 强制更新，2 可选更新，3 已是最新
     */
    private int renewal;
    private String title;
    private String content;

    public int getRenewal() {
        return renewal;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
