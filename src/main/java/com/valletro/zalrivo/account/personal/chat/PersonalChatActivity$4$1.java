/*
 * Runnable posted to the star-mate container that moves the message list's top padding below the
 * container.
 */
package com.valletro.zalrivo.account.personal.chat;

final class PersonalChatActivity$4$1 implements Runnable {
    final PersonalChatActivity$4 starmate;

    PersonalChatActivity$4$1(PersonalChatActivity$4 starmate) {
        this.starmate = starmate;
    }

    @Override
    public final void run() {
        if (this.starmate.activity.messageList != null) {
            int padding = this.starmate.activity.getResources().getDimensionPixelOffset(R.dimen.view_dimen_30);
            // Top padding is the dimension plus the container's current height; for example, 20 px
            // and 100 px give 120 px. The other padding sides are kept.
            this.starmate.activity.messageList.setPadding(this.starmate.activity.messageList.getPaddingLeft(), padding + this.starmate.activity.starMateContainer.getHeight(), this.starmate.activity.messageList.getPaddingRight(), this.starmate.activity.messageList.getPaddingBottom());
        }
    }
}
