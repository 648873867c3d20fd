package com.valletro.zalrivo.account.personal.chat;

import androidx.lifecycle.Observer;

import com.zalrivo.model.pb.Gif;
import kotlin.collections.CollectionsKt;

import java.util.List;

final class PersonalChatActivity$42 implements Observer {
    final PersonalChatActivity activity;
    private boolean draftObserved;

    PersonalChatActivity$42(PersonalChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object data) {
        if ((Boolean) data) {
            PersonalChatActivity chatActivity = this.activity;
            // The keyword groups the screen holds; none yet is an empty list.
            List<Gif.GifKeywordInfo> keywords = chatActivity.chatViewModel.getGifKeywordsLiveData().getValue();

            if (keywords == null) {
                keywords = CollectionsKt.emptyList();
            }

            if (!keywords.isEmpty()) {
                // Pick a random keyword group to show its gifs
                double random = Math.random();
                double size = (double)keywords.size();
                Gif.GifKeywordInfo item = null;
                // Math.random() is in [0,1), so with 4 groups the index is floor(r*4), from 0 to
                // 3; the bounds check is a guard against that going out of range.
                int index = (int)(random * size);
                if (0 <= index && index < keywords.size()) {
                    item = keywords.get(index);
                }

                if (item != null) {
                    PersonalChatActivity.showGifList(chatActivity, item.getGifInfoList());
                }

            }

        } else {
            PersonalChatActivity.closePanel(activity);
        }

        // The draft observer is registered once, on the first change, so repeated true/false
        // events add no more observers.
        if (!this.draftObserved) {
            this.draftObserved = true;
            this.activity.chatController.getDraft().observe(this.activity, new PersonalChatActivity$42$1(this));
        }
    }
}
