/*
 * Static resource helpers for toast styling: they load drawables and colours through the compat
 * libraries, tint a drawable and set a view background by API level. tint9PatchDrawableFrame
 * chains getDrawable and tintIcon to give a coloured toast_frame.
 */
package com.solberex.xwclibrary.utils;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import com.solberex.xwclibrary.R;

public class ToastyUtils
{
    private ToastyUtils()
    {
    }

    static Drawable tintIcon(Drawable drawable, int color)
    {
        // SRC_IN keeps the drawable's shape and alpha but paints it in the given colour; the
        // drawable passed in is changed and then returned.
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        return drawable;
    }

    static Drawable tint9PatchDrawableFrame(Context context, int color)
    {
        return tintIcon(getDrawable(context, R.drawable.toast_frame), color);
    }

    static void setBackground(View view, Drawable drawable)
    {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN)
        {
            view.setBackground(drawable);
        }
        else
        {
            view.setBackgroundDrawable(drawable);
        }
    }

    static Drawable getDrawable(Context context, int id)
    {
        return AppCompatResources.getDrawable(context, id);
    }

    static int getColor(Context context, int id)
    {
        return ContextCompat.getColor(context, id);
    }
}
