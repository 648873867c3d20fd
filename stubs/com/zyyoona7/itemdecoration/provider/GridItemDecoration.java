// Stand-in for the RecyclerViewDivider library (com.zyyoona7:itemdecoration, not served): equal
// spacing between the cells of a grid (GridLayoutManager).
package com.zyyoona7.itemdecoration.provider;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridItemDecoration extends BaseItemDecoration {
    private final boolean hideAround;

    GridItemDecoration(Builder builder) {
        super(builder);
        hideAround = builder.d;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            outRect.setEmpty();
            return;
        }
        int spans = 1;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            spans = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        }
        int column = position % spans;
        // each column gets the same share of the spacing between columns
        outRect.left = column * size / spans;
        outRect.right = size - (column + 1) * size / spans;
        outRect.top = position < spans ? 0 : size;
        outRect.bottom = 0;
        if (!hideAround) {
            outRect.left = size - column * size / spans;
            outRect.right = (column + 1) * size / spans;
            if (position < spans) {
                outRect.top = size;
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (paint == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size, paint);
        }
    }

    public static class Builder extends BaseBuilder<Builder> {
        /** No spacing around the outer edge of the grid. */
        public boolean d;

        public GridItemDecoration b() {
            return new GridItemDecoration(this);
        }
    }
}
