package com.xiaomi.gamecenter.sdk;

/**
 * Events of an IAphPlayer: prepared, waiting for data, started (also after a pause), stopped (isPause:
 * paused, not ended), the position every 300 ms while playing, played to the end, failed.
 */
public interface OnPlayerEventListener {
    void onPrepared(IAphPlayer player);

    void onBuffering(IAphPlayer player);

    void onStarted(IAphPlayer player);

    void onStopped(IAphPlayer player, boolean isPause);

    void onProgressUpdate(IAphPlayer player, long currentPosition, long duration);

    void onCompleted(IAphPlayer player);

    void onError(IAphPlayer player, Throwable throwable);
}
