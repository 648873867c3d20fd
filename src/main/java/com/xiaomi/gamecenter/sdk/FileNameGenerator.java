/*
 * Maps a cache key to the file name under which its data is stored.
 */
package com.xiaomi.gamecenter.sdk;

public interface FileNameGenerator {
    String generateName(String key);
}
