package com.xiaomi.gamecenter.sdk;

/**
 * Options on the intimacy card of a private chat: refuse or accept the request of the other user (uid).
 */
public interface IntimacyOptionCallback {
    void onRefuse(long uid);

    void onAccept(long uid);
}
