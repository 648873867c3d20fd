/*
 * Observer of the first page of messages: it replaces the adapter's list and then scrolls to the
 * bottom, even when the result is null.
 */
package com.valletro.zalrivo.account.personal.chat;

import androidx.lifecycle.Observer;

import com.valletro.zalrivo.im.repository.components.MessagePagedResult;

final class PersonalChatActivity$44 implements Observer {
    final PersonalChatActivity activity;

    PersonalChatActivity$44(PersonalChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object data) {
        MessagePagedResult it = (MessagePagedResult) data;
        if (this.activity.chatAdapter != null) {
            if (it != null) {
                this.activity.chatAdapter.setMessages(it.messages);
                boolean empty = it.messages.isEmpty();

                // An empty message list with a fetchedCount of 30 or more immediately requests the
                // next older page and marks up-fetching; a fetchedCount of 29 does not.
                if (empty && it.fetchedCount >= 30) {

                    if (this.activity.chatController != null) {
                        this.activity.chatController.loadMoreMessages(false);
                    }
                    this.activity.chatAdapter.getUpFetchModule().setUpFetching(true);
                }
            }

            PersonalChatActivity.scrollToBottom(this.activity);
        }

    }
}
