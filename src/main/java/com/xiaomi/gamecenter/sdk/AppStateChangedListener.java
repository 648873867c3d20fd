package com.xiaomi.gamecenter.sdk;

/**
 * Listener of the app's lifecycle state that AppLifecycleManager keeps; it is told of no member
 * call yet.
 */
public interface AppStateChangedListener {
}
