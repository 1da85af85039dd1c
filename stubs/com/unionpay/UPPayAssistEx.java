/*
 * Payment stand-in for the UnionPay control (com.unionpay), which no registry serves: it takes no payment and
 * answers unpaid ("cancel") to the calling activity's onActivityResult, unless a test sets another answer.
 */
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.unionpay.uppay.PayActivity;

public class UPPayAssistEx {

    public static final int REQUEST_CODE = 10;

    /**
     * The answer that PayActivity hands back as "pay_result"; only a test sets another.
     */
    public static String payResult = "cancel";

    public static int startPay(Context context, String spId, String sysProvider, String tn, String mode) {
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("tn", tn);
        intent.putExtra("mode", mode);
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
        return 0;
    }
}
