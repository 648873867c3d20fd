/*
 * A full-width popup that shows the message_network_error layout at its content height on a
 * transparent background. Its Handler dismisses the popup when any message arrives while it is
 * showing, so a delayed message can serve as an auto-hide.
 */
package com.valletro.zalrivo.ui.message;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.valletro.zalrivo.R;

public class NetworkErrorPop extends PopupWindow {

    private View contentView;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Checked so that dismiss is not called on a popup that is already closed.
            if (NetworkErrorPop.this.isShowing()) {
                NetworkErrorPop.this.dismiss();
            }
        }
    };

    public NetworkErrorPop(Activity context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.message_network_error, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        update();
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
    }
}
