package com.valletro.zalrivo.account.personal.chat;

import com.xiaomi.gamecenter.sdk.adr;

final class PersonalChatActivity$39 implements adr {
    final PersonalChatActivity activity;

    PersonalChatActivity$39(PersonalChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(long targetSessionId) {
       // The star-mate request card's refuse asks first; its accept (b) answers at once with 1.
       PersonalChatActivity.confirmRefuseStarMate(this.activity, targetSessionId);
    }

    @Override
    public final void b(long targetSessionId) {
        PersonalChatActivity.handleVoiceEvent(this.activity, targetSessionId, 1);
    }
}
