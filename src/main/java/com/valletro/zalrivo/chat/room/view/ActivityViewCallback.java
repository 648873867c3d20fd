/*
 * Forwards activity-view load events to the room screen. A load that starts shows the screen's
 * loading indicator and a finished load hides it. A failed open hides it, logs the error text and
 * shows a network toast.
 */
package com.valletro.zalrivo.chat.room.view;

import com.valletro.zalrivo.chat.room.view.floatView.ActivityView;
import com.valletro.zalrivo.common.base.ToastUtils;
import com.valletro.zalrivo.common.utils.LogInfo;

final class ActivityViewCallback implements ActivityView.ActivityViewListener{
    private final RoomActivity2 roomActivity;

    ActivityViewCallback(RoomActivity2 roomActivity) {
        this.roomActivity = roomActivity;
    }

    @Override
    public final void onActivityLoading() {
        roomActivity.showLoading();
    }

    @Override
    public final void onActivityLoaded() {
        roomActivity.hideLoading();
    }

    @Override
    public final void onActivityOpenFailed(String errorMsg) {
        // Failure must hide the indicator too, or it would stay visible behind the error toast.
        roomActivity.hideLoading();
        LogInfo.log("打开活动失败 " + errorMsg);
        ToastUtils.showToast("打开活动失败，请检查您的网络");
    }
}
