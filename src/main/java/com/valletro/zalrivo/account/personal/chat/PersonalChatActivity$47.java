package com.valletro.zalrivo.account.personal.chat;

import androidx.lifecycle.Observer;

final class PersonalChatActivity$47 implements Observer {
    final PersonalChatActivity this$0;

    PersonalChatActivity$47(PersonalChatActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public final void onChanged(Object data) {
        Integer status = (Integer)data;

        if (status != null) {
            // Status 2 either leaves the ready state or, when not ready, refreshes follow and
            // re-observes status; other values do nothing.
            if (this.this$0.chatReady && status == 2) {
                PersonalChatActivity.setChatReady(this.this$0, false);
            } else if (status == 2) {
                this.this$0.refreshFollowState();
                this.this$0.observeChatStatus();
            }

        }
    }
}
