package com.xiaomi.gamecenter.sdk;

/**
 * Gives the text to show for a server result code (the message provider of a task view model).
 */
public interface UidNameProvider {
    String provide(long uid);
}
