/*
 * Payment stand-in for the ChinaUMS unified pay plug-in (com.chinaums.pppay.unify), which no registry serves:
 * it takes no payment and answers unpaid (a result code other than "0000"), unless a test sets another answer.
 */
package com.chinaums.pppay.unify;

public class UnifyPayRequest {

    public String payChannel;

    public String payData;
}
