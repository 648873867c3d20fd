/*
 * Observer of a user id: when the id matches the open session's target, it marks that session's
 * messages as read and re-enters the session in the shared message central.
 */
package com.valletro.zalrivo.account.personal.chat;

import androidx.lifecycle.Observer;

import com.valletro.zalrivo.im.MessageCentral;

final class PersonalChatActivity$58 implements Observer {
    final PersonalChatActivity activity;

    PersonalChatActivity$58(PersonalChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object data) {
        Long uid = (Long)data;
        // Other ids, or having no session, lead to no action.
        if (this.activity.session != null && this.activity.session.getTargetUId() == uid.longValue()) {
            MessageCentral.getSharedInstance().readSessionMessages(this.activity.session.getTargetUId());
            MessageCentral.getSharedInstance().enterSession(this.activity.session);

        }

    }
}
