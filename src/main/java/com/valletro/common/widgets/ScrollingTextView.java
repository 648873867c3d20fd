/*
 * A single-line text view that scrolls its text as an endless marquee. It reports itself focused
 * at all times and passes on only focus gains, so losing focus does not stop the scrolling.
 */
package com.valletro.common.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class ScrollingTextView extends androidx.appcompat.widget.AppCompatTextView {
    public ScrollingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A repeat limit of -1 makes the marquee repeat without end.
        setMarqueeRepeatLimit(-1);
        setSingleLine();
    }

    // Always reports focus so the marquee keeps scrolling.
    @Override
    public boolean isFocused() {
        return true;
    }

    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // Focus losses never reach the superclass, so it never sees the view lose focus.
        if (focused) {
            super.onFocusChanged(focused, direction, previouslyFocusedRect);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // Losses of window focus are dropped for the same reason.
        if (hasWindowFocus) {
            super.onWindowFocusChanged(hasWindowFocus);
        }
    }
}
