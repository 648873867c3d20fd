package com.valletro.zalrivo.account.personal.chat;

import com.xiaomi.gamecenter.sdk.adr;

final class PersonalChatActivity$39 implements adr {
    final PersonalChatActivity this$0;

    PersonalChatActivity$39(PersonalChatActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public final void a(long targetSessionId) {
       // The star-mate request card's refuse asks first; its accept (b) answers at once with 1.
       PersonalChatActivity.confirmRefuseStarMate(this.this$0, targetSessionId);
    }

    @Override
    public final void b(long targetSessionId) {
        PersonalChatActivity.handleVoiceEvent(this.this$0, targetSessionId, 1);
    }
}
