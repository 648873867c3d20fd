/*
 * Observer of an older page of messages that prepends the page to the adapter and decides whether
 * up-fetching stays enabled.
 */
package com.valletro.zalrivo.account.personal.chat;

import androidx.lifecycle.Observer;

import com.valletro.zalrivo.im.repository.components.MessagePagedResult;

final class PersonalChatActivity$46 implements Observer {
    final PersonalChatActivity activity;

    PersonalChatActivity$46(PersonalChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object data) {
        MessagePagedResult it = (MessagePagedResult) data;
        if (this.activity.chatAdapter != null) {
            // The fetching flag is cleared first, so every outcome below starts from a
            // not-fetching state.
            this.activity.chatAdapter.getUpFetchModule().setUpFetching(false);
            if (it == null) {
                this.activity.chatAdapter.getUpFetchModule().setUpFetchEnable(false);
            } else {
                boolean empty = it.messages.isEmpty();
                if (!empty) {
                    this.activity.chatAdapter.addMessages(0, it.messages);
                } else if (it.fetchedCount >= 30) {

                    if (this.activity.chatController != null) {
                        this.activity.chatController.loadMoreMessages(false);
                    }
                    this.activity.chatAdapter.getUpFetchModule().setUpFetching(true);
                }

                // A count below 30 disables further up-fetch even after messages are added; for
                // example, 12 fetched and 12 shown ends paging.
                if (it.fetchedCount < 30) {
                    this.activity.chatAdapter.getUpFetchModule().setUpFetchEnable(false);
                }

            }
        }
    }
}
