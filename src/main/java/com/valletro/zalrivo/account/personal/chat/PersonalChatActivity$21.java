/*
 * Consumer whose accept ignores every value, so anything it is subscribed to runs with no effect
 * on the screen.
 */
package com.valletro.zalrivo.account.personal.chat;

import io.reactivex.functions.Consumer;

final class PersonalChatActivity$21 implements Consumer {
    final PersonalChatActivity chatActivity;

    PersonalChatActivity$21(PersonalChatActivity personalChatActivity) {
        chatActivity = personalChatActivity;
    }

    @Override
    public final void accept(Object value) throws Exception {
    }
}
