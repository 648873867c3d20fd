/*
 * Up-fetch listener that asks the chat controller for older messages when the list is pulled at
 * its top.
 */
package com.valletro.zalrivo.account.personal.chat;

import com.chad.library.adapter.base.listener.OnUpFetchListener;

final class PersonalChatActivity$36 implements OnUpFetchListener {
    final PersonalChatActivity activity;

    PersonalChatActivity$36(PersonalChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onUpFetch() {
        if (this.activity.chatController != null) {
            this.activity.chatController.loadMoreMessages(false);
        }

        // This runs even when the controller is null, so the module still ends up marked as
        // fetching.
        this.activity.chatAdapter.getUpFetchModule().setUpFetching(true);
    }
}
