/*
 * Mirrors an unread count on a badge: hidden when the count is zero or negative, otherwise shown
 * with the number, capped at "99+".
 */
package com.valletro.zalrivo.account.personal.chat;

import android.view.View;
import androidx.lifecycle.Observer;

import com.valletro.zalrivo.common.widget.BadgeView;

final class PersonalChatActivity$14 implements Observer<Integer> {
    final PersonalChatActivity chatActivity;
    final BadgeView badgeView;

    PersonalChatActivity$14(PersonalChatActivity personalChatActivity, BadgeView badgeView) {
        chatActivity = personalChatActivity;
        this.badgeView = badgeView;
    }

    @Override
    public final void onChanged(Integer unreadCount) {
        // A null value leaves the badge as it was.
        if (unreadCount != null) {
            if (unreadCount.intValue() > 0) {
                this.badgeView.setVisibility(View.VISIBLE);
                // For example, 99 shows "99" and 100 shows "99+".
                if (unreadCount.intValue() <= 99) {
                    this.badgeView.setText(String.valueOf(unreadCount));
                } else {
                    this.badgeView.setText("99+");
                }
            } else {
                this.badgeView.setVisibility(View.GONE);
            }
        }
    }
}
