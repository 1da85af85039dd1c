/*
 * Payment payload read through getters: payType and tn, an order number, and the fields of a
 * WeChat Pay app request, namely app id, partner id, prepay id, package, nonce string, timestamp
 * and signature.
 */
package com.sytelor.shop.bean;

public class WeChatBean {

    /**
     * 4 银联支付，其余走银商统一支付
     */
    private int payType;
    private String tn;
    private String orderNo;
    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * Named packageValue because package is a Java keyword.
     */
    private String packageValue;
    private String noncestr;
    private String timestamp;
    private String sign;

    public int getPayType() {
        return payType;
    }

    public String getTn() {
        return tn;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
