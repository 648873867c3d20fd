package com.valletro.zalrivo.account.personal.chat;

import com.chad.library.adapter.base.listener.OnUpFetchListener;

final class PersonalChatActivity$36 implements OnUpFetchListener {
    final PersonalChatActivity this$0;

    PersonalChatActivity$36(PersonalChatActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public final void onUpFetch() {
        // The controller may be null, but the up-fetch flag below is still set, so the spinner
        // shows even when no load starts.
        if (this.this$0.chatController != null) {
            this.this$0.chatController.loadMoreMessages(false);
        }

        this.this$0.chatAdapter.getUpFetchModule().setUpFetching(true);
    }
}
