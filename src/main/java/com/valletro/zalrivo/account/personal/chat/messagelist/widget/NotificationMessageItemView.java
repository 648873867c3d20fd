/*
 * Shows a notification row whose only content is the message text, placed under the base class's
 * date header, and looks up views through its own id-to-view cache instead of the base class map.
 */
package com.valletro.zalrivo.account.personal.chat.messagelist.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.valletro.zalrivo.account.personal.chat.R;
import com.valletro.zalrivo.account.personal.chat.messagelist.MessageListItem;

import java.util.HashMap;

public final class NotificationMessageItemView extends MessageItemView {
    private HashMap childViews;

    public NotificationMessageItemView(Context context) {
        this(context, null, 0);
    }

    public NotificationMessageItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public final View findChildView(int id) {
        // Created lazily with no field initializer, so the map also works if the lookup runs
        // during the base constructor.
        if (childViews == null) {
            childViews = new HashMap();
        }
        View view = (View) childViews.get(id);
        if (view == null) {
            view = findViewById(id);
            childViews.put(id, view);
        }
        return view;
    }

    /**
     * Every constructor ends here; the base constructor then inflates layout_message_notification
     * through getChildLayoutId.
     */
    public NotificationMessageItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected final int getChildLayoutId() {
        return R.layout.layout_message_notification;
    }

    @Override
    protected final void bindChild(MessageListItem item) {
        TextView tvNotification = (TextView) findChildView(R.id.tvNotification);
        String text = item.message.getText();
        // A null text is replaced with an empty string, so the label is cleared rather than given
        // null.
        tvNotification.setText(text != null ? text : "");
    }
}
