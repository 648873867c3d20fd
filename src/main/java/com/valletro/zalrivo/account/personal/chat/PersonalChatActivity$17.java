/*
 * Opens the gift dialog for the chat partner, passing -1 as the target id when there is no
 * session, then tracks the click.
 */
package com.valletro.zalrivo.account.personal.chat;

import android.view.View;

import com.valletro.zalrivo.account.personal.chat.gift.ChatGiftDialogActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

final class PersonalChatActivity$17 implements View.OnClickListener {
    final PersonalChatActivity chatActivity;

    PersonalChatActivity$17(PersonalChatActivity personalChatActivity) {
        chatActivity = personalChatActivity;
    }

    @Override
    public final void onClick(View view) {
        long targetUId = this.chatActivity.session == null ? -1 : this.chatActivity.session.getTargetUId();
        ChatGiftDialogActivity.start(this.chatActivity, targetUId);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
