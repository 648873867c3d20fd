package com.xiaomi.gamecenter.sdk;

/**
 * Gives the text to show for a server result code.
 */
public interface ahi {
    String provide(long code);
}
