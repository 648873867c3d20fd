package com.valletro.zalrivo.common.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * A vertical list that grows with its items up to maxVisibleCount of them; past that the list keeps
 * that height and the rest scrolls (the new-order cards float over the screen three at most).
 */
public class OffsetLinearLayoutManager extends LinearLayoutManager {

    private final int maxVisibleCount;

    public OffsetLinearLayoutManager(Context context, int maxVisibleCount) {
        super(context, VERTICAL, false);
        this.maxVisibleCount = maxVisibleCount;
    }

    @Override
    public void setMeasuredDimension(Rect childrenBounds, int widthSpec, int heightSpec) {
        if (getChildCount() > maxVisibleCount && maxVisibleCount > 0) {
            View last = getChildAt(maxVisibleCount - 1);
            childrenBounds.bottom = getDecoratedBottom(last);
        }
        super.setMeasuredDimension(childrenBounds, widthSpec, heightSpec);
    }
}
