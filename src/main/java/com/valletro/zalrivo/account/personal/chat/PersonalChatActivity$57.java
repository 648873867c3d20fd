/*
 * Runnable that jumps the message list to adapter position 0 without animation.
 */
package com.valletro.zalrivo.account.personal.chat;

final class PersonalChatActivity$57 implements Runnable {
    final PersonalChatActivity activity;

    PersonalChatActivity$57(PersonalChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.messageList.scrollToPosition(0);
    }
}
