/*
 * Receives results from the inline photo panel: chosen photos are sent through chatController,
 * counted, and the GIF suggestions are cleared. The panel is closed whether or not anything was
 * chosen. The panel's photo button instead closes it and opens the full photo picker.
 */
package com.valletro.zalrivo.account.personal.chat;

import com.valletro.zalrivo.account.personal.chat.photopickview.PhotoPickView;
import com.valletro.zalrivo.common.utils.CommonUtils;
import com.valletro.zalrivo.common.widget.photopicker.PhotoPickerActivity;

import java.util.ArrayList;
import java.util.List;

final class PersonalChatActivity$15 implements PhotoPickView.SelectPhotoListener {
    final PersonalChatActivity chatActivity;

    PersonalChatActivity$15(PersonalChatActivity personalChatActivity) {
        chatActivity = personalChatActivity;
    }

    @Override
    public final void onPhotosSelected(List<String> list, boolean isBig) {
        // An empty or null selection sends nothing but still falls through to close the panel.
        if (!CommonUtils.isEmpty(list)) {
            ArrayList arrayList;
            // Several photos go out as one batch on a new list holding the same paths; a single
            // photo uses the single-image call with the same isBig flag.
            if (list.size() > 1) {
                arrayList = new ArrayList(list);
                this.chatActivity.chatController.sendImages(arrayList, isBig);
            } else {
                this.chatActivity.chatController.sendImage((String) list.get(0), isBig);
            }
            // Counts every photo, so a batch of three adds three.
            this.chatActivity.sendMessageCount.addSent(list.size());
            PersonalChatActivity.showGifSuggestions(this.chatActivity, null);
        }
        this.chatActivity.hideBottomPanel();
    }

    @Override
    public final void onPhotoButtonClick() {
        this.chatActivity.hideBottomPanel();
        PhotoPickerActivity.launchPhotoPickerActivity(this.chatActivity, 9, 1);
    }
}
