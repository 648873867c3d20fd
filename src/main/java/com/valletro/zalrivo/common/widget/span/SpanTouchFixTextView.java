package com.valletro.zalrivo.common.widget.span;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view whose TouchableSpans take their taps (LinkTouchMovementMethod shows them pressed).
 * With needForceEventToParent, the view itself takes no taps, so a tap beside the spans goes on to
 * the parent.
 */
public class SpanTouchFixTextView extends AppCompatTextView {

    public SpanTouchFixTextView(Context context) {
        super(context);
    }

    public SpanTouchFixTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpanTouchFixTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setNeedForceEventToParent(boolean needForceEventToParent) {
        setFocusable(!needForceEventToParent);
        setClickable(!needForceEventToParent);
        setLongClickable(!needForceEventToParent);
    }

    public void setMovementMethodDefault() {
        setMovementMethod(new LinkTouchMovementMethod());
    }
}
