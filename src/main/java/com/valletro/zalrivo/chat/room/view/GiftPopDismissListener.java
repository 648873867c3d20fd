/*
 * When the gift panel popup closes, sets the end drawable of the panel's number view to the
 * closed-state gradient background. The view's other compound drawables are left empty.
 */
package com.valletro.zalrivo.chat.room.view;

import android.graphics.drawable.Drawable;
import android.widget.PopupWindow;

import com.valletro.zalrivo.gift.R;
import com.valletro.zalrivo.gift.view.GiftPopWindow;

final class GiftPopDismissListener implements PopupWindow.OnDismissListener {
    private final RoomActivity2 roomActivity;

    GiftPopDismissListener(RoomActivity2 activity) {
        this.roomActivity = activity;
    }
    @Override
    public final void onDismiss() {
        // The panel reference and its number view may each be null; either null case skips the
        // drawable update.
        if (roomActivity.mGiftPopWindow != null) {
            GiftPopWindow giftPopWindow = roomActivity.mGiftPopWindow;
            Drawable drawable = roomActivity.getResources().getDrawable(R.drawable.gift_give_gradient_bg_closed);
            if (giftPopWindow.giftNumberView != null) {
                giftPopWindow.giftNumberView.setCompoundDrawablesWithIntrinsicBounds(null,
                        null, drawable, null);
            }
        }
    }
}
