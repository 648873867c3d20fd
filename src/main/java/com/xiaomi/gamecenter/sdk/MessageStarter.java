package com.xiaomi.gamecenter.sdk;

import com.mi.mimsgsdk.log.upload.LogUploadCommandListener;

/**
 * The start of the private messages, called from the splash screen
 * ({@code MessageStarter.Companion.getInstance().start()}):
 * the message callbacks of MiMsgRegistry begin to hear the pushes, and the server's log-upload
 * push reaches its command listener. Starting again does nothing.
 */
public final class MessageStarter {
    private static final MessageStarter INSTANCE = new MessageStarter();

    private boolean started;

    private MessageStarter() {
    }

    public synchronized void start() {
        if (!started) {
            started = true;
            PushDispatcher.getInstance().addListener(MiMsgRegistry.getInstance());
            LogUploadCommandListener logUpload = new LogUploadCommandListener();
            PushDispatcher.getInstance().addListener(packet -> {
                if (logUpload.isAccepted(packet)) {
                    logUpload.handlePacket(packet);
                }
            });
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public static MessageStarter getInstance() {
            return INSTANCE;
        }
    }
}
