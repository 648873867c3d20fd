/*
 * Observer of audio recording state that passes a flag to sendPlayVoiceBroadcast: true for the
 * START state and false for any other state.
 */
package com.valletro.zalrivo.account.personal.chat;

import androidx.lifecycle.Observer;

import com.valletro.zalrivo.common.utils.LogInfo;
import com.valletro.zalrivo.im.presenter.AudioMessageRecordState;
import com.valletro.zalrivo.im.presenter.RecordState;

final class PersonalChatActivity$38 implements Observer {
    final PersonalChatActivity activity;

    PersonalChatActivity$38(PersonalChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object data) {
        AudioMessageRecordState recordState = (AudioMessageRecordState) data;
        // A null value is ignored, so nothing is logged or sent.
        if (recordState != null) {
            boolean state = false;
            // Every non-null state is logged, not only START.
            LogInfo.logArgs("irecord", recordState.state);
            if (recordState.state == RecordState.START) {
                state = true;
            }

            this.activity.sendPlayVoiceBroadcast(state);
        }

    }
}
