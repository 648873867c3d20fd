package com.xiaomi.gamecenter.sdk;

/**
 * An audio player of the app (AphBasePlayer and its players): the source it plays (the path or
 * address given to play), where it is in it and how long that is, in milliseconds.
 */
public interface IAphPlayer {
    String getDataSource();

    long getCurrentPosition();

    long getDuration();
}
