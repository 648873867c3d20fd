/*
 * Opens a room dialog for an activity, reporting the outcome to a LoadingResultListener;
 * isDialogShowing tells whether one is shown.
 */
package com.xiaomi.gamecenter.sdk;

import androidx.fragment.app.FragmentActivity;

public interface RoomDialogHost {
    boolean isDialogShowing();
    void showRoomDialog(FragmentActivity activity, long targetId, long url, LoadingResultListener listener);
}
