package com.valletro.zalrivo.account.personal.chat;

import androidx.lifecycle.Observer;

import com.valletro.zalrivo.common.data.model.User;

/**
 * Refreshes chat rows when the partner's profile update brings a new avatar.
 */
final class PersonalChatActivity$16 implements Observer<User> {
    final PersonalChatActivity chatActivity;

    PersonalChatActivity$16(PersonalChatActivity personalChatActivity) {
        chatActivity = personalChatActivity;
    }

    @Override
    public final void onChanged(User user) {
        // Acts only for the current target user, and only when the avatar string differs, so
        // updates to other fields or other users are ignored.
        if (user != null && this.chatActivity.session != null && this.chatActivity.session.getTargetUser() != null && user.getId() == this.chatActivity.session.getTargetUser().getId() && this.chatActivity.chatAdapter != null && !this.chatActivity.session.getTargetUser().getAvatar().equals(user.getAvatar())) {
            // The adapter gets the new user and all rows are redrawn.
            this.chatActivity.chatAdapter.setTargetUser(user);
            this.chatActivity.chatAdapter.notifyDataSetChanged();
        }
    }
}
