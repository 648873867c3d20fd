package com.xiaomi.gamecenter.sdk;

/**
 * Playback states of a player as a screen shows them: loading, prepared, playing, paused (playWhenReady:
 * whether it will go on by itself once loaded), the position while playing, played to the end, failed.
 */
public interface PlayStatusListener {
    void onPreparing(IAphPlayer player);

    void onPrepared(IAphPlayer player);

    void onPlaying(IAphPlayer player);

    void onPause(IAphPlayer player, boolean playWhenReady);

    void onProgress(IAphPlayer player, long position, long duration);

    void onComplete(IAphPlayer player);

    void onError(IAphPlayer player, Throwable throwable);
}
