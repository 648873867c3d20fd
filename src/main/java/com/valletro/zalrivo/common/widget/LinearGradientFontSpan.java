/*
 * A replacement span that draws its text through a two-colour `LinearGradient` shader, either
 * across the span's width or down the font's height. `getSize` measures the text and stores the
 * width in `mSize`, which `draw` uses as the length of the horizontal gradient. Because of this,
 * `getSize` has to run before `draw`. The colours and direction are read at draw time, so the
 * setters take effect on the next draw.
 */
package com.valletro.zalrivo.common.widget;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LinearGradientFontSpan extends ReplacementSpan {

    private int startColor = 0XFF0000FF;
    private int endColor = 0xFFFF0000;
    /**
     * true：从左到右；false：从上到下
     */
    private boolean isLeftToRight = true;
    /**
     * Width from the most recent getSize call; it stays 0 until getSize has run.
     */
    private int mSize;

    public LinearGradientFontSpan() {
    }

    public LinearGradientFontSpan(int startColor, int endColor, boolean isLeftToRight) {
        this.startColor = startColor;
        this.endColor = endColor;
        this.isLeftToRight = isLeftToRight;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        // The font metrics argument is left untouched, so the line height is not changed by this
        // span.
        mSize = (int) paint.measureText(text, start, end);
        return mSize;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        // Horizontal gradient starts at the span's x offset; REPEAT tiles it beyond the
        // span width.
        Shader shader = isLeftToRight ? new LinearGradient(x, 0, x + mSize, 0, startColor, endColor, Shader.TileMode.REPEAT)
                : new LinearGradient(0, 0, 0, paint.descent() - paint.ascent(), startColor, endColor, Shader.TileMode.REPEAT);
        // The shader stays set on the paint that was passed in after the text is drawn.
        paint.setShader(shader);
        canvas.drawText(text, start, end, x, y, paint);
    }

    public void setLeftToRight(boolean leftToRight) {
        isLeftToRight = leftToRight;
    }

    public void setEndColor(int endColor) {
        this.endColor = endColor;
    }

    public void setStartColor(int startColor) {
        this.startColor = startColor;
    }
}
