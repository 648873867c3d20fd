/*
 * Observer of the sent voice match info message that removes its question timing and saves the
 * change.
 */
package com.valletro.zalrivo.account.personal.chat;

import androidx.lifecycle.Observer;

import com.zalrivo.model.pb.Voice;
import com.valletro.zalrivo.common.data.model.message.Message;

final class PersonalChatActivity$59$2 implements Observer {
    final PersonalChatActivity$59 parent;

    PersonalChatActivity$59$2(PersonalChatActivity$59 parent) {
        this.parent = parent;
    }

    @Override
    public final void onChanged(Object data) {
        Message message = (Message) data;
        if (message != null) {
            Object extra = message.getExtra();

            // Only a VoiceMatchInfo extra is rewritten; any other extra, or a null message, leaves
            // everything unchanged.
            if (extra instanceof Voice.VoiceMatchInfo) {
                Voice.VoiceMatchInfo info = (Voice.VoiceMatchInfo) extra;
                Voice.VoiceMatchInfo matchInfo = info.toBuilder().clearQuestionTiming().build();

                // The rebuilt protobuf is stored as bytes, and the update is then observed so the
                // adapter row shows the saved version.
                message.setExtraData(matchInfo.toByteArray());
                if (this.parent.activity.chatController != null) {
                    this.parent.activity.chatController.updateMessage(message).observe(this.parent.activity, new PersonalChatActivity$59$2$1(this));
                }
            }

        }
    }
}
