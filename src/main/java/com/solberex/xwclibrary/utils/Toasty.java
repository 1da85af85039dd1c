/*
 * Builds icon toasts in five styles, normal, info, warning, error and success, each pairing an
 * icon with a color resource. Every public method funnels into custom, the two-argument forms
 * defaulting to LENGTH_SHORT; custom inflates toast_layout, colors the frame, tints the icon and
 * sets the text. The Toast is returned without being shown, so callers must call show()
 * themselves.
 */
package com.solberex.xwclibrary.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solberex.xwclibrary.R;

/**
 * 带图标的 Toast，背景是按类型着色的 toast_frame
 */
public class Toasty {

    private Toasty() {
    }

    public static Toast normal(Context context, CharSequence message) {
        return normal(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast normal(Context context, CharSequence message, int duration) {
        // normal and info use the same icon and differ only in their color resource.
        return custom(context, message, R.drawable.ic_info_outline, R.color.normalColor, duration);
    }

    public static Toast info(Context context, CharSequence message) {
        return info(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast info(Context context, CharSequence message, int duration) {
        return custom(context, message, R.drawable.ic_info_outline, R.color.infoColor, duration);
    }

    public static Toast warning(Context context, CharSequence message) {
        return warning(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast warning(Context context, CharSequence message, int duration) {
        return custom(context, message, R.drawable.ic_warning_outline, R.color.warningColor, duration);
    }

    public static Toast error(Context context, CharSequence message) {
        return error(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast error(Context context, CharSequence message, int duration) {
        return custom(context, message, R.drawable.ic_error_outline, R.color.errorColor, duration);
    }

    public static Toast success(Context context, CharSequence message) {
        return success(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast success(Context context, CharSequence message, int duration) {
        // The white check icon is still tinted with defaultTextColor, like the other styles'
        // icons.
        return custom(context, message, R.drawable.ic_check_white, R.color.successColor, duration);
    }

    private static Toast custom(Context context, CharSequence message, int iconRes, int colorRes, int duration) {
        // Inflated without a parent because a toast window supplies none; the root's own layout
        // attributes are therefore not applied.
        View layout = LayoutInflater.from(context).inflate(R.layout.toast_layout, null);
        ImageView toastIcon = layout.findViewById(R.id.toast_icon);
        TextView toastText = layout.findViewById(R.id.toast_text);
        // The frame behind icon and text takes the style's color, so adding a style needs just an
        // icon and a color resource.
        ToastyUtils.setBackground(layout, ToastyUtils.tint9PatchDrawableFrame(context, ToastyUtils.getColor(context, colorRes)));
        toastIcon.setImageDrawable(ToastyUtils.tintIcon(ToastyUtils.getDrawable(context, iconRes), ToastyUtils.getColor(context, R.color.defaultTextColor)));
        toastText.setText(message);
        // A view-based Toast; the duration is passed straight to setDuration with no check, so
        // values other than LENGTH_SHORT and LENGTH_LONG are not special-cased.
        Toast toast = new Toast(context);
        toast.setView(layout);
        toast.setDuration(duration);
        return toast;
    }
}
