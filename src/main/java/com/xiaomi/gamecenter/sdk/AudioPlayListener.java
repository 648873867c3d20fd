package com.xiaomi.gamecenter.sdk;

/**
 * Hears the playback of CustomAudioManager: begin and end of a clip (finish is false when it
 * could not be played). The other steps are heard only by the listeners that want them.
 */
public interface AudioPlayListener {
    default void onPrepare() {
    }

    void onPlayBegin(String url);

    default void onPlayProgress(String url, long duration) {
    }

    void onPlayEnd(String url, boolean finish);

    default void onPlayPause() {
    }

    default void onPlayResume() {
    }

    default void onPlayStop() {
    }

    default void onPlayError() {
    }

    default void onRecordBegin() {
    }

    default void onRecordEnd() {
    }
}
