/*
 * Loading host for rooms that need no pre-loading: showRoomDialog does nothing and never calls the
 * listener, and isDialogShowing always reports false.
 */
package com.valletro.zalrivo.chat.room2.gameloading;

import androidx.fragment.app.FragmentActivity;

import com.xiaomi.gamecenter.sdk.LoadingResultListener;
import com.xiaomi.gamecenter.sdk.RoomDialogHost;

public class NormalRoomLoading implements RoomDialogHost {

    @Override
    public final void showRoomDialog(FragmentActivity activity, long roomId, long uid, LoadingResultListener listener) {

    }

    @Override
    public final boolean isDialogShowing() {
        return false;
    }
}
