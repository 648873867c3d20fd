/*
 * Image span that draws its drawable as a square imageSize pixels wide, centred on the middle of
 * the text's glyph box rather than sitting on the baseline. getSize stretches the line's font
 * metrics so the square fits and reports imageSize as the span width; draw shifts the canvas so
 * the square's centre meets the text's centre.
 */
package com.xiaomi.gamecenter.sdk;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

public final class CenteredImageSpan extends DynamicDrawableSpan {
    private final float imageSize;
    private final Drawable drawable;

    public CenteredImageSpan(final Drawable source, float imageSize) {
        this.drawable = source;
        // Bounds are fixed once to a square truncated to int, e.g. 20.7 gives 0,0,20,20; draw only
        // translates, so it depends on these bounds.
        this.drawable.setBounds(0, 0, (int) imageSize, (int) imageSize);
        this.imageSize = imageSize;
    }

    @Override
    public final Drawable getDrawable() {
        return drawable;
    }

    @Override
    public final int getSize(final Paint paint, final CharSequence text,
                             final int start, final int end,
                             final Paint.FontMetricsInt fm) {
        if (fm != null) {
            final Paint.FontMetrics fmPaint = paint.getFontMetrics();
            // Midpoint of ascent and descent, relative to the baseline: ascent -30 and descent 10
            // give -10, so a 24 px image sets ascent to -22 and descent to 2.
            final float centerY = fmPaint.ascent + (fmPaint.descent - fmPaint.ascent) / 2;
            fm.ascent = (int) (centerY - imageSize / 2);
            fm.top = fm.ascent;
            fm.bottom = (int) (centerY + imageSize / 2);
            fm.descent = fm.bottom;
        }
        return (int) imageSize;
    }

    @Override
    public final void draw(final Canvas canvas, final CharSequence text,
                           final int start, final int end,
                           final float x,
                           final int top, final int y, final int bottom,
                           final Paint paint) {
        final Drawable image = getDrawable();
        final Paint.FontMetrics fmPaint = paint.getFontMetrics();
        // Top of the image: baseline plus descent, less half the glyph height, less half the
        // image. With y 100, ascent -30, descent 10, size 24: 100 + 10 - 20 - 12 = 78, so the
        // image spans 78 to 102, centred at 90.
        final float centerY = y + fmPaint.descent - (fmPaint.descent - fmPaint.ascent) / 2 - imageSize / 2;
        // save and restore keep this translation from shifting anything drawn on the canvas
        // afterwards.
        canvas.save();
        canvas.translate(x, centerY);
        image.draw(canvas);
        canvas.restore();
    }
}
