// Stand-in for the RecyclerViewDivider library (com.zyyoona7:itemdecoration, not served): the common
// part of its decorations and builders (a() spacing only, a(int) colour, b(int) size).
package com.zyyoona7.itemdecoration.provider;

import android.graphics.Paint;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseItemDecoration extends RecyclerView.ItemDecoration {
    protected final int size;
    protected final Paint paint;

    protected BaseItemDecoration(BaseBuilder<?> builder) {
        size = builder.size;
        if (builder.space) {
            paint = null;
        } else {
            paint = new Paint();
            paint.setColor(builder.color);
        }
    }

    /** Adds this decoration to the list, once. */
    public void a(RecyclerView recyclerView) {
        recyclerView.removeItemDecoration(this);
        recyclerView.addItemDecoration(this);
    }

    @SuppressWarnings("unchecked")
    public abstract static class BaseBuilder<B extends BaseBuilder<B>> {
        int size = 1;
        int color = 0xFFEEEEEE;
        boolean space;

        /** Spacing only: nothing is drawn. */
        public B a() {
            space = true;
            return (B) this;
        }

        public B a(int color) {
            this.color = color;
            return (B) this;
        }

        public B b(int size) {
            this.size = size;
            return (B) this;
        }
    }
}
