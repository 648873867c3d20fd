package com.xiaomi.gamecenter.sdk;

/**
 * The outcome of a file download (DownloadManager): the local path, or that it failed.
 */
public interface DownloadCallback {
    void onSuccess(String filePath);

    void onFailure();
}
