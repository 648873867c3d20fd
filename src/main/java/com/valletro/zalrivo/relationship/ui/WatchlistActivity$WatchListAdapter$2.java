/*
 * Click handler for one watch-list row, built with that row's user info. A cancelled account shows
 * a toast instead of navigating; otherwise the user's profile opens by uid through the router.
 */
package com.valletro.zalrivo.relationship.ui;

import android.view.View;

import com.zalrivo.model.pb.RelationC2S;
import com.valletro.zalrivo.common.base.ToastUtils;
import com.valletro.zalrivo.common.router.Router;
import com.valletro.zalrivo.relationship.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

final class WatchlistActivity$WatchListAdapter$2 implements View.OnClickListener {
    final WatchlistActivity.WatchListAdapter watchListAdapter;
    final RelationC2S.RelationUserInfo info;

    WatchlistActivity$WatchListAdapter$2(WatchlistActivity.WatchListAdapter watchListAdapter, RelationC2S.RelationUserInfo relationUserInfo) {
        this.watchListAdapter = watchListAdapter;
        this.info = relationUserInfo;
    }

    @Override
    public final void onClick(View view) {
        // Status 1 marks a cancelled account, whose profile cannot be opened
        if (this.info.getStatus() == 1) {
            ToastUtils.showToastRes(R.string.user_account_cancel_toast);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            // The early return repeats the tracking call so the click is reported on both paths.
            return;
        }
        // The clicked view's context is handed to the router along with the route path and the
        // row's uid.
        Router.openWithUid("/app/userProfile", this.info.getUid(), view.getContext());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
