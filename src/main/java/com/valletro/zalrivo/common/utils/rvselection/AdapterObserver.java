/*
 * Sends each structural change of the adapter (the whole data set, inserts, removals and moves) to
 * the tracker's onDataChanged, and ignores the positions and counts.
 */
package com.valletro.zalrivo.common.utils.rvselection;

import androidx.recyclerview.widget.RecyclerView;

/** Checks the selection again whenever the adapter's items change (a row's own rebind excepted). */
final class AdapterObserver extends RecyclerView.AdapterDataObserver {

    private final DefaultSelectionTracker<?> tracker;

    AdapterObserver(DefaultSelectionTracker<?> tracker) {
        this.tracker = tracker;
    }

    /**
     * onItemRangeChanged keeps the base class's empty handling, so rebinds through
     * notifyItemChanged, including those with the selection payload, do not come back to the
     * tracker.
     */
    @Override
    public void onChanged() {
        tracker.onDataChanged();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        tracker.onDataChanged();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        tracker.onDataChanged();
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        tracker.onDataChanged();
    }
}
