/*
 * Update prompt whose title, tip and cancel-button visibility are set through setters after
 * construction. Confirm only notifies the listener and leaves closing to it, while cancel
 * dismisses first and then notifies.
 */
package com.sytelor.shop.weight;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sytelor.shop.R;

/**
 * 版本更新弹窗
 */
public class UpdateVersionDialog extends Dialog {

    private final TextView tvTitle;
    private final TextView tvTip;
    private final View btnCancel;

    public UpdateVersionDialog(Context context, UVDListener listener) {
        super(context, R.style.custom_dialog);
        setContentView(R.layout.dialog_update_version);
        tvTitle = findViewById(R.id.tv_update_title);
        tvTip = findViewById(R.id.tv_update_tip);
        btnCancel = findViewById(R.id.btn_update_cancel);
        findViewById(R.id.btn_update_confirm).setOnClickListener(v -> listener.onConfirm());
        btnCancel.setOnClickListener(v -> {
            dismiss();
            listener.onCancel();
        });
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setTip(String tip) {
        tvTip.setText(tip);
    }

    public void setCancelVisibility(boolean visible) {
        // GONE also removes the button's space, so confirm stands alone in the layout.
        btnCancel.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public interface UVDListener {

        void onConfirm();

        void onCancel();
    }
}
