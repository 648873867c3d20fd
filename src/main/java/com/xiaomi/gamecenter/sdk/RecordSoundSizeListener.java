package com.xiaomi.gamecenter.sdk;

/**
 * Hears the loudness of each block the recorder reads, in dB (the recorder's name for an
 * IntResultCallback).
 */
public interface RecordSoundSizeListener extends IntResultCallback {
}
