package com.valletro.zalrivo.account.personal.chat.messagelist;

import com.valletro.zalrivo.common.data.model.message.Message;

/**
 * One row of the chat message list as the item views bind it: the message, whether the current
 * user sent it, whether the date line shows above it, whether it is the one playing (or read out),
 * and the callback its buttons report to (the adapter hands the order callback to order messages).
 */
public final class MessageListItem {
    public final Message message;
    public final boolean isSelf;
    public final boolean showDate;
    public final boolean isPlaying;
    public final Object callback;

    public MessageListItem(Message message, boolean isSelf, boolean showDate, boolean isPlaying, Object callback) {
        this.message = message;
        this.isSelf = isSelf;
        this.showDate = showDate;
        this.isPlaying = isPlaying;
        this.callback = callback;
    }
}
