/*
 * Avatar click listener that UserMessageItemView creates only when the item's callback is an adq;
 * it holds that callback, the owning view and the bound item.
 */
package com.valletro.zalrivo.account.personal.chat.messagelist.widget;

import android.view.View;

import com.valletro.zalrivo.account.personal.chat.messagelist.MessageListItem;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xiaomi.gamecenter.sdk.adq;

final class ClickListener implements View.OnClickListener {

    final adq callback;
    final UserMessageItemView itemView;
    final MessageListItem item;

    ClickListener(adq callback, UserMessageItemView itemView,
        MessageListItem item) {
        this.callback = callback;
        this.itemView = itemView;
        this.item = item;
    }

    @Override
    public final void onClick(View it) {
        // A click is only passed, with the clicked view, to the analytics auto-track helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(it);
    }
}
