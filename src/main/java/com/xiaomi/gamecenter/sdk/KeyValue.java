/*
 * Mutable pair of a string key and a value of any type.
 */
package com.xiaomi.gamecenter.sdk;

/**
 * 键值对
 */
public final class KeyValue {
    public String key;
    public Object value;

    public KeyValue(String key, Object value) {
        this.key = key;
        this.value = value;
    }
}
