package com.xiaomi.gamecenter.sdk;

/**
 * Told by SystemVolumeChangeManager when the system's media volume changes.
 */
public interface OnVolumeChangeObserver {
    void onVolumeChanged(int currentVolume, int maxVolume);
}
