/*
 * A FrameLayout that measures with one of its two size specs in both directions, which makes it
 * square when that spec is exact. The orientation value picks which spec drives: it comes from the
 * android:orientation attribute or from setOrientation, and changing it lays the view out again.
 */
package com.valletro.common.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.valletro.common.R;

public class SquareFrameLayout extends FrameLayout {

    public SquareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SquareFrameLayout);
            // The default of 0 applies when the attribute is absent.
            this.attrOrientation = typedArray.getInteger(R.styleable.SquareFrameLayout_android_orientation, 0);
            typedArray.recycle();
        }
        this.orientation = this.attrOrientation;
    }

    public int attrOrientation;
    public int orientation;

    public final int getOrientation() {
        return this.orientation;
    }

    @Override
    public void onMeasure(final int measureSpec, final int n2) {
        // With 0, the width spec is used for both sides, so height follows width. Any other value
        // makes width follow height.
        if (this.orientation == 0) {
            super.onMeasure(measureSpec, measureSpec);
        } else {
            super.onMeasure(n2, n2);
        }
    }

    public final void setOrientation(final int orientation) {
        if (this.orientation == orientation) {
            return;
        }
        this.orientation = orientation;
        this.attrOrientation = orientation;
        this.requestLayout();
        this.invalidate();
    }


}
