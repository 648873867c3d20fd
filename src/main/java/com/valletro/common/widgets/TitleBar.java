/*
 * A ConstraintLayout bar whose height is always forced to contentHeight. When transparentStatusBar
 * is set, it also adds the status bar height and a top padding of the same size, so its content
 * sits below the status bar. Both values come from attributes. Layout previews skip the status bar
 * handling.
 */
package com.valletro.common.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.valletro.zalrivo.common.base.ToastUtils;

import com.valletro.common.R;

public final class TitleBar extends ConstraintLayout {
    public int contentHeight;
    public boolean transparentStatusBar;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
            this.transparentStatusBar = typedArray.getBoolean(R.styleable.TitleBar_tb_transparentStatusBar, false);
            // Without attributes, contentHeight stays 0 and the bar measures to zero height.
            this.contentHeight = typedArray.getDimensionPixelOffset(R.styleable.TitleBar_tb_contentHeight, ToastUtils.dimenPx(R.dimen.view_dimen_192));
            typedArray.recycle();
        }
        if (!this.isInEditMode() && this.transparentStatusBar) {
            // Bottom padding is reset to 0, and the top padding matches the extra height added in
            // onMeasure.
            this.setPadding(this.getPaddingStart(), ToastUtils.statusBarHeight(), this.getPaddingEnd(), 0);
        }
    }

    @Override
    public void onMeasure(final int n, final int n2) {
        // In edit mode the parent's specs are used as they are, so no status bar height is
        // queried.
        if (this.isInEditMode()) {
            super.onMeasure(n, n2);
            return;
        }
        int measureSpec;
        if (this.transparentStatusBar) {
            // The parent's height spec is ignored, and the height is always exact.
            measureSpec = MeasureSpec.makeMeasureSpec(this.contentHeight + ToastUtils.statusBarHeight(), MeasureSpec.EXACTLY);
        }
        else {
            measureSpec = MeasureSpec.makeMeasureSpec(this.contentHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(n, measureSpec);
    }


}
