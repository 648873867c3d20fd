package com.xiaomi.gamecenter.sdk;

/**
 * Result of downloading a resource to a given path.
 */
public interface aid {
    /** The download failed. */
    void a();

    /** The resource is saved at path. */
    void a(String path);
}
