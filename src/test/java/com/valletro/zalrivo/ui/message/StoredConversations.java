package com.valletro.zalrivo.ui.message;

import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.model.User;
import com.valletro.zalrivo.common.data.model.message.Session;
import com.xiaomi.gamecenter.sdk.MessageComponentProvider;

/** The signed-in user, and conversations stored as a sync stores them (off the main thread). */
final class StoredConversations {
    private StoredConversations() {
    }

    static void signIn(long uid) {
        User me = new User();
        me.setId(uid);
        UserManager.getInstance().setCurrentUser(me);
    }

    static void store(Session session) throws InterruptedException {
        Thread insert = new Thread(() -> MessageComponentProvider.getSessionRepository().insertSession(session));
        insert.start();
        insert.join();
    }
}
