/*
 * A full-width, non-focusable popup offering select-all, delete and cancel actions for the message
 * list's edit mode. Each button forwards to an optional listener and then reports the click to
 * analytics tracking. Only cancel also dismisses the popup, so the host must dismiss it itself
 * after select-all or delete. The delete label shows a count that the host keeps current through
 * setDeleteCount.
 */
package com.valletro.zalrivo.ui.message;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valletro.zalrivo.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public final class MessageListEditPopWindow extends PopupWindow {

    /**
     * Kept only so setDeleteCount can format the delete label later.
     */
    private final Context context;

    final TextView selectAllTv;

    private final TextView deleteTv;

    private final TextView cancelTv;

    /**
     * Set by the host and may stay null; every click handler checks it before calling.
     */
    OnEditOptionsClickListener onEditOptionsClickListener;

    public MessageListEditPopWindow(Context context) {
        this.context = context;
        // Inflated with no parent, so the size comes from the explicit width and height set below.
        setContentView(LayoutInflater.from(context).inflate(R.layout.pop_window_message_list_edit, null));
        selectAllTv = getContentView().findViewById(R.id.selectAllTv);
        deleteTv = getContentView().findViewById(R.id.deleteTv);
        cancelTv = getContentView().findViewById(R.id.cancelTv);

        // An empty ColorDrawable gives the popup a transparent background.
        setBackgroundDrawable(new ColorDrawable());
        setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
        setHeight(context.getResources().getDimensionPixelSize(R.dimen.view_dimen_230));

        // Starts the label at a zero count before the host reports any selection.
        setDeleteCount(0);

        // Not focusable and not dismissed by outside touches, so the list behind stays usable
        // while items are being picked.
        setFocusable(false);
        setOutsideTouchable(false);

        selectAllTv.setOnClickListener(v ->{
            if (onEditOptionsClickListener != null) {
                onEditOptionsClickListener.onSelectAllClick();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        cancelTv.setOnClickListener(v ->{
            if (onEditOptionsClickListener != null) {
                onEditOptionsClickListener.onCancelClick();
            }
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        deleteTv.setOnClickListener(v ->{
            if (onEditOptionsClickListener != null) {
                onEditOptionsClickListener.onDeleteClick();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * The count is inserted into a format string; call this again whenever the selection changes.
     */
    public final void setDeleteCount(int count) {
        deleteTv.setText(context.getString(R.string.app_message_list_edit_delete, count));
    }

    public interface OnEditOptionsClickListener {
        void onSelectAllClick();

        void onDeleteClick();

        void onCancelClick();
    }
}
