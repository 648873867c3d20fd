/*
 * Click handler for the hello gif suggestions: clicking a gif sends it, clears the gif list and
 * the input text, and closes the panel.
 */
package com.valletro.zalrivo.account.personal.chat;

import android.view.View;

import com.zalrivo.model.pb.Gif;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

final class PersonalChatActivity$41 implements OnItemClickListener {
    final PersonalChatActivity activity;

    PersonalChatActivity$41(PersonalChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        Gif.GifInfo gif = (Gif.GifInfo)this.activity.helloBqbAdapter.getItemOrNull(position);

        // With no item at the position, the list and input are still cleared, but nothing is sent
        // and the panel stays open.
        if (gif == null) {

            PersonalChatActivity.showGifList(activity,null);
            this.activity.inputText.setText("");
        } else {
            PersonalChatActivity.sendGifMessage(activity,gif);
            PersonalChatActivity.showGifList(activity,null);
            this.activity.inputText.setText("");
            PersonalChatActivity.closePanel(activity);
        }
    }
}
