/*
 * Draws a solid divider after each visible RecyclerView child and reserves matching space for it.
 * getItemOffsets adds size pixels below each item when orientation is 1, or to its right
 * otherwise. onDraw then paints a rectangle of that thickness into the gap, starting at the
 * child's outer margin edge.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class DividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Divider thickness in pixels; stays 1 unless the constructor gets a positive size.
     */
    private int size = 1;
    /**
     * Reused for every rectangle drawn, so onDraw allocates nothing per child.
     */
    private Rect bounds = new Rect(0, 0, 0, 0);
    private Paint paint = new Paint();
    private int orientation = 1;

    private DividerItemDecoration(int i, int color, int size) {
        // Zero or negative sizes keep the default of 1.
        if (size > 0) {
            this.size = size;
        }
        this.paint.setColor(color);
    }

    public static DividerItemDecoration create(Context context, int i, int size) {
        return new DividerItemDecoration(1, -2565928, size);
    }

    @Override
    public final void onDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        super.onDraw(canvas, recyclerView, state);
        if (this.orientation == 1) {
            int paddingLeft = recyclerView.getPaddingLeft();
            // Right limit excludes right padding, so the line spans only the content width.
            int width = recyclerView.getWidth() - recyclerView.getPaddingRight();
            int childCount = recyclerView.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = recyclerView.getChildAt(i);
                // Adding bottomMargin places the line inside the offset reserved by
                // getItemOffsets; e.g. bottom 100, margin 8, size 1 gives y 108 to 109.
                int bottom = childAt.getBottom() + ((RecyclerView.LayoutParams) childAt.getLayoutParams()).bottomMargin;
                this.bounds.set(paddingLeft, bottom, width, this.size + bottom);
                canvas.drawRect(this.bounds, this.paint);
            }
            return;
        }
        int paddingTop = recyclerView.getPaddingTop();
        int height = recyclerView.getHeight() - recyclerView.getPaddingBottom();
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = recyclerView.getChildAt(i);
            int right = childAt.getRight() + ((RecyclerView.LayoutParams) childAt.getLayoutParams()).rightMargin;
            this.bounds.set(right, paddingTop, this.size + right, height);
            canvas.drawRect(this.bounds, this.paint);
        }
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        super.getItemOffsets(rect, view, recyclerView, state);
        if (this.orientation == 1) {
            // Every item, the last included, gets the gap below it.
            rect.set(0, 0, 0, this.size);
        } else {
            rect.set(0, 0, this.size, 0);
        }
    }
}
