/*
 * When run, starts Bluetooth SCO audio through the given AudioManager, but only while A2DP
 * Bluetooth output is reported on; otherwise it does nothing.
 */
package com.valletro.zalrivo.chat.room.view;

import android.media.AudioManager;

import com.valletro.zalrivo.common.utils.LogInfo;

final class BluetoothScoRunnable implements Runnable {
    private final RoomActivity2 roomActivity;
    private final AudioManager audioManager;

    BluetoothScoRunnable(RoomActivity2 activity, AudioManager audioManager) {
        this.roomActivity = activity;
        this.audioManager = audioManager;
    }

    @Override
    public final void run() {
        // The A2DP state is read when run, not when the object is built, so the decision uses the
        // state at execution time.
        if (audioManager.isBluetoothA2dpOn()) {
            LogInfo.logWithTag(roomActivity.mLogTag, "mAudioManager.isBluetoothA2dpOn() " +
                    "delay");
            audioManager.startBluetoothSco();
        }
    }
}
