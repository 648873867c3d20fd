package com.valletro.zalrivo.common.widget.span;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * A tappable run of text in its own colour, without an underline, with a background colour
 * while it is pressed ({@link LinkTouchMovementMethod} presses and releases it).
 */
public abstract class TouchableSpan extends ClickableSpan {

    private final int normalTextColor;
    private final int pressedBackgroundColor;
    private boolean pressed;

    public TouchableSpan(int normalTextColor, int pressedBackgroundColor) {
        this.normalTextColor = normalTextColor;
        this.pressedBackgroundColor = pressedBackgroundColor;
    }

    public void setPressed(boolean pressed) {
        this.pressed = pressed;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setColor(normalTextColor);
        paint.bgColor = pressed ? pressedBackgroundColor : Color.TRANSPARENT;
        paint.setUnderlineText(false);
    }
}
