package com.valletro.zalrivo.account.personal.chat;

import com.xiaomi.gamecenter.sdk.IntimacyOptionCallback;

final class PersonalChatActivity$39 implements IntimacyOptionCallback {
    final PersonalChatActivity activity;

    PersonalChatActivity$39(PersonalChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefuse(long uid) {
       // The star-mate request card's refuse asks first; its accept answers at once with 1.
       PersonalChatActivity.confirmRefuseStarMate(this.activity, uid);
    }

    @Override
    public final void onAccept(long uid) {
        PersonalChatActivity.handleVoiceEvent(this.activity, uid, 1);
    }
}
