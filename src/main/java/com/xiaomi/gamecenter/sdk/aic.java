package com.xiaomi.gamecenter.sdk;

/**
 * Result of downloading a voice file by its URL.
 */
public interface aic {
    /** The download failed. */
    void a();

    /** The file of url is downloaded. */
    void a(String url);
}
