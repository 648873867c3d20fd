/*
 * Relays discovery-view load events to the room screen. A load that starts shows its loading
 * indicator and completion hides it. An open failure hides it, logs the error message and shows a
 * network toast.
 */
package com.valletro.zalrivo.chat.room.view;

import com.valletro.zalrivo.chat.room.view.floatView.DiscoveryView;
import com.valletro.zalrivo.common.base.ToastUtils;
import com.valletro.zalrivo.common.utils.LogInfo;

final class DiscoveryViewCallback implements DiscoveryView.DiscoveryViewListener{
    private final RoomActivity2 roomActivity;

    DiscoveryViewCallback(RoomActivity2 roomActivity) {
        this.roomActivity = roomActivity;
    }

    @Override
    public final void onDiscoveryLoading() {
        roomActivity.showLoading();
    }

    @Override
    public final void onDiscoveryLoaded() {
        roomActivity.hideLoading();
    }

    @Override
    public final void onDiscoveryOpenFailed(String errorMsg) {
        // Hiding first keeps the indicator from staying up after the failure toast appears.
        roomActivity.hideLoading();
        LogInfo.log("打开星球探索失败 " + errorMsg);
        ToastUtils.showToast("打开星球探索失败，请检查您的网络");
    }
}
