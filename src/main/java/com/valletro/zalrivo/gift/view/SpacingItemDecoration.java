/*
 * Adds a fixed gap after each item by setting only the right offset to spacing pixels; example:
 * spacing 8 gives every item 8 px on its right and none elsewhere.
 */
package com.valletro.zalrivo.gift.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    final int spacing;
    final GiftPopWindow window;

    public SpacingItemDecoration(GiftPopWindow window, int spacing) {
        this.window = window;
        this.spacing = spacing;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, this.spacing, 0);
    }
}
