/*
 * Exposes the single long key under which an object's info is looked up.
 */
package com.valletro.chat.api.provider;

/**
 * id提供者，提供信息的key
 */
public interface InfoKeyProvider {
    long getKey();
}
