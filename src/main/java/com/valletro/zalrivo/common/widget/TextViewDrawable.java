package com.valletro.zalrivo.common.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A text view with compound drawables, under the name the room's user card binds: the drawables
 * line up with the text as in GravityDrawableTextView.
 */
public class TextViewDrawable extends GravityDrawableTextView {

    public TextViewDrawable(Context context) {
        super(context);
    }

    public TextViewDrawable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
