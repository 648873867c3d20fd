/*
 * Handler for the confirm button of the unfollow popup, built with the uid of the user to
 * unfollow. It logs the click under the shared event id, dismisses the popup and asks the
 * activity's view model to cancel the follow.
 */
package com.valletro.zalrivo.relationship.ui;

import android.view.View;

import com.valletro.zalrivo.common.widget.AppPopupWindow;
import com.valletro.zalrivo.event.AppEventTrack;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;

final class WatchlistActivity$WatchListAdapter$4 implements View.OnClickListener {
    final WatchlistActivity.WatchListAdapter watchListAdapter;
    final AppPopupWindow window;
    final long uid;

    WatchlistActivity$WatchListAdapter$4(WatchlistActivity.WatchListAdapter watchListAdapter, AppPopupWindow appPopupWindow, long uid) {
        this.watchListAdapter = watchListAdapter;
        this.window = appPopupWindow;
        this.uid = uid;
    }

    @Override
    public final void onClick(View view) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("element_name", "确定");
        AppEventTrack.getSharedInstance().trackClick("5.21.1.1.78", hashMap);
        this.window.dismiss();
        // cancelWatch gets the target's uid first and the activity's uid second; this handler does
        // not change the adapter's rows itself.
        this.watchListAdapter.watchlistActivity.viewModel.cancelWatch(this.uid, this.watchListAdapter.watchlistActivity.uid);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
