/*
 * Lays out microphone seats as one top child centred on its own row, with the rest in rows of
 * `column` equal cells below it. Sizing runs only when the width spec is EXACTLY: onMeasure writes
 * each child's width into its LayoutParams, adds up the row heights plus itemMargin gaps, and
 * forces the result as an exact height. onLayout repeats the same row breaks with the same i %
 * column test, so the two methods must stay in step.
 */
package com.valletro.zalrivo.chat.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.valletro.zalrivo.chat.R;

public class NewMicGridLayout extends ViewGroup {

    /**
     * column must be non-zero, since it divides and takes a modulo in both passes; the XML
     * attribute ng_column or setColumn can override it. itemMargin is the vertical gap after each
     * row.
     */
    private int column     = 4;
    private int itemMargin = 0;

    public NewMicGridLayout(Context context) {
        this(context, null);
    }

    public NewMicGridLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewMicGridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if(attrs!=null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                    R.styleable.NewMicGridLayout);
            column =
                    typedArray.getInteger(R.styleable.NewMicGridLayout_ng_column, column);
            itemMargin =
                    typedArray.getDimensionPixelOffset(R.styleable.NewMicGridLayout_ng_marginItem, itemMargin);
            typedArray.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Otherwise the View default runs, and the children are not measured at all.
        if (getChildCount() > 0 && widthMode == MeasureSpec.EXACTLY) {
            int totalTop = 0;
            int maxHeight = getPaddingTop()+getPaddingBottom();
            for (int i = 0; i < getChildCount(); i++) {
                View view = getChildAt(i);
                if (i == 0) {
                    LayoutParams topLayoutParams = (LayoutParams) view.getLayoutParams();
                    // The top child's width is the smaller of the full spec width and the
                    // view_dimen_450 size, and it is written into its LayoutParams on every pass.
                    topLayoutParams.width = Math.min(width,
                            getResources().getDimensionPixelOffset(R.dimen.view_dimen_450));
                    measureChild(view, widthMeasureSpec, heightMeasureSpec);
                    totalTop = view.getMeasuredHeight();
                    maxHeight+=totalTop+itemMargin;
                    totalTop = 0;
                } else {
                    LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
                    // For example, a width of 1000 with 4 columns gives each cell 250; padding is
                    // not subtracted first. Every child must carry this class's LayoutParams, or
                    // the cast above throws.
                    layoutParams.width = width/column;
                    measureChild(view, widthMeasureSpec, heightMeasureSpec);
                    totalTop = Math.max(totalTop, view.getMeasuredHeight());
                    // Child indices start at 1 below the top seat, so i % column == 0 marks the
                    // last cell of a row; a partial last row adds its height after the loop.
                    if(i%column==0){
                        maxHeight+=totalTop+itemMargin;
                        totalTop = 0;
                    }
                }
            }
            // For example, with 7 children and 4 columns, children 1 to 4 close a row at i = 4,
            // and the row of children 5 and 6 is added here.
            maxHeight += totalTop;
            // The parent's height mode is ignored, and the computed total becomes the exact
            // height.
            int exactHeight = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, exactHeight);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int horEnd = 0;
        int top2 = getPaddingTop();
        if (getChildCount() > 0) {
            for (int i = 0; i < getChildCount(); i++) {
                View view = getChildAt(i);
                if (i == 0) {
                    horEnd = getPaddingLeft();
                    int centerX =
                            (getMeasuredWidth() - getPaddingLeft() - getPaddingRight()) / 2 + getPaddingLeft();
                    //把第一个居中
                    horEnd = centerX - view.getMeasuredWidth() / 2;
                    view.layout(horEnd, top2, centerX + view.getMeasuredWidth() / 2,
                            top2 + view.getMeasuredHeight());
                    horEnd = getPaddingLeft();
                    top2 += view.getMeasuredHeight() + itemMargin;
                } else {
                    view.layout(horEnd, top2, horEnd + view.getMeasuredWidth(),
                            top2 + view.getMeasuredHeight());
                    horEnd += view.getMeasuredWidth();
                    // The next row moves down by the height of the child that closes the row, not
                    // by the tallest child in it.
                    if(i%column==0){
                        horEnd = getPaddingLeft();
                        top2 += view.getMeasuredHeight() + itemMargin;
                    }
                }
            }
        }
    }

    /**
     * requestLayout reruns both passes, so the new column count applies to the row breaks and the
     * cell widths.
     */
    public void setColumn(int column) {
        this.column = column;
        requestLayout();
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    public static class LayoutParams extends MarginLayoutParams {

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
