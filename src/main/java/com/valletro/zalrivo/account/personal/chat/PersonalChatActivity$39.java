package com.valletro.zalrivo.account.personal.chat;

import com.xiaomi.gamecenter.sdk.adr;

final class PersonalChatActivity$39 implements adr {
    final PersonalChatActivity this$0;

    PersonalChatActivity$39(PersonalChatActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public final void a(long targetSessionId) {
       // Both callbacks pass the session id straight through; b always passes the fixed value 1 to
       // the voice handler.
       PersonalChatActivity.refreshFollowing(this.this$0, targetSessionId);
    }

    @Override
    public final void b(long targetSessionId) {
        PersonalChatActivity.handleVoiceEvent(this.this$0, targetSessionId, 1);
    }
}
