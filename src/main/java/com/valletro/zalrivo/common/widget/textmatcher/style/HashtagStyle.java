package com.valletro.zalrivo.common.widget.textmatcher.style;

import android.graphics.Typeface;

import kotlin.jvm.internal.DefaultConstructorMarker;

/** How a #hashtag is drawn. */
public class HashtagStyle extends Style {

    public HashtagStyle(Integer color, boolean bold, boolean underline, Typeface typeface) {
        super(color, bold, underline, typeface);
    }

    /** The defaulting form Kotlin callers use: each set bit of mask takes that argument's default. */
    public HashtagStyle(Integer color, boolean bold, boolean underline, Typeface typeface, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : color, (mask & 2) == 0 && bold, (mask & 4) == 0 && underline,
                (mask & 8) != 0 ? null : typeface);
    }

    @Override
    public Style copy() {
        return new HashtagStyle(color, bold, underline, typeface);
    }
}
