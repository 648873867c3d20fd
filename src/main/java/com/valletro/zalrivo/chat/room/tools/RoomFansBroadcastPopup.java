/*
 * Popup with a confirm button and a remaining-times label that forwards confirm taps to an
 * optional click listener.
 */
package com.valletro.zalrivo.chat.room.tools;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.common.widget.CustomPopupWindow;

public class RoomFansBroadcastPopup extends CustomPopupWindow {
    private TextView positiveButton;
    private TextView leftTimesText;
    private View.OnClickListener clickListener;

    public RoomFansBroadcastPopup(Context context) {
        super(context);
    }

    @Override
    public void onInitCustomView(FrameLayout container) {
        View root = View.inflate(getContext(), R.layout.layout_fans_boradcast, container);

        positiveButton = root.findViewById(R.id.btnPositive);
        leftTimesText = root.findViewById(R.id.tvLeftTimes);


        positiveButton.setOnClickListener(view -> onPositiveClicked(view));
    }

    /**
     * Reads clickListener into a local once, so the check and the call use the same value; with no
     * listener the tap does nothing and the popup stays open.
     */
    private void onPositiveClicked(View view) {
        View.OnClickListener listener = clickListener;
        if (listener != null) {
            listener.onClick(view);
        }
    }
}
