package com.xiaomi.gamecenter.sdk;

/**
 * Hears the spectrum of each block the recorder reads: FFT magnitudes, 0..127 each.
 */
public interface RecordFftDataListener {
    void onFftData(byte[] data);
}
