/*
 * Observer of a chat status integer: only the value 2 triggers any action, and null or other
 * values are ignored.
 */
package com.valletro.zalrivo.account.personal.chat;

import androidx.lifecycle.Observer;

final class PersonalChatActivity$47 implements Observer {
    final PersonalChatActivity activity;

    PersonalChatActivity$47(PersonalChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object data) {
        Integer status = (Integer)data;

        if (status != null) {
            // If chatReady is set, 2 clears it; if not, 2 refreshes the follow state and starts
            // observing chat status.
            if (this.activity.chatReady && status == 2) {
                PersonalChatActivity.setChatReady(this.activity, false);
            } else if (status == 2) {
                this.activity.refreshFollowState();
                this.activity.observeChatStatus();
            }

        }
    }
}
