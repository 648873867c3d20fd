/*
 * A small focusable popup offering delete and batch options. Each button reports its choice to an
 * optional listener as a boolean, dismisses the popup and records the click for analytics.
 */
package com.valletro.zalrivo.ui.message;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valletro.zalrivo.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public final class MessageListOptionsPopWindow extends PopupWindow {

    private final TextView deleteTv;

    private final TextView batchTv;

    OnOptionsClickListener onOptionsClickListener;

    public MessageListOptionsPopWindow(Context context) {
        setContentView(LayoutInflater.from(context).inflate(R.layout.pop_window_message_list_options, null));
        deleteTv = getContentView().findViewById(R.id.deleteTv);
        batchTv = getContentView().findViewById(R.id.batchTv);

        setBackgroundDrawable(new ColorDrawable());
        setWidth(context.getResources().getDimensionPixelSize(R.dimen.view_dimen_340));
        setHeight(context.getResources().getDimensionPixelSize(R.dimen.view_dimen_310));

        // Focusable and outside-touchable with a background set, so a touch outside the popup or
        // the back key closes it.
        setFocusable(true);
        setOutsideTouchable(true);

        deleteTv.setOnClickListener(v ->{
            if (onOptionsClickListener != null) {
                // true means delete and false means batch; the listener tells the two apart only
                // by this flag.
                onOptionsClickListener.onOptionsClick(true);
            }
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        batchTv.setOnClickListener(v ->{
            if (onOptionsClickListener != null) {
                onOptionsClickListener.onOptionsClick(false);
            }
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    public interface OnOptionsClickListener {
        void onOptionsClick(boolean isDelete);
    }
}
