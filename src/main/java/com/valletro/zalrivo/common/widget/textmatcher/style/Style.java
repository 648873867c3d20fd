package com.valletro.zalrivo.common.widget.textmatcher.style;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

/**
 * How a match of a rule is drawn in a MatcherView: colour (null keeps the text's), bold,
 * underline, typeface. Each match is its own span, made by copy().
 */
public abstract class Style extends CharacterStyle implements UpdateAppearance {
    protected final Integer color;
    protected final boolean bold;
    protected final boolean underline;
    protected final Typeface typeface;

    protected Style(Integer color, boolean bold, boolean underline, Typeface typeface) {
        this.color = color;
        this.bold = bold;
        this.underline = underline;
        this.typeface = typeface;
    }

    /** A new span drawn the same way, for one more match. */
    public abstract Style copy();

    @Override
    public void updateDrawState(TextPaint paint) {
        if (color != null) {
            paint.setColor(color);
        }
        if (typeface != null) {
            paint.setTypeface(typeface);
        }
        paint.setFakeBoldText(bold);
        paint.setUnderlineText(underline);
    }
}
