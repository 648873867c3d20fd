package com.xiaomi.gamecenter.sdk;

/**
 * The start of the private messages, called from the splash screen ({@code acy.a_2.a().a()}):
 * the message callbacks of MiMsgRegistry begin to hear the pushes. Starting again does nothing.
 */
public final class acy {
    private static final acy INSTANCE = new acy();

    private boolean started;

    private acy() {
    }

    public synchronized void a() {
        if (!started) {
            started = true;
            PushDispatcher.getInstance().addListener(MiMsgRegistry.getInstance());
        }
    }

    public static final class a_2 {
        private a_2() {
        }

        public static acy a() {
            return INSTANCE;
        }
    }
}
