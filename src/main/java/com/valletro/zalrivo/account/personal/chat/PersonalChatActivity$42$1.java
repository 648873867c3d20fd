/*
 * Observer that restores a saved draft into the input box.
 */
package com.valletro.zalrivo.account.personal.chat;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.valletro.zalrivo.common.data.model.Draft;

final class PersonalChatActivity$42$1 implements Observer {
    final PersonalChatActivity$42 parent;

    PersonalChatActivity$42$1(PersonalChatActivity$42 parent) {
        this.parent = parent;
    }

    @Override
    public final void onChanged(Object data) {
        Draft draft = (Draft) data;
        // Null or empty draft text, or a missing input view, leaves the input unchanged; otherwise
        // the text is set with its surrounding whitespace trimmed.
        if (draft != null && !TextUtils.isEmpty(draft.getText()) && this.parent.activity.inputText != null) {
            this.parent.activity.inputText.setText(draft.getText().trim());
        }
    }
}
