/*
 * Builds a new presenter on each call by passing the message or session repository from
 * MessageComponentProvider into the matching presenter implementation, so callers never get a
 * shared presenter.
 */
package com.xiaomi.gamecenter.sdk;

import com.valletro.zalrivo.common.data.model.message.Session;
import com.valletro.zalrivo.im.presenter.MessageListPresenterImpl;
import com.valletro.zalrivo.im.presenter.SessionListPresenterImpl;

/**
 * 消息相关的presenter
 */
public final class MessagePresenterProvider {

    /**
     * 获取 MessageListPresenter
     *
     * @param session 会话对象
     */
    public static final MessageListPresenter getMessageListPresenter(Session session) {

        // Each call constructs a separate presenter bound to the given session, even when the same
        // session is passed twice.
        return new MessageListPresenterImpl(MessageComponentProvider.getMessageRepository(), session);
    }

    /**
     * 获取 SessionListPresenter
     */
    public static final SessionListPresenter getSessionListPresenter() {

        return new SessionListPresenterImpl(MessageComponentProvider.getSessionRepository());
    }

    /**
     * Assigned once in the static block; the static getters do not use it.
     */
    public static final MessagePresenterProvider instance;

    private MessagePresenterProvider() {}

    static {
        MessagePresenterProvider messagePresenterProvider = new MessagePresenterProvider();
        instance = messagePresenterProvider;
    }
}
