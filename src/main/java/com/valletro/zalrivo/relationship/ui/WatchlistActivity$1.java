/*
 * Scroll listener for the watch list that asks for the next page whenever the list sits at its
 * bottom and the activity's hasMore flag is set. It reads the activity's uid, offset and limit and
 * passes them to the view model's loadWatchList.
 */
package com.valletro.zalrivo.relationship.ui;

import androidx.recyclerview.widget.RecyclerView;

final class WatchlistActivity$1 extends RecyclerView.OnScrollListener {
    final WatchlistActivity watchlistActivity;

    WatchlistActivity$1(WatchlistActivity watchlistActivity) {
        this.watchlistActivity = watchlistActivity;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Load the next page once the list is scrolled to its end and more data is available
        if (WatchlistActivity.isSlideToBottom(recyclerView) && this.watchlistActivity.hasMore) {
            // Offset and limit are read from the activity each time this fires and are not changed
            // here.
            this.watchlistActivity.viewModel.loadWatchList(this.watchlistActivity.uid, this.watchlistActivity.offset, this.watchlistActivity.limit);
        }
    }
}
