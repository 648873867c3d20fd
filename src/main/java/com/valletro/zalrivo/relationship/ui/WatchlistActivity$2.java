/*
 * Sets up the watch list's loading-and-retry views. The retry view's refresh button gets a handler
 * that reloads the activity, and the empty view shows the watch-list-empty text with the
 * empty-fans image.
 */
package com.valletro.zalrivo.relationship.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valletro.zalrivo.relationship.R;

import xiaomi.publicview.loadingandretry.OnLoadingAndRetryListener;

final class WatchlistActivity$2 extends OnLoadingAndRetryListener {
    final WatchlistActivity watchlistActivity;

    WatchlistActivity$2(WatchlistActivity watchlistActivity) {
        this.watchlistActivity = watchlistActivity;
    }

    @Override
    public final void setupRetryView(View view) {
        view.findViewById(R.id.refresh_btn).setOnClickListener(new WatchlistActivity$2$1(this));
    }

    @Override
    public final void setupEmptyView(View view) {
        // The base setup runs first, so the text and image set below are applied over whatever it
        // sets.
        super.setupEmptyView(view);
        ((TextView) view.findViewById(R.id.data_null_tip)).setText(R.string.watch_list_null);
        ((ImageView) view.findViewById(R.id.data_null_iv)).setImageResource(R.drawable.ic_empty_fans);
    }
}
