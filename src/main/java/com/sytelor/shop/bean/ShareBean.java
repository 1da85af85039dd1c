/*
 * Share payload with link url, title, description desc, image address img and a target type,
 * readable through getters only.
 */
package com.sytelor.shop.bean;

public class ShareBean {

    private String url;
    private String title;
    private String desc;
    private String img;
    /**
     * wx_session_share 分享到会话，其余分享到朋友圈
     */
    private String type;

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getImg() {
        return img;
    }

    public String getType() {
        return type;
    }
}
