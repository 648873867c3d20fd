/*
 * Two-way mapping between adapter positions and item keys of type T.
 */
package com.xiaomi.gamecenter.sdk;

public interface KeyProvider<T> {
    T getKey(int position);

    int getPosition(T key);
}
