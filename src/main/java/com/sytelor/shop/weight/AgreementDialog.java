/*
 * Builds the prompt text from a template with both document titles filled in and turns each title
 * into a link that opens WebActivity with its URL. Agree calls onConfirm and then dismisses;
 * disagree only calls onCancel, so the dialog stays up unless the listener closes it.
 */
package com.sytelor.shop.weight;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.sytelor.shop.R;
import com.sytelor.shop.activity.WebActivity;
import com.sytelor.shop.constants.AppConstants;

/**
 * 用户协议与隐私政策弹窗
 */
public class AgreementDialog extends Dialog {

    public AgreementDialog(Context context, OnClickListener listener) {
        super(context, R.style.custom_dialog);
        setContentView(R.layout.dialog_agreement);
        // Back presses and outside taps cannot close it, which leaves the two buttons as the way
        // out.
        setCancelable(false);
        String agreement = context.getString(R.string.user_agreement);
        String information = context.getString(R.string.personal_information);
        String content = context.getString(R.string.agreement_content, agreement, information);
        SpannableString text = new SpannableString(content);
        // indexOf takes the first match: if the agreement title starts at 5 and has 6 characters,
        // the link covers 5 to 11. A title absent from the text gives -1, which setSpan rejects.
        addLink(text, content.indexOf(agreement), agreement, AppConstants.USER_AGREEMENT);
        addLink(text, content.indexOf(information), information, AppConstants.PERSONAL_INFORMATION);
        TextView tvContent = findViewById(R.id.tv_agreement_content);
        tvContent.setText(text);
        // ClickableSpan receives taps only while LinkMovementMethod is set on the TextView.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        findViewById(R.id.btn_agree).setOnClickListener(v -> {
            listener.onConfirm();
            dismiss();
        });
        findViewById(R.id.btn_disagree).setOnClickListener(v -> listener.onCancel());
    }

    private void addLink(SpannableString text, int start, String title, String url) {
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebActivity.openActivity(getContext(), title, url);
            }
        }, start, start + title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public interface OnClickListener {

        void onCancel();

        void onConfirm();
    }
}
