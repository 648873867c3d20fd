package com.valletro.zalrivo.account.personal.chat;

import com.xiaomi.gamecenter.sdk.IntimacyOptionCallback;

final class PersonalChatActivity$39 implements IntimacyOptionCallback {
    final PersonalChatActivity this$0;

    PersonalChatActivity$39(PersonalChatActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public final void onRefuse(long uid) {
       // The star-mate request card's refuse asks first; its accept answers at once with 1.
       PersonalChatActivity.confirmRefuseStarMate(this.this$0, uid);
    }

    @Override
    public final void onAccept(long uid) {
        PersonalChatActivity.handleVoiceEvent(this.this$0, uid, 1);
    }
}
