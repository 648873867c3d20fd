package com.xiaomi.gamecenter.sdk;

/**
 * An audio player of the app (AphBasePlayer and its players): where it is in the current source
 * and how long that is, in milliseconds.
 */
public interface IAphPlayer {
    long getCurrentPosition();

    long getDuration();
}
