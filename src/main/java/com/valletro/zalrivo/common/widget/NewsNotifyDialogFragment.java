/*
 * Inflates a layout with an open view and a close view and attaches the listeners that the setters
 * stored. The setters return the fragment, so they can be chained before it is shown.
 */
package com.valletro.zalrivo.common.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valletro.zalrivo.common.R;
import com.zyyoona7.cozydfrag.base.BaseDialogFragment;

/**
 * Asks the user to turn on message notifications: "open" and "close" do what the message list
 * sets (open the system's notification settings, or just close).
 */
public class NewsNotifyDialogFragment extends BaseDialogFragment {
    private View.OnClickListener openListener;
    private View.OnClickListener closeListener;

    /**
     * Set the listeners before the view is created; onViewCreated reads them only once, and a null
     * leaves that view without a click listener.
     */
    public NewsNotifyDialogFragment setOpenListener(View.OnClickListener listener) {
        openListener = listener;
        return this;
    }

    public NewsNotifyDialogFragment setCloseListener(View.OnClickListener listener) {
        closeListener = listener;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is not attached to container here, because the fragment attaches the view it
        // gets back itself.
        return inflater.inflate(R.layout.dialog_news_notify, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.tv_news_notify_open).setOnClickListener(openListener);
        view.findViewById(R.id.tv_news_notify_close).setOnClickListener(closeListener);
    }
}
