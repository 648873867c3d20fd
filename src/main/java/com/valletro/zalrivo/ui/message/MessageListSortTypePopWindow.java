/*
 * A popup with two options, where a tap on either passes that option's sort type to
 * onSortTypeChangedListener and then closes the popup. The host sets that package-private field
 * before showing the popup. With no listener set, a tap only closes it.
 */
package com.valletro.zalrivo.ui.message;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valletro.zalrivo.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * Drop-down that picks how the conversation list is sorted: 1 by time, 2 online first. The host
 * marks the current choice selected before showing it.
 */
public final class MessageListSortTypePopWindow extends PopupWindow {
    /**
     * These are the values the listener receives: timeTv sends 1 and onlineTv sends 2.
     */
    public static final int SORT_BY_TIME = 1;
    public static final int SORT_BY_ONLINE = 2;

    final TextView timeTv;

    final TextView onlineTv;

    OnSortTypeChangedListener onSortTypeChangedListener;

    public MessageListSortTypePopWindow(Context context) {
        setContentView(LayoutInflater.from(context).inflate(R.layout.pop_window_message_list_sort_type, null));
        timeTv = getContentView().findViewById(R.id.timeTv);
        onlineTv = getContentView().findViewById(R.id.onlineTv);

        // A background drawable, together with focusable and outside-touchable, lets a touch
        // outside the popup or the Back key dismiss it.
        setBackgroundDrawable(new ColorDrawable());
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);

        timeTv.setOnClickListener(v -> {
            select(SORT_BY_TIME);
            // The click is reported to the analytics helper only after the listener has run and
            // the popup has been dismissed.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        onlineTv.setOnClickListener(v -> {
            select(SORT_BY_ONLINE);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * The listener runs before dismiss, so it is called while the popup is still showing. Tapping
     * the option that is already chosen still calls the listener with the same value.
     */
    private void select(int sortType) {
        if (onSortTypeChangedListener != null) {
            onSortTypeChangedListener.onSortTypeChanged(sortType);
        }
        dismiss();
    }

    public interface OnSortTypeChangedListener {
        void onSortTypeChanged(int sortType);
    }
}
