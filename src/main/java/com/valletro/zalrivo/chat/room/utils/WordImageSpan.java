/*
 * Draws a fixed string as an inline span, in bold black text at the text baseline. Its width comes
 * from the measured text.
 */
package com.valletro.zalrivo.chat.room.utils;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class WordImageSpan extends ImageSpan {
    private String text;

    public WordImageSpan(String text) {
        // No drawable is passed because draw and getSize are overridden and never use one.
        super((Drawable) null);
        this.text = text;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        paint.setColor(Color.parseColor("#000000"));
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        // The span's own text is drawn, not the covered characters, starting at x on baseline y.
        canvas.drawText(this.text, x, y, paint);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Rect rect = new Rect();
        paint.getTextBounds(this.text, 0, this.text.length(), rect);
        // The width is the measured text bounds plus 10 px of padding. fm is left untouched, so
        // the span does not change the line height.
        int w = rect.right - rect.left + 10;
        return w;
    }
}
