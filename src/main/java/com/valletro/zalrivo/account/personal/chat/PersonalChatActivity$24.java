/*
 * Flattens the GIF lists of every keyword group into one list, in group order, and loads it into
 * the GIF view of bqbLayout, replacing its previous content.
 */
package com.valletro.zalrivo.account.personal.chat;

import androidx.lifecycle.Observer;

import com.zalrivo.model.pb.Gif;
import com.valletro.zalrivo.account.personal.chat.view.ChatBQBLayout;
import com.valletro.zalrivo.account.personal.chat.view.ChatGifView;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

final class PersonalChatActivity$24 implements Observer<List<Gif.GifKeywordInfo>> {
    final PersonalChatActivity chatActivity;

    PersonalChatActivity$24(PersonalChatActivity personalChatActivity) {
        chatActivity = personalChatActivity;
    }

    @Override
    public final void onChanged(List<Gif.GifKeywordInfo> list) {
        // Nothing happens until bqbLayout exists, so results that arrive earlier are dropped.
        if (this.chatActivity.bqbLayout != null) {
            List arrayList = new ArrayList();
            // The incoming list is iterated directly, so it must not be null.
            for (Gif.GifKeywordInfo gifKeywordInfo : list) {
                // Groups with a null GIF list are skipped; the rest are appended whole, keeping
                // their order.
                if (gifKeywordInfo.getGifInfoList() != null) {
                    arrayList.addAll(gifKeywordInfo.getGifInfoList());
                }
            }
            ChatBQBLayout bqbLayout = this.chatActivity.bqbLayout;
            Intrinsics.checkNotNullParameter(arrayList, "gifList");
            ChatGifView gifView = bqbLayout.getGifView();
            Intrinsics.checkNotNullParameter(arrayList, "gifList");
            // setList replaces the adapter's current items rather than adding to them.
            gifView.adapter.setList((Collection) arrayList);
        }
    }
}
