package com.xiaomi.gamecenter.sdk;

/**
 * The download outcome under the second name DownloadManager takes it by (download to a given path).
 */
public interface DownloadCallback2 extends DownloadCallback {
}
