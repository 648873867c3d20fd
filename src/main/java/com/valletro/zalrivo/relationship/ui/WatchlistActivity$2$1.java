/*
 * Click handler for the retry view's refresh button: it calls the activity's refresh through the
 * enclosing listener, then reports the click to the Sensors Data auto-track helper.
 */
package com.valletro.zalrivo.relationship.ui;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

final class WatchlistActivity$2$1 implements View.OnClickListener {
    final WatchlistActivity$2 parent;

    WatchlistActivity$2$1(WatchlistActivity$2 parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(View view) {
        this.parent.watchlistActivity.refresh();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
