/*
 * Holds the signed-in user's profile fields and token pair behind JavaBean accessors. Fields start
 * as empty strings, zero or false, so a fresh object returns no nulls until a setter passes one.
 * The icon getter is the only accessor with logic: it rewrites a relative path in place.
 */
package com.sytelor.shop.bean;

public class LoginBean {


    private String userId = "";
    private String memberName = "";
    private String memberMobile = "";
    private String userIcon = "";
    private String refreshToken = "";
    private String accessToken = "";
    /**
     * This is boxed, so setMerchantType(null) is accepted and getMerchantType then returns null.
     */
    private Integer merchantType = 0;
    private String superiorMember = "";
    /**
     * Boxed like merchantType, so a null passed to the setter comes back from the getter.
     */
    private Integer hlMember = 0;
    private String loginName = "";
    private boolean bindWeChat = false;
    private boolean hasPwd = false;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getMemberMobile() {
        return memberMobile;
    }

    public void setMemberMobile(String memberMobile) {
        this.memberMobile = memberMobile;
    }

    // Relative icon paths are turned into absolute URLs
    public String getUserIcon() {
        // For example, "/a/b.png" becomes the basic API address followed by "/a/b.png". The result
        // is stored back, and because it no longer starts with "/", later calls return it
        // unchanged. A null or empty icon is returned as is.
        if(userIcon!= null && userIcon.startsWith("/")) {
            userIcon = "https://www.shop.example/api/v2/basic" + userIcon;
        }
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        // Stores the value raw; any prefixing waits until getUserIcon is called.
        this.userIcon = userIcon;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public Integer getMerchantType() {
        return merchantType;
    }

    public void setMerchantType(Integer merchantType) {
        this.merchantType = merchantType;
    }

    public String getSuperiorMember() {
        return superiorMember;
    }

    public void setSuperiorMember(String superiorMember) {
        this.superiorMember = superiorMember;
    }

    public Integer getHlMember() {
        return hlMember;
    }

    public void setHlMember(Integer hlMember) {
        this.hlMember = hlMember;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public boolean isBindWeChat() {
        return bindWeChat;
    }

    public void setBindWeChat(boolean bindWeChat) {
        this.bindWeChat = bindWeChat;
    }

    public boolean isHasPwd() {
        return hasPwd;
    }

    public void setHasPwd(boolean hasPwd) {
        this.hasPwd = hasPwd;
    }

    @Override
    public String toString() {
        // Lists every field, tokens included. userIcon appears as stored, so it stays relative
        // until getUserIcon has been called once.
        return "LoginBean{" +
                "userId='" + userId + '\'' +
                ", memberName='" + memberName + '\'' +
                ", memberMobile='" + memberMobile + '\'' +
                ", userIcon='" + userIcon + '\'' +
                ", refreshToken='" + refreshToken + '\'' +
                ", accessToken='" + accessToken + '\'' +
                ", merchantType=" + merchantType +
                ", superiorMember='" + superiorMember + '\'' +
                ", hlMember=" + hlMember +
                ", loginName='" + loginName + '\'' +
                ", bindWeChat=" + bindWeChat +
                ", hasPwd=" + hasPwd +
                '}';
    }
}
