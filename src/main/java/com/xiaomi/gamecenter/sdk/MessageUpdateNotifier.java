/*
 * Delivers message-update callbacks to a single static listener on the main thread.
 * notifyMessageUpdate calls the listener directly when it is already running on the main thread,
 * and otherwise posts the call to the main-thread executor. Setting a listener replaces the
 * previous one, and while none is set, updates are dropped.
 */
package com.xiaomi.gamecenter.sdk;

import com.valletro.zalrivo.common.AppExecutors;
import com.valletro.zalrivo.common.data.model.message.Message;

/**
 * 支持在非主线程调用，确保在主线程回调
 */
public final class MessageUpdateNotifier {

    public static final MessageUpdateNotifier instance;

    private MessageUpdateNotifier() {}

    public static void setMessageUpdateListener(OnMessageUpdateListener onMessageUpdateListener) {
        messageUpdateListener = onMessageUpdateListener;
    }

    public final void notifyMessageUpdate(final Message message) {
        // The direct call runs the update in step with the caller's main-thread work, while a
        // posted call would only run later.
        if (AppExecutors.isMainThread()) {
            notifyUpdate(message);
        }
        else {
            AppExecutors.mainThreadExecutor.execute(new Runnable() {

                @Override
                public final void run() {
                    MessageUpdateNotifier.notifyUpdate(message);
                }
            });
        }
    }

    /**
     * Static, so every caller shares it. It is read when the update is delivered, so a posted
     * update goes to whichever listener is set at that moment, or to none.
     */
    private static OnMessageUpdateListener messageUpdateListener;

    private static void notifyUpdate(Message message) {
        if (messageUpdateListener != null) {
            messageUpdateListener.onMessageUpdate(message);
        }
    }

    static {
        MessageUpdateNotifier messageUpdateNotifier = new MessageUpdateNotifier();
        instance = messageUpdateNotifier;
    }

    public interface OnMessageUpdateListener {

        void onMessageUpdate(Message message);
    }
}
