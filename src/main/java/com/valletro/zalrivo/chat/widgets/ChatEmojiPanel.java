/*
 * A frame-layout panel that shows the shared emoji list in a RecyclerView. The constructor
 * inflates the layout, binds the list, attaches a new EmojiAdapter loaded from
 * EmojiListHolder.emojis and routes the adapter's item clicks to an EmojiItemClickListener built
 * with this panel. An outside OnEmojiClickListener can be registered with setOnEmojiClickListener.
 */
package com.valletro.zalrivo.chat.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.core.common.model.emoji.EmojiItem;
import app.core.common.model.emoji.EmojiListHolder;
import app.core.main.chat.adapter.EmojiAdapter;
import app.core.main.chat.panel.EmojiItemClickListener;

import com.valletro.zalrivo.chat.R;

import kotlin.jvm.internal.Intrinsics;

public final class ChatEmojiPanel extends FrameLayout {
    public final EmojiAdapter emojiAdapter;
    public final RecyclerView emojiRecyclerView;
    /**
     * Null until setOnEmojiClickListener is called.
     */
    public OnEmojiClickListener emojiClickListener;

    public interface OnEmojiClickListener {
        void onEmojiClick(EmojiItem emojiItem);
    }

    public ChatEmojiPanel(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Intrinsics.checkNotNullParameter(context, "context");
        // panel layout
        View.inflate(context, 2131493034, this);
        // The null check and cast fail here if the inflated layout has no rv_emoji.
        View emojiView = findViewById(R.id.rv_emoji);
        Intrinsics.checkNotNullExpressionValue(emojiView, "findViewById(R.id.rv_emoji)");
        this.emojiRecyclerView = (RecyclerView) emojiView;
        this.emojiAdapter = new EmojiAdapter();
        this.emojiRecyclerView.setAdapter(this.emojiAdapter);
        // The data is loaded once, at construction, from the static holder list.
        this.emojiAdapter.setData(EmojiListHolder.emojis);
        // The click handler is given this panel, so it can reach the panel's fields.
        this.emojiAdapter.onItemClickListener = new EmojiItemClickListener(this);
    }

    public final void setOnEmojiClickListener(OnEmojiClickListener onEmojiClickListener) {
        this.emojiClickListener = onEmojiClickListener;
    }
}
