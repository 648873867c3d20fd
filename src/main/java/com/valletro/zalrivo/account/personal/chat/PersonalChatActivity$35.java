/*
 * Layout manager for the chat list that allows vertical scrolling only while the activity's
 * autoScrollEnabled flag is true.
 */
package com.valletro.zalrivo.account.personal.chat;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Extends {@link LinearLayoutManager} so vertical scrolling follows the activity's scroll flag.
 */
final class PersonalChatActivity$35 extends LinearLayoutManager {
    final PersonalChatActivity activity;

    PersonalChatActivity$35(PersonalChatActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public final boolean canScrollVertically() {
        // The flag is read on every call, so a change takes effect on the next scroll.
        return this.activity.autoScrollEnabled;
    }
}
