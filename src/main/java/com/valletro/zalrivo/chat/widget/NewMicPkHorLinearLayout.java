/*
 * Arranges children in one horizontal row, the way a weighted LinearLayout does, while taking each
 * child's scale into account. In onMeasure, children without a weight take their own size, counted
 * as measured width times scaleX. The width left over is then split by weight, and each share is
 * divided by scaleX so that the scaled child fills exactly its share. Height, when not exact,
 * wraps the tallest scaled child. onLayout pins every pivot to the top-left corner and moves along
 * by the scaled widths, so drawn positions match the measured totals.
 */
package com.valletro.zalrivo.chat.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.valletro.zalrivo.chat.R;

public class NewMicPkHorLinearLayout extends ViewGroup {

    public NewMicPkHorLinearLayout(Context context) {
        super(context);
    }

    public NewMicPkHorLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewMicPkHorLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NewMicPkHorLinearLayout(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int totalWidth = 0;
        float weight = 0;
        // Without an exact width there is nothing to share, so weights are ignored, and every
        // child is measured normally.
        if (widthMode != MeasureSpec.EXACTLY) {
            measureChildren(widthMeasureSpec, heightMeasureSpec);
        } else {
            totalWidth += getPaddingLeft() + getPaddingRight();
            for (int i = 0; i < getChildCount(); i++) {
                View childAt = getChildAt(i);
                if (childAt.getVisibility() == GONE) {
                    continue;
                }
                LayoutParams lp = (LayoutParams) childAt.getLayoutParams();
                totalWidth += lp.leftMargin + lp.rightMargin;
                if (lp.weight <= 0) {
                    measureChild(childAt, widthMeasureSpec, heightMeasureSpec);
                    // Scaled width is what counts: a child measured at 100 with scaleX 0.8 adds
                    // 80. The compound assignment narrows the sum back to int.
                    totalWidth += childAt.getMeasuredWidth() * childAt.getScaleX();
                } else {
                    weight += lp.weight;

                }
            }
            // When the weights are positive but no width is left, the weighted children are not
            // measured in this pass.
            float v = width - totalWidth;
            if (weight > 0 && v > 0) {
                for (int i = 0; i < getChildCount(); i++) {
                    View childAt = getChildAt(i);

                    if (childAt.getVisibility() == GONE) {
                        continue;
                    }
                    LayoutParams lp = (LayoutParams) childAt.getLayoutParams();
                    if (lp.weight > 0) {
                        // For example, a width of 1000 with 400 already used leaves 600; weights 1
                        // and 2 get 200 and 400, and a child with scaleX 0.5 and a 200 share gets
                        // lp.width 400. lp.width keeps the value it is given here.
                        lp.width = (int) (v / weight * lp.weight / childAt.getScaleX());
                        int height = lp.height;
                        if (lp.height > 0) {
                            // For this measure only, a fixed height is divided by scaleY, and only
                            // when a fixed height was already set.
                            lp.height = (int) (lp.height / childAt.getScaleY());
                        }
                        measureChild(childAt, widthMeasureSpec, heightMeasureSpec);
                        // Restoring the original height keeps the scaleY division from building up
                        // over repeated measure passes.
                        lp.height = height;
                    }
                }
            }
        }

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // The wrapped height is the tallest scaled child plus its vertical margins, rounded up,
        // plus padding; the View default then takes this AT_MOST size.
        if(heightMode!=MeasureSpec.EXACTLY){
            int maxHeight = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View childAt = getChildAt(i);
                if (childAt.getVisibility() == GONE) {
                    continue;
                }
                LayoutParams lp = (LayoutParams) childAt.getLayoutParams();
                maxHeight = (int) Math.ceil(Math.max(maxHeight,childAt.getMeasuredHeight()*childAt.getScaleY()+lp.topMargin+lp.bottomMargin));
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight+getPaddingTop()+getPaddingBottom(),MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View childAt = getChildAt(i);
            // The pivots are set before the GONE check, on every child, so any scaling shrinks
            // toward the top-left and matches the left positions computed here.
            childAt.setPivotX(0);
            childAt.setPivotY(0);
            if (childAt.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) childAt.getLayoutParams();
            int left2 = left + lp.leftMargin;
            int top2 = getPaddingTop() + lp.topMargin;
            int right2 = left2 + childAt.getMeasuredWidth();
            childAt.layout(left2, top2, right2, top2 + childAt.getMeasuredHeight());
            // The next child starts after the drawn, scaled width rather than the measured width.
            if (childAt.getScaleX() != 1) {
                right2 = (int) (left2 + childAt.getMeasuredWidth() * childAt.getScaleX());
            }
            left = right2 + lp.rightMargin;
        }
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Any other params are rejected, so addView converts them through generateLayoutParams(p),
        // and the casts in measure and layout find this class.
        return p instanceof LayoutParams;
    }

    public static class LayoutParams extends MarginLayoutParams {

        /**
         * This comes from android:layout_weight; 0 or less means the child keeps its own measured
         * width.
         */
        public float weight;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            if (attrs != null) {
                TypedArray typedArray = c.obtainStyledAttributes(attrs, R.styleable.NewMicPkHorLinearLayout_Layout);
                weight = typedArray.getFloat(R.styleable.NewMicPkHorLinearLayout_Layout_android_layout_weight, 0);
                typedArray.recycle();
            }
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
