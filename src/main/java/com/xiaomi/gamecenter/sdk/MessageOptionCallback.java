/*
 * Declares an empty interface that has no methods.
 */
package com.xiaomi.gamecenter.sdk;

public interface MessageOptionCallback {
}
