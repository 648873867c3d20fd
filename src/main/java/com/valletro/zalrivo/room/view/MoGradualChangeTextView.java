/*
 * Clears any shader on the text paint whenever the text color is set or the view is detached,
 * either temporarily or for good, so the text falls back to its plain color.
 */
package com.valletro.zalrivo.room.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MoGradualChangeTextView extends AppCompatTextView {
    public float[] gradientPositions = new float[]{0.0f, 0.0f, 0.5f, 1.0f};

    public MoGradualChangeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        // A paint shader overrides the paint color, so it is dropped here to let the new color
        // show.
        clearShader();
    }

    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        clearShader();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (this.gradientPositions != null) {
            int length = this.gradientPositions.length;
        }
        super.onDraw(canvas);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        clearShader();
    }

    public void clearShader() {
        getPaint().setShader(null);
    }
}
