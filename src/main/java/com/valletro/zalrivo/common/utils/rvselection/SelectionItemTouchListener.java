/*
 * Turns single taps on RecyclerView items into tracker.onItemClick calls with the tapped adapter
 * position, using a GestureDetector that is fed from the intercept hook.
 */
package com.valletro.zalrivo.common.utils.rvselection;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class SelectionItemTouchListener
        implements RecyclerView.OnItemTouchListener {
    private final GestureDetector
            gestureDetector;
    private SelectionTracker tracker;

    public SelectionItemTouchListener(
            RecyclerView recyclerView, SelectionTracker cTracker) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter(cTracker, "cTracker");
        tracker = cTracker;

        gestureDetector =
                new GestureDetector(recyclerView.getContext(),
                        new SingleTapListener());
    }

    @Override
    public final boolean onInterceptTouchEvent(
            RecyclerView rv, MotionEvent e) {
        Intrinsics.checkNotNullParameter(rv, "rv");
        Intrinsics.checkNotNullParameter(e, "e");
        View
                view = rv.findChildViewUnder(e.getX(), e.getY());

        // The detector only sees events while a child is under the touch point, and it returns
        // true on the up event of a single tap because SingleTapListener returns true there.
        // getChildAdapterPosition can return RecyclerView.NO_POSITION, which is passed to the
        // tracker unchanged.
        if ((view != null) && (gestureDetector.onTouchEvent(e))) {
            tracker.onItemClick(rv.getChildAdapterPosition(view));
        }

        // Returning false never claims the gesture, so the RecyclerView keeps scrolling and item
        // views keep their own click handling.
        return false;
    }

    @Override
    public final void onTouchEvent(RecyclerView rv, MotionEvent e) {
        Intrinsics.checkNotNullParameter(rv, "rv");
        Intrinsics.checkNotNullParameter(e, "e");
    }

    @Override
    public final void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
