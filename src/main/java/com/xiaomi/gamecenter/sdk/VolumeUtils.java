/*
 * Each getter looks up the AudioManager again on every call and reads the music stream, so
 * getCurrentVolume gives a step index no higher than getMaxVolume, not a percentage.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;
import android.media.AudioManager;

import com.valletro.zalrivo.common.utils.AppContextProvider;

/**
 * The system's media (music stream) volume: the current and the highest step.
 */
public final class VolumeUtils {
    private VolumeUtils() {
    }

    private static AudioManager audioManager() {
        return (AudioManager) AppContextProvider.getContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public static int getCurrentVolume() {
        return audioManager().getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public static int getMaxVolume() {
        return audioManager().getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }
}
