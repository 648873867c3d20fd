/*
 * Applies a number typed into the custom gift-count popup to the room's gift panel. It then
 * records a tracking event whose code depends on which panel tab is active.
 */
package com.valletro.zalrivo.chat.room.view;

import com.valletro.zalrivo.chat.room.view.popview.CustomGiftNumPopWindow;
import com.valletro.zalrivo.event.AppEventTrack;

final class CustomGiftNumCallback implements
        CustomGiftNumPopWindow.CustomGiftNumListener {
    private final RoomActivity2 roomActivity;

    CustomGiftNumCallback(RoomActivity2 activity) {
        this.roomActivity = activity;
    }

    @Override
    public final void onCustomNumberChosen(Integer chosenNum) {
        // A null choice, or no gift panel on the activity, ends the call with nothing set or
        // tracked.
        if (chosenNum == null || roomActivity.mGiftPopWindow == null) {
            return;
        }

        roomActivity.mGiftPopWindow.setGiftNumber(chosenNum.intValue());
        // isGiftTab picks between two tracking codes; any tab that is not the gift tab uses the
        // second one.
        if (roomActivity.mGiftPopWindow.isGiftTab()) {
            AppEventTrack.getInstance().track("房间页礼物面板礼物tab输入框确定按钮点击",
                    "5.15.2.1.353");
        } else {
            AppEventTrack.getInstance().track("房间页礼物面板背包tab输入框确定按钮点击",
                    "5.15.2.1.355");
        }
    }
}
