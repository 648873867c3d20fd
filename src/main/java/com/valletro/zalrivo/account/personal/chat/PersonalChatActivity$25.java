/*
 * Click listener for the bqbLayout panel: emoji are inserted into the input box at its current
 * text, while a GIF is sent at once through the activity.
 */
package com.valletro.zalrivo.account.personal.chat;

import com.zalrivo.model.pb.Gif;
import com.valletro.zalrivo.account.personal.chat.view.ChatBQBLayout;
import com.valletro.zalrivo.chat.emoji.MoonUtils;
import com.valletro.zalrivo.common.data.model.room.EmojiBean;

final class PersonalChatActivity$25 implements ChatBQBLayout.OnBQBItemClickListener {
    final PersonalChatActivity chatActivity;

    PersonalChatActivity$25(PersonalChatActivity personalChatActivity) {
        chatActivity = personalChatActivity;
    }

    @Override
    public final void onEmojiClick(EmojiBean item) {
        // With no input view, the emoji click is ignored.
        if (this.chatActivity.inputText != null) {
            MoonUtils.insertEmoji(this.chatActivity.inputText, item);
        }
    }

    @Override
    public final void onGifClick(Gif.GifInfo item) {
        PersonalChatActivity.sendGif(this.chatActivity, item);
    }
}
