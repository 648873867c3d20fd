/*
 * Counterpart of the unfollow observer: each uid it receives is marked as followed in the adapter,
 * skipped when the uid is null or the adapter is unset.
 */
package com.valletro.zalrivo.relationship.ui;

import androidx.lifecycle.Observer;

final class WatchlistActivity$4 implements Observer {
    final WatchlistActivity watchlistActivity;

    WatchlistActivity$4(WatchlistActivity watchlistActivity) {
        this.watchlistActivity = watchlistActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        Long uid = (Long) obj;
        if (uid != null && this.watchlistActivity.adapter != null) {
            this.watchlistActivity.adapter.updateAttention(uid, true);
        }
    }
}
