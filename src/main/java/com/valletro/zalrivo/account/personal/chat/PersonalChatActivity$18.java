/*
 * Puts text pushed from LiveData into the input box and switches the panel to the keyboard; null
 * or empty values are ignored.
 */
package com.valletro.zalrivo.account.personal.chat;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

final class PersonalChatActivity$18 implements Observer<String> {
    final PersonalChatActivity chatActivity;

    PersonalChatActivity$18(PersonalChatActivity personalChatActivity) {
        chatActivity = personalChatActivity;
    }

    @Override
    public final void onChanged(String text) {
        if (!TextUtils.isEmpty(text)) {
            // Replaces whatever draft was already typed.
            this.chatActivity.inputText.setText(text);
            // Without a panel switch helper, the text is still set but the keyboard state is not
            // requested.
            if (this.chatActivity.panelSwitchHelper != null) {
                this.chatActivity.panelSwitchHelper.toKeyboardState();
            }
        }
    }
}
