package com.xiaomi.gamecenter.sdk;

/**
 * Hears each block of PCM data the recorder reads (common.recorder.core.RecordService).
 */
public interface RecordDataListener {
    void onData(byte[] data);
}
