/*
 * Replaces a text range with a filled, anti-aliased red rectangle and then draws the same
 * characters over it with the layout's own paint. getSize stores the measured width, and draw uses
 * it for the rectangle.
 */
package com.valletro.zalrivo.common.widget.textview;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

public class LabelBackgroundSpan extends ReplacementSpan {
    private int mWidth;
    private final Paint mPaint;

    public LabelBackgroundSpan() {
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.RED);
        mPaint.setAntiAlias(true);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        float size = paint.measureText(text, start, end);
        // The float width is truncated, so 37.8 px gives a 37 px wide rectangle. draw reuses
        // whatever the latest getSize call stored.
        mWidth = (int) size;
        return mWidth;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
        canvas.drawRect(x, top, x + mWidth, bottom, mPaint);
        canvas.drawText(text, start, end, x, y, paint);
    }
}
