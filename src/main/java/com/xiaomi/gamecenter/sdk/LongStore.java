/*
 * Contract for storing long values under string keys; reads take a fallback value, and clear
 * empties the store.
 */
package com.xiaomi.gamecenter.sdk;

public interface LongStore {

    void clear();

    long getLong(String key, long defaultValue);

    void putLong(String key, long value);
}
