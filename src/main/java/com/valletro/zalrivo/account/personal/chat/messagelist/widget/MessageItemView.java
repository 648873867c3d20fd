/*
 * Base row for the chat message list. It is a vertical LinearLayout that inflates a shared base
 * layout holding the date header, then the subclass's layout, and exposes bind to fill both. bind
 * shows or hides the send date, then hands the item to bindChild. Views are found through
 * findChildView, which remembers the result for each id in a lazily created map.
 */
package com.valletro.zalrivo.account.personal.chat.messagelist.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valletro.zalrivo.account.personal.chat.R;
import com.valletro.zalrivo.account.personal.chat.messagelist.MessageListItem;
import com.valletro.zalrivo.common.utils.TimeFormatter;

import java.util.HashMap;

public abstract class MessageItemView extends LinearLayout {
    private HashMap childViews;

    public MessageItemView(Context context) {
        this(context, null, 0);
    }

    public MessageItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 1 is LinearLayout.VERTICAL, so the base layout sits above the child layout.
        setOrientation(1);
        inflate(context, R.layout.layout_message_item_base, this);
        // getChildLayoutId runs inside this constructor, before subclass field initializers, so
        // overrides must return a value that does not depend on their own instance fields.
        inflate(context, getChildLayoutId(), this);
        // Runs after both layouts are inflated, so an override can already find their views; it
        // has the same constructor-time limits.
        onLayoutChild();
    }

    protected abstract int getChildLayoutId();

    public final void bind(MessageListItem item) {
        // When showDate is false the header is GONE (8) and takes no space.
        if (item.showDate) {
            TextView tvMessageDate = (TextView) findChildView(R.id.tvMessageDate);
            tvMessageDate.setVisibility(0);
            TextView tvMessageDate2 = (TextView) findChildView(R.id.tvMessageDate);
            // TimeFormatter.format receives the send date and the flag true.
            tvMessageDate2.setText(TimeFormatter.format(item.message.getSendDate(), true));
        } else {
            TextView tvMessageDate3 = (TextView) findChildView(R.id.tvMessageDate);
            tvMessageDate3.setVisibility(8);
        }
        // Called last, after the date header has been settled.
        bindChild(item);
    }

    protected void onLayoutChild() {
    }

    protected abstract void bindChild(MessageListItem item);

    /**
     * Not final, so subclasses can replace it with their own cached lookup.
     */
    public View findChildView(int id) {
        if (this.childViews == null) {
            this.childViews = new HashMap();
        }
        View view = (View) this.childViews.get(id);
        if (view == null) {
            view = findViewById(id);
            this.childViews.put(id, view);
        }
        return view;
    }
}
