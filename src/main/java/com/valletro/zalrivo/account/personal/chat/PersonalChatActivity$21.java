package com.valletro.zalrivo.account.personal.chat;

import com.xiaomi.gamecenter.sdk.ash;

final class PersonalChatActivity$21 implements ash {
    final PersonalChatActivity chatActivity;

    PersonalChatActivity$21(PersonalChatActivity personalChatActivity) {
        chatActivity = personalChatActivity;
    }

    @Override
    public final void accept(Object value) throws Exception {
    }
}
