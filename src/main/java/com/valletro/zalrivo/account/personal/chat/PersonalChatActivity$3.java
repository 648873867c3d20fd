/*
 * Handles recordings that finish: codes -11 and -12 each show their own toast first. Any non-null
 * code then ends the recording and counts one send. Null is ignored.
 */
package com.valletro.zalrivo.account.personal.chat;

import androidx.lifecycle.Observer;

final class PersonalChatActivity$3 implements Observer<Integer> {
    final PersonalChatActivity chatActivity;

    PersonalChatActivity$3(PersonalChatActivity personalChatActivity) {
        chatActivity = personalChatActivity;
    }

    @Override
    public final void onChanged(Integer state) {
        if (state != null) {
            if (state.intValue() == -11) {
                this.chatActivity.toast(R.string.pchat_record_finish_focus_loss);
            } else if (state.intValue() == -12) {
                // The format argument 60 is fixed here, not read from the recorder.
                this.chatActivity.toast(this.chatActivity.getString(R.string.pchat_record_finish_time_up, new Object[]{Integer.valueOf(60)}));
            }
            PersonalChatActivity.endRecording(this.chatActivity);
            // Counted for every non-null code, including those that show no toast.
            this.chatActivity.sendMessageCount.recordSend();
        }
    }
}
