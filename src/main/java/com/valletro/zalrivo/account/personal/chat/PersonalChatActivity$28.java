/*
 * Handles the block result: success adds a local notice to the chat, failure shows the returned
 * message as a toast, and the follow state is refreshed in both cases.
 */
package com.valletro.zalrivo.account.personal.chat;

import androidx.lifecycle.Observer;

import com.valletro.zalrivo.common.base.viewmodel.DataResult;

final class PersonalChatActivity$28 implements Observer<DataResult<? extends Object>> {
    final PersonalChatActivity chatActivity;

    PersonalChatActivity$28(PersonalChatActivity personalChatActivity) {
        chatActivity = personalChatActivity;
    }

    @Override
    public final void onChanged(DataResult<? extends Object> dataResult) {
        if (dataResult.isSuccess()) {
            // With no chatController, the success notice is skipped.
            if (this.chatActivity.chatController != null) {
                this.chatActivity.chatController.addNotificationMessage(this.chatActivity.getString(R.string.pchat_block_user_notification));
            }
        } else {
            this.chatActivity.toast(dataResult.getMessage());
        }
        // Runs after both outcomes, so the screen is refreshed even when blocking failed.
        this.chatActivity.refreshFollowState();
    }
}
