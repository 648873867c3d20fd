/*
 * Handles recording failures: -1 shows one toast, any other non-null code shows a generic failure
 * toast, and both end the recording.
 */
package com.valletro.zalrivo.account.personal.chat;

import androidx.lifecycle.Observer;

final class PersonalChatActivity$2 implements Observer<Integer> {
    final PersonalChatActivity chatActivity;

    PersonalChatActivity$2(PersonalChatActivity personalChatActivity) {
        chatActivity = personalChatActivity;
    }

    @Override
    public final void onChanged(Integer state) {
        if (state != null) {
            if (state.intValue() == -1) {
                this.chatActivity.toast(R.string.pchat_record_failed_request_focus_failed);
            } else {
                this.chatActivity.toast(R.string.pchat_record_failed_exception);
            }
            // Reached only for non-null values; null leaves the recording running.
            PersonalChatActivity.endRecording(this.chatActivity);
        }
    }
}
