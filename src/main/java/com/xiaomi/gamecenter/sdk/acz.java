package com.xiaomi.gamecenter.sdk;

/**
 * Holds the one session list model that the splash screen loads and the message tab shows.
 */
public final class acz {
    private static final ada INSTANCE = new ada();

    private acz() {
    }

    public static ada a() {
        return INSTANCE;
    }
}
