/*
 * Payment stand-in for the UnionPay control (com.unionpay), which no registry serves: it takes no payment and
 * answers unpaid ("cancel") to the calling activity's onActivityResult, unless a test sets another answer.
 */
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.unionpay.UPPayAssistEx;

public class PayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra("pay_result", UPPayAssistEx.payResult));
        finish();
    }
}
