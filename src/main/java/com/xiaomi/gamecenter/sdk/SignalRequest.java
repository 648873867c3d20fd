package com.xiaomi.gamecenter.sdk;

/**
 * A request handed along a chain of signal request handlers (enter or leave a room, speak, invite,
 * lock a seat); each handler casts it to the request type it serves.
 */
public interface SignalRequest {
}
