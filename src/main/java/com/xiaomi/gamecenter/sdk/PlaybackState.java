package com.xiaomi.gamecenter.sdk;

/**
 * Whether one of the app's players is playing now (AphBasePlayer sets it as playback starts and stops).
 */
public final class PlaybackState {
    private static volatile boolean playing;

    private PlaybackState() {
    }

    public static void setPlaying(boolean isPlaying) {
        playing = isPlaying;
    }
}
