/*
 * Observer of new chat messages that merges each one into the chat adapter, schedules a scroll to
 * the bottom when needed, and rebroadcasts the message on the event bus. Couple-apply messages are
 * matched by type, so only one stays in the list. Other messages are matched by id and either
 * updated in place or appended. Scrolls go through a main-looper handler that belongs to this
 * observer.
 */
package com.valletro.zalrivo.account.personal.chat;

import android.os.Handler;
import android.os.Looper;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.valletro.zalrivo.account.personal.chat.adapter.ChatAdapter;
import com.valletro.zalrivo.common.data.model.message.Message;
import com.valletro.zalrivo.common.data.model.message.MessageType;
import com.xiaomi.gamecenter.sdk.NewMessageObserver;

import java.util.Iterator;

final class PersonalChatActivity$37 implements NewMessageObserver {
    final PersonalChatActivity activity;
    private final Handler handler;

    PersonalChatActivity$37(PersonalChatActivity activity) {
        this.activity = activity;
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void observe(Message message) {
        ChatAdapter adapter = this.activity.chatAdapter;

        if (message != null) {

            MessageType type = message.getType();

            if (type == MessageType.BECOME_COUPLE_APPLY) {

                // Only one couple-apply message is kept: replace the existing one if present
                Iterator<Message> iterator = adapter.getData().iterator();
                // A linear scan for the first couple-apply item: targetPos ends as that item's
                // index, or -1 when the list has none. For example, a list whose second item is a
                // couple-apply message gives 1.
                int targetPos = 0;
                while (true) {
                    if (!iterator.hasNext()) {
                        targetPos = -1;
                        break;
                    }
                    if (iterator.next().getType() == MessageType.BECOME_COUPLE_APPLY) {
                        break;
                    }
                    targetPos++;
                }

                // When isInRange accepts the position, the message replaces the item there;
                // otherwise it is appended to the list.
                if (adapter.isInRange(targetPos)) {
                    adapter.setData(targetPos, message);
                } else {
                    adapter.addData(message);
                }

            } else {
                int targetPos = adapter.findPositionById(message.getId());
                if (adapter.isInRange(targetPos)) {
                    adapter.setData(targetPos, message);
                } else {
                    adapter.addData(message);
                }
            }
        }

        // A negative seq forces a scroll. A null message is not dereferenced here.
        if ((message != null && message.getSeq() < 0L) || PersonalChatActivity.shouldScrollOnNewMessage(this.activity)) {
            // Pending callbacks are dropped first, so a burst of messages produces one scroll, 30
            // ms after the last message.
            this.handler.removeCallbacksAndMessages(null);
            this.handler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    PersonalChatActivity.scrollToBottom(PersonalChatActivity$37.this.activity);
                }
            }, 30L);
        }

        // This is posted on every call, including when the message is null.
        LiveEventBus.get("match_receive_new_message").post(message);
    }
}
