/*
 * Watches the message input: every edit refreshes emoji spans, a change in line count shifts the
 * chat scroll by how far the box has grown, and the send button shows only while the trimmed text
 * is non-empty.
 */
package com.valletro.zalrivo.account.personal.chat;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.valletro.zalrivo.chat.emoji.MoonUtils;

final class PersonalChatActivity$19 implements TextWatcher {
    /**
     * Starts at 1, so edits that keep a single line trigger no scroll work.
     */
    int lastLineCount = 1;
    final PersonalChatActivity chatActivity;

    PersonalChatActivity$19(PersonalChatActivity personalChatActivity) {
        chatActivity = personalChatActivity;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // This runs before the null check below, on every change.
        MoonUtils.updateEmojiSpans(this.chatActivity.inputText);
        if (this.chatActivity.inputText != null) {
            int lineCount = this.chatActivity.inputText.getLineCount();
            // Scroll work happens only when the number of lines changes, not on each keystroke.
            if (this.lastLineCount != lineCount) {
                // For example, a box 120 px high with panelHeight 80 gives pendingCount 40 for two
                // or more lines; returning to one line gives 0.
                this.chatActivity.pendingCount = lineCount <= 1 ? 0 : this.chatActivity.inputText.getHeight() - this.chatActivity.panelHeight;
                // Clamped, so a box shorter than panelHeight never produces a negative shift.
                if (this.chatActivity.pendingCount < 0) {
                    this.chatActivity.pendingCount = 0;
                }
                // The offset is reduced by the growth before the activity's scroll helper applies
                // it.
                this.chatActivity.scrollOffset = this.chatActivity.scrollOffset - this.chatActivity.pendingCount;
                PersonalChatActivity.scrollByInputGrowth(this.chatActivity);
                this.lastLineCount = lineCount;
            }
        }
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Whitespace-only text counts as empty, so "   " hides the send button.
        if (TextUtils.isEmpty(this.chatActivity.inputText.getText().toString().trim())) {
            this.chatActivity.sendButton.setVisibility(View.GONE);
        } else {
            this.chatActivity.sendButton.setVisibility(View.VISIBLE);
        }
    }
}
