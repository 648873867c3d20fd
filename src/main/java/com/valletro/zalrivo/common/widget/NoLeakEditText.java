package com.valletro.zalrivo.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** The edit field of the create-room screen; it lets go of its focus when it leaves the window, so the keyboard does not keep the screen. */
public class NoLeakEditText extends AppCompatEditText {

    public NoLeakEditText(Context context) {
        super(context);
    }

    public NoLeakEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoLeakEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDetachedFromWindow() {
        clearFocus();
        super.onDetachedFromWindow();
    }
}
