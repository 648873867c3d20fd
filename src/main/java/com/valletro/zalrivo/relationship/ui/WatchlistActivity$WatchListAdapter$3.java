/*
 * Handler for the cancel button of the unfollow confirmation popup. It logs a click under the same
 * event id as the confirm button, told apart only by the element_name value, then dismisses the
 * popup.
 */
package com.valletro.zalrivo.relationship.ui;

import android.view.View;

import com.valletro.zalrivo.common.widget.AppPopupWindow;
import com.valletro.zalrivo.event.AppEventTrack;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;

final class WatchlistActivity$WatchListAdapter$3 implements View.OnClickListener {
    final WatchlistActivity.WatchListAdapter watchListAdapter;
    final AppPopupWindow window;

    WatchlistActivity$WatchListAdapter$3(WatchlistActivity.WatchListAdapter watchListAdapter, AppPopupWindow appPopupWindow) {
        this.watchListAdapter = watchListAdapter;
        this.window = appPopupWindow;
    }

    @Override
    public final void onClick(View view) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("element_name", "取消");
        AppEventTrack.getSharedInstance().trackClick("5.21.1.1.78", hashMap);
        // No view model call follows the dismissal, so the follow state of the row stays as it
        // was.
        this.window.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
