package com.valletro.zalrivo.account.personal.chat.messagelist;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valletro.zalrivo.account.personal.chat.messagelist.widget.AudioMessageItemView;
import com.valletro.zalrivo.account.personal.chat.messagelist.widget.GiftMessageItemView;
import com.valletro.zalrivo.account.personal.chat.messagelist.widget.ImageMessageItemView;
import com.valletro.zalrivo.account.personal.chat.messagelist.widget.MessageItemView;
import com.valletro.zalrivo.account.personal.chat.messagelist.widget.NotificationMessageItemView;
import com.valletro.zalrivo.account.personal.chat.messagelist.widget.OrderStateMessageItemView;
import com.valletro.zalrivo.account.personal.chat.messagelist.widget.UnknownItemView;
import com.valletro.zalrivo.common.data.model.message.Message;
import com.valletro.zalrivo.common.data.model.message.MessageType;
import com.xiaomi.gamecenter.sdk.CommonMessageOptionCallback;
import kotlin.Metadata;
import com.xiaomi.gamecenter.sdk.MessageItemOptionHandler;
import com.xiaomi.gamecenter.sdk.MessageOptionCallback;
import com.xiaomi.gamecenter.sdk.OrderMessageOptionCallback;

import java.util.ArrayList;
import java.util.List;

@Metadata(mv = {1, 1, 16}, d1 = "\0Z\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010!\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\u0003\n\u0002\u0010 \n\0\n\u0002\u0018\u0002\n\u0002\b\t\n\u0002\u0018\u0002\n\u0002\b\u000b\u0018\0 -2\u000e\u0012\u0004\u0012\u00020\u0002\u0012\u0004\u0012\u00020\u00030\u0001:\u0002-.B\u0015\u0012\u0006\u0010\u0004\u001a\u00020\u0005\u0012\u0006\u0010\u0006\u001a\u00020\u0007\u00a2\u0006\u0002\u0010\bJ\u000e\u0010\u0013\u001a\u00020\u00142\u0006\u0010\u0015\u001a\u00020\u0002J\u0014\u0010\u0016\u001a\u00020\u00142\f\u0010\u0017\u001a\b\u0012\u0004\u0012\u00020\u00020\u0018J\u0010\u0010\u0019\u001a\u00020\u001a2\u0006\u0010\u001b\u001a\u00020\u0007H\u0002J\u0010\u0010\u001c\u001a\u00020\u00022\u0006\u0010\u001b\u001a\u00020\u0007H\u0016J\b\u0010\u001d\u001a\u00020\u0007H\u0016J\u0010\u0010\u001e\u001a\u00020\u00072\u0006\u0010\u001b\u001a\u00020\u0007H\u0016J\u0010\u0010\u001f\u001a\u00020\u00142\u0006\u0010\u0011\u001a\u00020\u0012H\u0016J\u0018\u0010 \u001a\u00020\u00142\u0006\u0010!\u001a\u00020\u00032\u0006\u0010\u001b\u001a\u00020\u0007H\u0016J\u0018\u0010\"\u001a\u00020\u00032\u0006\u0010#\u001a\u00020$2\u0006\u0010%\u001a\u00020\u0007H\u0016J\u0010\u0010&\u001a\u00020\u00142\u0006\u0010\u0011\u001a\u00020\u0012H\u0016J\u000e\u0010'\u001a\u00020\u00142\u0006\u0010\u0015\u001a\u00020\u0002J\u000e\u0010(\u001a\u00020\u00142\u0006\u0010\t\u001a\u00020\nJ\u0010\u0010)\u001a\u00020\u00142\b\u0010\u0015\u001a\u0004\u0018\u00010\u0002J\u0014\u0010*\u001a\u00020\u00142\f\u0010\u0017\u001a\b\u0012\u0004\u0012\u00020\u00020\u0018J\u000e\u0010+\u001a\u00020\u00142\u0006\u0010\u000f\u001a\u00020\u0010J\u000e\u0010,\u001a\u00020\u00142\u0006\u0010\u0015\u001a\u00020\u0002R\u0010\u0010\t\u001a\u0004\u0018\u00010\nX\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\u000b\u001a\u0004\u0018\u00010\u0002X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0014\u0010\f\u001a\b\u0012\u0004\u0012\u00020\u00020\rX\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u000e\u001a\u00020\u0007X\u0082D\u00a2\u0006\u0002\n\0R\u000e\u0010\u0004\u001a\u00020\u0005X\u0082\u0004\u00a2\u0006\u0002\n\0R\u0010\u0010\u000f\u001a\u0004\u0018\u00010\u0010X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0006\u001a\u00020\u0007X\u0082\u0004\u00a2\u0006\u0002\n\0R\u0010\u0010\u0011\u001a\u0004\u0018\u00010\u0012X\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006/", d2 = {"Lcom/valletro/zalrivo/account/personal/chat/messagelist/PersonalChatAdapter;", "Lcom/valletro/zalrivo/account/personal/chat/messagelist/SimpleAutoLoadAdapter;", "Lcom/valletro/zalrivo/common/data/model/message/Message;", "Lcom/valletro/zalrivo/account/personal/chat/messagelist/PersonalChatAdapter$MessageItemViewHolder;", "messageItemOptionHandler", "Lcom/valletro/zalrivo/account/personal/chat/messagelist/MessageItemOptionHandler;", "pageSize", "", "(Lcom/valletro/zalrivo/account/personal/chat/messagelist/MessageItemOptionHandler;I)V", "commonMessageOptionCallback", "Lcom/valletro/zalrivo/account/personal/chat/messagelist/CommonMessageOptionCallback;", "currentReadingMessage", "data", "", "messageDateShowTimeOffset", "orderMessageOptionCallback", "Lcom/valletro/zalrivo/account/personal/chat/messagelist/OrderMessageOptionCallback;", "recyclerView", "Landroidx/recyclerview/widget/RecyclerView;", "addMessage", "", "message", "addMessages", "messages", "", "buildMessageListItem", "Lcom/valletro/zalrivo/account/personal/chat/messagelist/MessageListItem;", "position", "getItem", "getItemCount", "getItemViewType", "onAttachedToRecyclerView", "onBindViewHolder", "holder", "onCreateViewHolder", "parent", "Landroid/view/ViewGroup;", "viewType", "onDetachedFromRecyclerView", "removeMessage", "setCommonMessageOptionCallback", "setCurrentReadingMessage", "setMessage", "setOrderMessageOptionCallback", "updateMessage", "Companion", "MessageItemViewHolder", "personalchat_release"})
public final class PersonalChatAdapter extends SimpleAutoLoadAdapter {

public static final PersonalChatAdapter.Companion Companion = new PersonalChatAdapter.Companion();
private static final int ITEM_TYPE_MESSAGE_TEXT = 1;
private static final int ITEM_TYPE_MESSAGE_AUDIO = 2;
private static final int ITEM_TYPE_MESSAGE_IMAGE = 3;
private static final int ITEM_TYPE_MESSAGE_GIFT = 4;
private static final int ITEM_TYPE_MESSAGE_ORDER = 5;
private static final int ITEM_TYPE_MESSAGE_NOTIFICATION = 6;
private static final int ITEM_TYPE_UNKNOWN = -1;
private final MessageItemOptionHandler messageItemOptionHandler;
private final int pageSize;
private final int messageDateShowTimeOffset = 300000;
private final List<Message> data;
private OrderMessageOptionCallback orderMessageOptionCallback;
private CommonMessageOptionCallback commonMessageOptionCallback;
private Message currentReadingMessage;
private RecyclerView recyclerView;

@Override()
public void onAttachedToRecyclerView(@org.jetbrains.annotations.NotNull()
RecyclerView recyclerView) {
    super.onAttachedToRecyclerView(recyclerView);
    this.recyclerView = recyclerView;
}

@Override()
public void onDetachedFromRecyclerView(@org.jetbrains.annotations.NotNull()
RecyclerView recyclerView) {
    super.onDetachedFromRecyclerView(recyclerView);
    this.recyclerView = null;
}

@Override()
public int getItemViewType(int position) {
    MessageType type = data.get(position).getType();
    if (type != null) {
        switch (type) {
            case TEXT:
                return ITEM_TYPE_MESSAGE_TEXT;
            case IMAGE:
                return ITEM_TYPE_MESSAGE_IMAGE;
            case AUDIO:
                return ITEM_TYPE_MESSAGE_AUDIO;
            case GIF_EMOJI:
                return ITEM_TYPE_MESSAGE_GIFT;
            case ORDER:
                return ITEM_TYPE_MESSAGE_ORDER;
            case NOTIFICATION:
                return ITEM_TYPE_MESSAGE_NOTIFICATION;
            default:
                break;
        }
    }
    return ITEM_TYPE_UNKNOWN;
}

@Override()
public int getItemCount() {
    return data.size();
}

@Override()
@org.jetbrains.annotations.Nullable()
public Object getItem(int position) {
    return data.get(position);
}

@Override()
@org.jetbrains.annotations.NotNull()
public PersonalChatAdapter.MessageItemViewHolder onCreateViewHolder(@org.jetbrains.annotations.NotNull()
ViewGroup parent, int viewType) {
    Context context = parent.getContext();
    MessageItemView view;
    switch (viewType) {
        case ITEM_TYPE_MESSAGE_TEXT:
            view = new TextMessageItemView(context);
            break;
        case ITEM_TYPE_MESSAGE_AUDIO:
            view = new AudioMessageItemView(context);
            break;
        case ITEM_TYPE_MESSAGE_IMAGE:
            view = new ImageMessageItemView(context);
            break;
        case ITEM_TYPE_MESSAGE_GIFT:
            view = new GiftMessageItemView(context);
            break;
        case ITEM_TYPE_MESSAGE_ORDER:
            view = new OrderStateMessageItemView(context);
            break;
        case ITEM_TYPE_MESSAGE_NOTIFICATION:
            view = new NotificationMessageItemView(context);
            break;
        default:
            view = new UnknownItemView(context);
            break;
    }
    view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return new MessageItemViewHolder(view);
}

@Override()
public void onBindViewHolder(@org.jetbrains.annotations.NotNull()
RecyclerView.ViewHolder holder, int position) {
    MessageItemViewHolder itemHolder = (MessageItemViewHolder) holder;
    super.onBindViewHolder(itemHolder, position);
    data.get(position);
    MessageItemView itemView = itemHolder.view;
    Message message = data.get(position);
    boolean primary = messageItemOptionHandler.isPrimary();
    message.setFromUser(primary ? messageItemOptionHandler.getPrimaryUser() : messageItemOptionHandler.getSecondaryUser());
    // The first item shows its date only when no older page remains; later items when the gap to the previous one is large enough
    boolean showDate;
    if (position != 0 || hasMoreData) {
        if (position > 0) {
            long time = message.getSendDate().getTime();
            long previousTime = data.get(position - 1).getSendDate().getTime();
            showDate = time - previousTime > messageDateShowTimeOffset;
        } else {
            showDate = false;
        }
    } else {
        showDate = true;
    }
    boolean reading = currentReadingMessage != null && message.getId() == currentReadingMessage.getId();
    MessageOptionCallback callback = (MessageOptionCallback) (message.getType() == MessageType.ORDER ? orderMessageOptionCallback : commonMessageOptionCallback);
    itemView.bindItem(new MessageListItem(message, primary, showDate, reading, callback));
}

public final void setCommonMessageOptionCallback(@org.jetbrains.annotations.NotNull()
CommonMessageOptionCallback commonMessageOptionCallback) {
    this.commonMessageOptionCallback = commonMessageOptionCallback;
}

public final void setOrderMessageOptionCallback(@org.jetbrains.annotations.NotNull()
OrderMessageOptionCallback orderMessageOptionCallback) {
    this.orderMessageOptionCallback = orderMessageOptionCallback;
}

public PersonalChatAdapter(@org.jetbrains.annotations.NotNull()
MessageItemOptionHandler messageItemOptionHandler, int pageSize) {
    super();
    this.messageItemOptionHandler = messageItemOptionHandler;
    this.pageSize = pageSize;
    this.data = new ArrayList<>();
}

@Metadata(mv = {1, 1, 16}, d1 = "\0\u0014\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u0007\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0005\u001a\u00020\u0004X\u0082T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0006\u001a\u00020\u0004X\u0082T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0007\u001a\u00020\u0004X\u0082T\u00a2\u0006\u0002\n\0R\u000e\u0010\b\u001a\u00020\u0004X\u0082T\u00a2\u0006\u0002\n\0R\u000e\u0010\t\u001a\u00020\u0004X\u0082T\u00a2\u0006\u0002\n\0R\u000e\u0010\n\u001a\u00020\u0004X\u0082T\u00a2\u0006\u0002\n\0\u00a8\u0006\u000b", d2 = {"Lcom/valletro/zalrivo/account/personal/chat/messagelist/PersonalChatAdapter$Companion;", "", "()V", "ITEM_TYPE_MESSAGE_AUDIO", "", "ITEM_TYPE_MESSAGE_GIFT", "ITEM_TYPE_MESSAGE_IMAGE", "ITEM_TYPE_MESSAGE_NOTIFICATION", "ITEM_TYPE_MESSAGE_ORDER", "ITEM_TYPE_MESSAGE_TEXT", "ITEM_TYPE_UNKNOWN", "personalchat_release"})
public static final class Companion {

private Companion() {
    super();
}
}

@Metadata(mv = {1, 1, 16}, d1 = "\0\u0012\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\u0018\u00002\u00020\u0001B\r\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004R\u0011\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\b\n\0\u001a\u0004\b\u0005\u0010\u0006\u00a8\u0006\u0007", d2 = {"Lcom/valletro/zalrivo/account/personal/chat/messagelist/PersonalChatAdapter$MessageItemViewHolder;", "Landroidx/recyclerview/widget/RecyclerView$ViewHolder;", "view", "Lcom/valletro/zalrivo/account/personal/chat/messagelist/widget/MessageItemView;", "(Lcom/valletro/zalrivo/account/personal/chat/messagelist/widget/MessageItemView;)V", "getView", "()Lcom/valletro/zalrivo/account/personal/chat/messagelist/widget/MessageItemView;", "personalchat_release"})
public static final class MessageItemViewHolder extends RecyclerView.ViewHolder {

/**
 * 视图的组件
 */
@org.jetbrains.annotations.NotNull()
final MessageItemView view;

public MessageItemViewHolder(@org.jetbrains.annotations.NotNull()
MessageItemView view) {
    super(view);
    this.view = view;
}
}
}
