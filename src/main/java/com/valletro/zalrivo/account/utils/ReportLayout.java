package com.valletro.zalrivo.account.utils;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.LinearLayout;

/**
 * Layout that records the system window insets it receives.
 */
public class ReportLayout extends LinearLayout {

    /**
     * Left, top and right system window insets in pixels; index 3 stays 0. The same array is
     * returned to callers, so later updates show through it.
     */
    private int[] insets = new int[4];

    public ReportLayout(Context context) {
        super(context);
    }

    public ReportLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReportLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ReportLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Returns the current system window insets. The values should be interpreted as follows:
     *
     * [0]: Amount of system window padding that should be added to the left of the view, in order to avoid overlapping
     *      with system UI surfaces.
     * [1]: Amount of system window padding that should be added to the top of the view, in order to avoid overlapping
     *      with system UI surfaces.
     * [2]: Amount of system window padding that should be added to the right of the view, in order to avoid overlapping
     *      with system UI surfaces.
     * [3]: Not filled; stays 0.
     */
    public final int[] getInsets() {
        return insets;
    }

    /**
     * On API 20 and up the left, top and right insets are consumed here and only the bottom one
     * goes on to children. Below 20 the insets are returned untouched and nothing is recorded.
     */
    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets windowInsets) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            insets[0] = windowInsets.getSystemWindowInsetLeft();
            insets[1] = windowInsets.getSystemWindowInsetTop();
            insets[2] = windowInsets.getSystemWindowInsetRight();
            // keep left, top and right for ourselves; pass only the bottom inset on
            return super.onApplyWindowInsets(windowInsets.replaceSystemWindowInsets(0, 0, 0, windowInsets.getSystemWindowInsetBottom()));
        }
        return windowInsets;
    }

    @Override
    protected final boolean fitSystemWindows(Rect insets) {
        // Both branches call super alike; insets are only recorded on API 20 and up, so older
        // releases leave the array at zero.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            this.insets[0] = insets.left;
            this.insets[1] = insets.top;
            this.insets[2] = insets.right;
            return super.fitSystemWindows(insets);
        }
        return super.fitSystemWindows(insets);
    }

}
