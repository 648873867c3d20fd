/*
 * Observer that, for each message it receives, clears the saved draft and then passes the message,
 * including null, to handleNewMessage.
 */
package com.valletro.zalrivo.account.personal.chat;

import androidx.lifecycle.Observer;

import com.valletro.zalrivo.common.data.model.message.Message;

final class PersonalChatActivity$48 implements Observer {
    final PersonalChatActivity activity;

    PersonalChatActivity$48(PersonalChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object data) {
        Message message = (Message)data;

        PersonalChatActivity.clearDraft(this.activity);
        PersonalChatActivity.handleNewMessage(this.activity,message);
    }
}
