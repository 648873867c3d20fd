/*
 * Spaces items in a linear RecyclerView list so the gaps are even. On the scroll axis each item
 * gets spacing after it, and the item at position 0 also gets spacing before it. For example, with
 * spacing 8 a horizontal list has 8 at its left edge, 8 between each pair of items and 8 after the
 * last item.
 */
package com.valletro.zalrivo.imagepickerext.ui.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class MediaLinearInset extends RecyclerView.ItemDecoration {

    private int spacing = 0;

    public MediaLinearInset(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Grid and staggered layout managers are not LinearLayoutManager subclasses, so their
        // items keep zero offsets.
        if (!(parent.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }

        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        int position = layoutManager.getPosition(view);
        if(layoutManager.getOrientation() == RecyclerView.HORIZONTAL) {
            if (position == 0) {
                outRect.left = spacing;
            }
            outRect.right = spacing;
        } else {
            if (position == 0) {
                outRect.top = spacing;
            }

            outRect.bottom = spacing;
        }
    }
}
