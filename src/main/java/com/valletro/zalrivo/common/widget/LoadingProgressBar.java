/*
 * A ContentLoadingProgressBar subclass whose constructors call an empty init(), so it behaves like
 * its parent.
 */
package com.valletro.zalrivo.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.ContentLoadingProgressBar;

public class LoadingProgressBar extends ContentLoadingProgressBar {
    public LoadingProgressBar(Context context) {
        super(context);
        init();
    }

    public LoadingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
    }
}
