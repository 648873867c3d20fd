/*
 * Forwards each GIF list from the view model to the activity's suggestion display; a null list is
 * passed on as is, and the same call with null is used elsewhere to clear the suggestions.
 */
package com.valletro.zalrivo.account.personal.chat;

import androidx.lifecycle.Observer;

import com.zalrivo.model.pb.Gif;

import java.util.List;

final class PersonalChatActivity$22 implements Observer<List<Gif.GifInfo>> {
    final PersonalChatActivity chatActivity;

    PersonalChatActivity$22(PersonalChatActivity personalChatActivity) {
        chatActivity = personalChatActivity;
    }

    @Override
    public final void onChanged(List<Gif.GifInfo> list) {
        PersonalChatActivity.showGifSuggestions(this.chatActivity, list);
    }
}
