/*
 * Handles the preset gift-count chooser. Cancel and a choice both dismiss the chooser, and cancel
 * also has the room screen refresh the chooser's UI state. A positive count is pushed into the
 * gift panel, with a tracking event that depends on the tab.
 */
package com.valletro.zalrivo.chat.room.view;

import com.zalrivo.model.pb.Gift;
import com.valletro.zalrivo.event.AppEventTrack;
import com.valletro.zalrivo.gift.view.GiftNumberChoicePopWindow;

final class GiftNumberCallback implements GiftNumberChoicePopWindow.GiftNumberChoiceListener {
    private final RoomActivity2 roomActivity;

    GiftNumberCallback(RoomActivity2 activity) {
        this.roomActivity = activity;
    }

    @Override
    public final void onNumberChoiceCancel() {
        roomActivity.mGiftNumberPopWindow.dismiss();
        roomActivity.updateNumberChoicePopWindowUI();
    }

    @Override
    public final void onGiftNumberChosen(Gift.GiftNumbers giftNumber) {
        // Dismissal comes before validation, so the chooser closes even when the pick is rejected.
        roomActivity.mGiftNumberPopWindow.dismiss();
        // A null entry or a count of zero or below is ignored; for example, count 0 leaves the
        // panel's number unchanged and tracks nothing.
        if (giftNumber == null || giftNumber.getCount() <= 0) {
            return;
        }

        if (roomActivity.mGiftPopWindow != null) {
            roomActivity.mGiftPopWindow.setGiftNumber(giftNumber.getCount());
            if (roomActivity.mGiftPopWindow.isGiftTab()) {
                AppEventTrack.getInstance().track("房间页礼物面板礼物tab数量选择按钮点击", "5.15.2.1.358");
            } else {
                AppEventTrack.getInstance().track("房间页礼物面板背包tab数量选择按钮点击", "5.15.2.1.356");
            }
        }
    }
}
