package com.xiaomi.gamecenter.sdk;

/**
 * What a list's page loader (SimpleAutoLoadAdapter.historyLoader) answers; the order list's loader
 * answers nothing (null), its rows arrive later through the list's callback.
 */
public final class LoadMoreResult {
}
