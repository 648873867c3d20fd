package com.xiaomi.gamecenter.sdk;

/**
 * The MiLink link session, in the Kotlin companion form its caller uses
 * ({@code SessionManager.Companion.getInstance().reset()}). MilinkController.connect drops the
 * channel and resets the session: what the old session held for later (pushes kept in
 * PushDispatcher for commands that nobody observed yet) is dropped, so the new link starts clean.
 */
public final class SessionManager {
    public static final Companion Companion = new Companion();
    private static final SessionManager INSTANCE = new SessionManager();

    private SessionManager() {
    }

    public void reset() {
        PushDispatcher.getInstance().pendingPackets.clear();
    }

    public static final class Companion {
        private Companion() {
        }

        public SessionManager getInstance() {
            return INSTANCE;
        }
    }
}
