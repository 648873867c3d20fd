// Stand-in for the RecyclerViewDivider library (com.zyyoona7:itemdecoration, not served): a divider
// below each item of a vertical list.
package com.zyyoona7.itemdecoration.provider;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class LinearItemDecoration extends BaseItemDecoration {
    private final int[] hiddenViewTypes;
    private final boolean hideLast;
    private final int marginStart;

    LinearItemDecoration(Builder builder) {
        super(builder);
        hiddenViewTypes = builder.hiddenViewTypes;
        hideLast = builder.hideLast;
        marginStart = builder.marginStart;
    }

    private boolean hasDivider(View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        if (position == RecyclerView.NO_POSITION || adapter == null) {
            return false;
        }
        if (hideLast && position == adapter.getItemCount() - 1) {
            return false;
        }
        int type = adapter.getItemViewType(position);
        for (int hidden : hiddenViewTypes) {
            if (hidden == type) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, hasDivider(view, parent) ? size : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (paint == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (hasDivider(child, parent)) {
                int top = child.getBottom();
                c.drawRect(parent.getPaddingLeft() + marginStart, top,
                        parent.getWidth() - parent.getPaddingRight(), top + size, paint);
            }
        }
    }

    public static class Builder extends BaseBuilder<Builder> {
        int[] hiddenViewTypes = new int[0];
        boolean hideLast;
        int marginStart;

        /** Item view types that get no divider. */
        public Builder a(int... viewTypes) {
            hiddenViewTypes = viewTypes;
            return this;
        }

        /** No divider after the last item. */
        public Builder b() {
            hideLast = true;
            return this;
        }

        public Builder c(int marginStart) {
            this.marginStart = marginStart;
            return this;
        }

        public LinearItemDecoration c() {
            return new LinearItemDecoration(this);
        }
    }
}
