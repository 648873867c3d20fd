package com.xiaomi.gamecenter.sdk;

/**
 * Hears the finished recording's file (the recorder's name for a FileCallback).
 */
public interface RecordResultListener extends FileCallback {
}
