/*
 * Observer of the follow request result: success shows a toast, marks the user as followed,
 * refreshes the follow view and reloads the photo send status.
 */
package com.valletro.zalrivo.account.personal.chat;

import androidx.lifecycle.Observer;

import com.valletro.zalrivo.common.base.viewmodel.DataResult;

final class PersonalChatActivity$53 implements Observer {
    final PersonalChatActivity activity;

    PersonalChatActivity$53(PersonalChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object data) {
        DataResult it = (DataResult)data;
        if (it != null) {
            if (it.isSuccess()) {
                this.activity.toast(R.string.pchat_follow_success);
                this.activity.followed = true;
                PersonalChatActivity.updateFollowView(this.activity);
                this.activity.loadPhotoSendStatus();
            } else {
                // Failure shows the result's own message, while a null result falls back to the
                // generic failure string.
                this.activity.toast(it.getMessage());
            }
        } else {
            this.activity.toast(R.string.pchat_follow_failure);
        }
    }
}
