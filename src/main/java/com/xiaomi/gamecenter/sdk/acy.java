package com.xiaomi.gamecenter.sdk;

import com.mi.mimsgsdk.log.upload.LogUploadCommandListener;

/**
 * The start of the private messages, called from the splash screen ({@code acy.a_2.a().a()}):
 * the message callbacks of MiMsgRegistry begin to hear the pushes, and the server's log-upload
 * push reaches its command listener. Starting again does nothing.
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
            LogUploadCommandListener logUpload = new LogUploadCommandListener();
            PushDispatcher.getInstance().addListener(packet -> {
                if (logUpload.isAccepted(packet)) {
                    logUpload.handlePacket(packet);
                }
            });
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
