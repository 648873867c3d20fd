/*
 * Chat item view for text messages: it supplies the text layout and on bind shows the message
 * content with emoji through MoonUtils, marking the text view selected for the user's own
 * messages. Child views are looked up by id and then kept in a map.
 */
package com.valletro.zalrivo.account.personal.chat.messagelist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.valletro.zalrivo.account.personal.chat.R;
import com.valletro.zalrivo.account.personal.chat.messagelist.widget.UserMessageItemView;
import com.valletro.zalrivo.chat.emoji.MoonUtils;
import com.valletro.zalrivo.common.utils.ConfigUtil;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class TextMessageItemView extends UserMessageItemView {

	private HashMap viewCache;

	/**
	 * Instantiates a new Text message item view.
	 *
	 * @param context      the context
	 * @param attributeSet the attrs
	 * @param defStyleAttr the default style attribute
	 */
	public TextMessageItemView(Context context, AttributeSet attributeSet, int defStyleAttr) {
		super(context, attributeSet, defStyleAttr);
		Intrinsics.checkParameterIsNotNull(context, "context");
	}

	// mask bit 2 drops attributeSet, bit 4 drops defStyleAttr
	public TextMessageItemView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
		// For example mask 6 (2 | 4) turns any call into (context, null, 0), and mask 4 keeps the
		// given attributeSet with style 0.
		this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
	}

	public TextMessageItemView(Context context) {
		this(context, null, 0, 6, null);
	}

	/**
	 * Instantiates a new Text message item view.
	 *
	 * @param context the context
	 * @param attrs   the attrs
	 */
	public TextMessageItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0, 4, null);
	}

	@Override
	public final void bindItem(MessageListItem item) {
		Intrinsics.checkParameterIsNotNull(item, "item");
		TextView messageTextView = (TextView) findChildViewById(R.id.tvMessageText);
		Intrinsics.checkExpressionValueIsNotNull(messageTextView, "tvMessageText");
		// Selected is true for the user's own messages and false otherwise.
		messageTextView.setSelected(item.isSelf);
		// The text is set through MoonUtils with the application context rather than this view's
		// own context.
		MoonUtils.showEmojiText((Context) ConfigUtil.application, (TextView) findChildViewById(R.id.tvMessageText), item.message.getContent(), 0);

	}

	@Override
	public final int getSubChildLayoutId() {
		return R.layout.layout_message_item_text;
	}

	@Override
	public final View findChildViewById(int id) {
		// The map is created on first lookup; a null result is stored, but it is looked up again
		// next time, because a null get counts as a miss.
		if (viewCache == null) {
			viewCache = new HashMap();
		}
		View view = (View) viewCache.get(id);
		if (view == null) {
			view = findViewById(id);
			viewCache.put(id, view);
		}
		return view;
	}

}
