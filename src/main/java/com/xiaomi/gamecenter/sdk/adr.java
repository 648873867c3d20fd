package com.xiaomi.gamecenter.sdk;

/**
 * Options on the intimacy card of a private chat, for the session with the other user.
 */
public interface adr {
    void a(long targetSessionId);

    void b(long targetSessionId);
}
