package com.xiaomi.gamecenter.sdk;

/**
 * Holds the one session list model that the splash screen loads and the message tab shows.
 */
public final class SessionListModelHolder {
    private static final SessionListModel INSTANCE = new SessionListModel();

    private SessionListModelHolder() {
    }

    public static SessionListModel getInstance() {
        return INSTANCE;
    }
}
