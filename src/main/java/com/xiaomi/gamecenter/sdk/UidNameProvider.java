package com.xiaomi.gamecenter.sdk;

/**
 * Gives a display name for a user id.
 */
public interface UidNameProvider {
    String provide(long uid);
}
