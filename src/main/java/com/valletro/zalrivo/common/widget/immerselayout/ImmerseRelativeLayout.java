/*
 * A RelativeLayout that pushes its children below a status bar drawn over it, by adding the bar's
 * height to its top padding at construction.
 */
package com.valletro.zalrivo.common.widget.immerselayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** A RelativeLayout drawn under the status bar, its content moved down by the bar's height. */
public class ImmerseRelativeLayout extends RelativeLayout {

    public ImmerseRelativeLayout(Context context) {
        this(context, null);
    }

    public ImmerseRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImmerseRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Each shorter constructor ends up here, so the extra height is applied only once.
     */
    public ImmerseRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // The bar height is added on top of any top padding from XML, so 12 px plus a 63 px bar
        // gives 75 px. A system with no known height adds 0.
        setPadding(getPaddingLeft(), getPaddingTop() + StatusBarUtils.getStatusBarHeight(), getPaddingRight(), getPaddingBottom());
    }
}
