/*
 * Observer of the stored message update that refreshes the matching row in the chat adapter, if
 * the adapter still exists.
 */
package com.valletro.zalrivo.account.personal.chat;

import androidx.lifecycle.Observer;

import com.valletro.zalrivo.common.data.model.message.Message;

final class PersonalChatActivity$59$2$1 implements Observer {
    final PersonalChatActivity$59$2 parent;

    PersonalChatActivity$59$2$1(PersonalChatActivity$59$2 parent) {
        this.parent = parent;
    }

    @Override
    public final void onChanged(Object data) {
        Message message = (Message) data;

        if (this.parent.parent.activity.chatAdapter != null) {
            // The message is passed to updateMessage exactly as delivered, including when it is
            // null.
            this.parent.parent.activity.chatAdapter.updateMessage(message);
        }
    }
}
