/*
 * Draws count dots along the view's vertical center, sized from its height, with the dot at
 * currentPage in the selected color.
 */
package com.sytelor.shop.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.sytelor.shop.R;

/**
 * 引导页圆点指示器：每页一个点，当前页高亮
 */
public class XCircleIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count = 0;
    private int currentPage = 0;

    public XCircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Stores the values without invalidate, so they show at the next draw; setCurrentPage redraws
     * at once.
     */
    public void initData(int count, int currentPage) {
        this.count = count;
        this.currentPage = currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: height 40, width 200 and count 3 give radius 10, spacing 40 and startX (200 -
        // 80) / 2 = 60, so the centers sit at 60, 100 and 140 with 20-pixel gaps.
        float radius = getHeight() / 4f;
        float spacing = radius * 4;
        float startX = (getWidth() - spacing * (count - 1)) / 2f;
        for (int i = 0; i < count; i++) {
            // A currentPage outside 0 to count - 1 leaves every dot unselected, and count 0 draws
            // nothing.
            paint.setColor(ContextCompat.getColor(getContext(), i == currentPage ? R.color.indicatorSelected : R.color.indicatorNormal));
            canvas.drawCircle(startX + spacing * i, getHeight() / 2f, radius, paint);
        }
    }
}
