/*
 * An EditText that clears its hint while it has focus and restores it when focus leaves. The hint
 * is copied in init(), after the superclass constructor has applied the XML attributes, and every
 * restore uses that copy.
 */
package com.valletro.zalrivo.common.widget.rank;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 获取焦点隐藏提示字
 */
public class FocusHintHiddenEditText extends AppCompatEditText {

    /**
     * Captured only at construction. A hint set later through setHint is overwritten by this value
     * on the next focus loss.
     */
    String hint;

    public FocusHintHiddenEditText(Context context) {
        super(context);
        init();
    }

    public FocusHintHiddenEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FocusHintHiddenEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        CharSequence currentHint = getHint();
        hint = currentHint == null ? null : currentHint.toString();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction,
                                  Rect previouslyFocusedRect) {
        if (focused) {
            this.setHint("");
            // Every focus gain also re-enables the cursor and text selection.
            setCursorVisible(true);
            setTextIsSelectable(true);
        } else {
            this.setHint(hint);
        }

        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }


}
