/*
 * An ImageSpan that draws its drawable vertically centred on the text's glyph box instead of on
 * the baseline. Only drawing is overridden, so the span's width and line metrics come from
 * ImageSpan.
 */
package com.valletro.zalrivo.common.widget.rank;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 文字图片混排，将图片垂直居中对齐
 *
 */
public class CenterAlignImageSpan extends ImageSpan {

    public CenterAlignImageSpan(Drawable b) {
        super(b);
    }

    public CenterAlignImageSpan(Bitmap b) {
        super(b);
    }

    /**
     * 覆盖父类方法，实现图片和文本对齐
     */
    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // This is the glyph midpoint y + (ascent+descent)/2 minus half the drawable height. For
        // example, y 100, ascent -40, descent 10 and height 30 give 85 - 15 = 70.
        int transY = (y + y + fm.descent + fm.ascent) / 2
                - b.getBounds().bottom / 2;
        canvas.save();
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }
}
