/*
 * Each setText collects the DraweeSpans of the new text into spans, and the attached flag decides
 * whether they start loading now or when the view joins a window. Span drawables call back into
 * this view, and verifyDrawable lets those calls redraw the text.
 */
package com.valletro.zalrivo.common.widget.draweetext;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView whose text may hold {@link DraweeSpan} pictures: they load while the view is in a
 * window, and the text redraws as they arrive.
 */
public class DraweeTextView extends AppCompatTextView {

    /** Set by each setText, the TextView constructor's first; no initializer, which would run after it. */
    private DraweeSpan[] spans;
    /**
     * True between attach and detach; spans set while it is false wait for onAttachedToWindow.
     */
    private boolean attached;

    public DraweeTextView(Context context) {
        super(context);
    }

    public DraweeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DraweeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (attached) {
            // The old text's spans stop loading and drop their callback before the text is
            // replaced.
            detachSpans();
        }
        super.setText(text, type);
        // An empty array for text without spans lets the attach and detach loops run without a
        // null check.
        spans = text instanceof Spanned
                ? ((Spanned) text).getSpans(0, text.length(), DraweeSpan.class) : new DraweeSpan[0];
        if (attached) {
            attachSpans();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        attachSpans();
    }

    @Override
    protected void onDetachedFromWindow() {
        attached = false;
        // Spans are detached before the superclass call, mirroring attach, which runs after it.
        detachSpans();
        super.onDetachedFromWindow();
    }

    private void attachSpans() {
        for (DraweeSpan span : spans) {
            span.onAttach(this);
        }
    }

    private void detachSpans() {
        for (DraweeSpan span : spans) {
            span.onDetach();
        }
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        if (super.verifyDrawable(who) || spans == null) {
            // While spans is still null during construction, the superclass answers alone.
            return super.verifyDrawable(who);
        }
        for (DraweeSpan span : spans) {
            if (span.getDrawable() == who) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateDrawable(Drawable drawable) {
        if (verifyDrawable(drawable)) {
            // A span picture changed, so the whole view is redrawn, because the text lays out the
            // spans.
            invalidate();
        } else {
            super.invalidateDrawable(drawable);
        }
    }
}
