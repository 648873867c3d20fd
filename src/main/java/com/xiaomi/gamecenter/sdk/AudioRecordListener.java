package com.xiaomi.gamecenter.sdk;

/**
 * Hears the recording and playback of CustomAudioManager: a finished recording hands on the file's
 * path and its length in milliseconds.
 */
public interface AudioRecordListener extends AudioPlayListener {
    void onEndingRecord();

    void onRecordInitializationSucceed();

    void onAudioCoderInitializationFailed();

    void onRecordInitializationCancelled();

    void onRecordInitializationFailed();

    void onRecordFailed();

    void onRecordStart();

    void onRecordFinished(String path, long length);
}
