/*
 * RecyclerView adapter for a chat list held in messages; it maps each message type to one item
 * view and binds it as a MessageListItem. Messages are added or updated by id through
 * upsertMessage, and one message at a time can be highlighted through setHighlightedMessage.
 * Binding picks sender info from the option handler and decides whether a timestamp shows, whether
 * the row is highlighted and whether the order or default renderer draws it.
 */
package com.valletro.zalrivo.account.personal.chat.messagelist;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valletro.zalrivo.account.personal.chat.messagelist.widget.AudioMessageItemView;
import com.valletro.zalrivo.account.personal.chat.messagelist.widget.GiftMessageItemView;
import com.valletro.zalrivo.account.personal.chat.messagelist.widget.ImageMessageItemView;
import com.valletro.zalrivo.account.personal.chat.messagelist.widget.MessageItemView;
import com.valletro.zalrivo.account.personal.chat.messagelist.widget.OrderStateMessageItemView;
import com.valletro.zalrivo.common.data.model.message.Message;
import com.valletro.zalrivo.common.data.model.message.MessageType;
import kotlin.jvm.internal.DefaultConstructorMarker;
import com.xiaomi.gamecenter.sdk.DefaultMessageItemRenderer;
import com.xiaomi.gamecenter.sdk.MessageItemOptionHandler;
import com.xiaomi.gamecenter.sdk.MessageItemRenderer;
import com.xiaomi.gamecenter.sdk.OrderMessageItemRenderer;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class MessageListAdapter extends SimpleAutoLoadAdapter {

	private static final int VIEW_TYPE_MESSAGE_ITEM_TEXT = 1;
	private static final int VIEW_TYPE_MESSAGE_ITEM_AUDIO = 2;
	private static final int VIEW_TYPE_MESSAGE_ITEM_IMAGE = 3;
	private static final int VIEW_TYPE_MESSAGE_ITEM_GIFT = 4;
	private static final int VIEW_TYPE_MESSAGE_ITEM_ORDER = 5;

	public static final Companion companion = new Companion(null);

	private final MessageItemOptionHandler optionHandler;
	public final int chatType;
	/**
	 * 300000 ms; a message shows its time when it was created more than this after the message
	 * above it.
	 */
	private final int timeGapThreshold = 5 * 60 * 1000; // 5 分钟
	public final List<Message> messages = new ArrayList<>();
	/**
	 * The highlighted message; rows compare against it by id at bind time.
	 */
	private Message pendingMessage;
	public DefaultMessageItemRenderer defaultRenderer; // 默认消息渲染器
	public OrderMessageItemRenderer orderRenderer; // 订单消息渲染器

	/**
	 * Set while attached to a RecyclerView, null after detach.
	 */
	private RecyclerView recyclerView;

	public MessageListAdapter(MessageItemOptionHandler optionHandler, int chatType) {
		super();
		this.optionHandler = optionHandler;
		this.chatType = chatType;
	}

	/**
	 * Linear scan for the first message with the same id: a match is replaced in place and its row
	 * refreshed, otherwise the message is appended and the new last row announced.
	 */
	public final synchronized void upsertMessage(Message message) {
		int index = -1;
		int size = messages.size();
		for (int i = 0; i < size; i++) {
			if (Intrinsics.areEqual(messages.get(i).getId(), message.getId())) {
				index = i;
				break;
			}
		}
		if (index >= 0) {
			messages.set(index, message);
			notifyItemChanged(index);
		} else {
			messages.add(message);
			notifyItemInserted(messages.size() - 1);
		}
	}

	/**
	 * Same id lookup as upsertMessage, but it never inserts; an unknown id changes nothing.
	 */
	private void replaceMessage(Message message) {
		int index = -1;
		int size = messages.size();
		for (int i = 0; i < size; i++) {
			if (Intrinsics.areEqual(messages.get(i).getId(), message.getId())) {
				index = i;
				break;
			}
		}
		if (index >= 0) {
			messages.set(index, message);
			notifyItemChanged(index);
		}
	}

	/**
	 * The old highlight is cleared before its row is rebound, so that row binds unhighlighted;
	 * then the new one is stored and rebound. Each rebind also stores the passed object in the
	 * list in place of the entry with that id. Passing null only clears the highlight.
	 */
	public final void setHighlightedMessage(Message message) {
		Message previous = pendingMessage;
		if (previous != null) {
			pendingMessage = null;
			replaceMessage(previous);
		}
		if (message != null) {
			pendingMessage = message;
			replaceMessage(message);
		}
	}

	@Override
	public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
		this.recyclerView = recyclerView;
	}

	@Override
	public final void onDetachedFromRecyclerView(RecyclerView recyclerView) {
		super.onDetachedFromRecyclerView(recyclerView);
		this.recyclerView = null;
	}

	@Override
	public final int getItemViewType(int position) {
		// A null type and any type not listed below both fall back to the text view type.
		MessageType type = messages.get(position).getType();
		if (type == null) {
			return VIEW_TYPE_MESSAGE_ITEM_TEXT;
		}
		switch (type) {
			case AUDIO:
				return VIEW_TYPE_MESSAGE_ITEM_AUDIO;
			case IMAGE:
				return VIEW_TYPE_MESSAGE_ITEM_IMAGE;
			case GIFT:
				return VIEW_TYPE_MESSAGE_ITEM_GIFT;
			case ORDER:
				return VIEW_TYPE_MESSAGE_ITEM_ORDER;
			default:
				return VIEW_TYPE_MESSAGE_ITEM_TEXT;
		}
	}

	@Override
	public final int getItemCount() {
		return messages.size();
	}

	@Override
	public final Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		Context context = parent.getContext();
		MessageItemView view;
		switch (viewType) {
			case VIEW_TYPE_MESSAGE_ITEM_AUDIO:
				// Mask 6 (2 | 4) makes the view constructor use a null AttributeSet and default
				// style 0.
				view = new AudioMessageItemView(context, null, 0, 6, null);
				break;
			case VIEW_TYPE_MESSAGE_ITEM_IMAGE:
				view = new ImageMessageItemView(context, null, 0, 6, null);
				break;
			case VIEW_TYPE_MESSAGE_ITEM_GIFT:
				view = new GiftMessageItemView(context, null, 0, 6, null);
				break;
			case VIEW_TYPE_MESSAGE_ITEM_ORDER:
				view = new OrderStateMessageItemView(context, null, 0, 6, null);
				break;
			default:
				view = new TextMessageItemView(context, null, 0, 6, null);
				break;
		}
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return new MessageItemViewHolder(view);
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		MessageItemViewHolder itemHolder = (MessageItemViewHolder) holder;
		super.onBindViewHolder(itemHolder, position);
		messages.get(position);

		Message message = messages.get(position);
		boolean isSelfMessage = optionHandler.isTargetMessageSelfMessage(message);
		// The sender is written onto the message itself on every bind, chosen by whether the
		// handler counts the message as the user's own.
		message.setSender(isSelfMessage ? optionHandler.getMySenderInfo() : optionHandler.getTargetSenderInfo());

		// 第一条消息在 hasMore 为 false 时显示时间，其余消息与上一条的间隔超过阈值时显示时间
		boolean showTime;
		// Example: a message at 10:06:00 below one at 10:00:30 has a 330000 ms gap and shows its
		// time; at 10:05:30 the gap is exactly 300000 and the time stays hidden. A missing
		// previous time counts as 0, so the gap is the full epoch time and the time shows; a
		// missing own time hides it.
		if (position == 0 && !hasMore) {
			showTime = true;
		} else if (position > 0) {
			Date createTime = message.getCreateTime();
			if (createTime != null) {
				Date previousTime = messages.get(position - 1).getCreateTime();
				showTime = createTime.getTime() - (previousTime != null ? previousTime.getTime() : 0L) > timeGapThreshold;
			} else {
				showTime = false;
			}
		} else {
			showTime = false;
		}
		boolean isHighlighted = Intrinsics.areEqual(message.getId(), pendingMessage != null ? pendingMessage.getId() : null);
		// ORDER messages use orderRenderer; every other type, null included, uses defaultRenderer.
		MessageItemRenderer renderer = (MessageItemRenderer) (message.getType() == MessageType.ORDER ? orderRenderer : defaultRenderer);
		itemHolder.messageItemView.onBindMessage(new MessageListItem(message, isSelfMessage, showTime, isHighlighted, renderer));
	}

	public static final class MessageItemViewHolder extends RecyclerView.ViewHolder {

		final MessageItemView messageItemView;

		public MessageItemViewHolder(MessageItemView messageItemView) {
			super(messageItemView);
			this.messageItemView = messageItemView;
		}
	}

	public static final class Companion {

		private Companion() {

		}

		public Companion(DefaultConstructorMarker marker) {
			this();
		}
	}
}
