/*
 * Pages a PagerGridLayoutManager list one whole page at a time. attachToRecyclerView keeps the
 * list so that onFling can reach its layout manager. onFling chooses the target page from the sign
 * of the fling velocity and the current page's offset, then scrolls there itself. When a drag ends
 * without a fling, the base class calls findSnapView and then calculateDistanceToFinalSnap, which
 * settle on the current page index. findTargetSnapPosition returns NO_POSITION, so paging is never
 * done by adapter position.
 */
package com.valletro.zalrivo.common.widget.gift;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

/**
 * Settles a {@link PagerGridLayoutManager} list on a whole page: a fling moves one page in its
 * direction, a drag settles on the nearest page.
 */
public class PagerGridSnapHelper extends SnapHelper {

    /**
     * Set in attachToRecyclerView and null until then, or after detaching with null; in that case
     * onFling declines the fling.
     */
    private RecyclerView recyclerView;

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) throws IllegalStateException {
        // Stored before the base call, since the base registers this helper as the fling listener
        // and onFling reads this field.
        this.recyclerView = recyclerView;
        super.attachToRecyclerView(recyclerView);
    }

    @Override
    public boolean onFling(int velocityX, int velocityY) {
        RecyclerView.LayoutManager layoutManager = recyclerView != null ? recyclerView.getLayoutManager() : null;
        // With no list, or any other layout manager, this returns false so the RecyclerView
        // carries out its normal fling.
        if (!(layoutManager instanceof PagerGridLayoutManager)) {
            return false;
        }
        PagerGridLayoutManager pager = (PagerGridLayoutManager) layoutManager;
        int velocity = pager.canScrollHorizontally() ? velocityX : velocityY;
        int current = pager.getCurrentPageIndex();
        int offset = pager.distanceToPage(current);
        // Worked example with current page 2: a velocity of 800 and an offset of 0 gives page 3,
        // while an offset of 40 stays on page 2. A velocity of -800 with an offset of -30 stays on
        // page 2, and with an offset of 0 gives page 1. A velocity of 0 takes the backward branch.
        int page = velocity > 0 ? (offset > 0 ? current : current + 1) : (offset < 0 ? current : current - 1);
        int distance = pager.distanceToPage(page);
        // Only the axis the manager scrolls gets the distance. Returning true tells the
        // RecyclerView that the fling has been handled.
        recyclerView.smoothScrollBy(pager.canScrollHorizontally() ? distance : 0, pager.canScrollHorizontally() ? 0 : distance);
        return true;
    }

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        PagerGridLayoutManager pager = (PagerGridLayoutManager) layoutManager;
        // A settling drag always goes to the current page index, whichever way the drag ran.
        int distance = pager.distanceToPage(pager.getCurrentPageIndex());
        return pager.canScrollHorizontally() ? new int[]{distance, 0} : new int[]{0, distance};
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        // The first child only serves as a non-null view, so that the base class goes on to
        // calculateDistanceToFinalSnap, which ignores it. An empty list returns null, and then no
        // snap happens.
        return layoutManager.getChildCount() > 0 ? layoutManager.getChildAt(0) : null;
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        // onFling does its own paging, so no adapter position is chosen here.
        return RecyclerView.NO_POSITION;
    }
}
