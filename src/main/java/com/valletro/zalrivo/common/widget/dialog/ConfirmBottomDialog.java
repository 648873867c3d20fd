/*
 * Shows a full-width confirm dialog anchored to the bottom of the screen, with a title, a message
 * and cancel/confirm buttons whose taps go to a listener the caller sets. show() stores the text
 * in fields. The views are only looked up in onCreate, which the platform runs during the first
 * show, so onCreate copies the stored fields into them; later show() calls write the views
 * directly. Neither button dismisses the dialog, so the listener has to do that.
 */
package com.valletro.zalrivo.common.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.valletro.zalrivo.common.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class ConfirmBottomDialog extends AlertDialog {

    /**
     * Holds the message between show() and onCreate so it survives until the view exists.
     */
    private String message;
    private TextView tvMessage, tvCancel, tvConfirm;
    private String title;
    private TextView tvTitle;
    private OnClickListener clickListener;

    public ConfirmBottomDialog(Context context) {
        super(context);
    }

    public void setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Runs once, inside the first super.show(), so title and message already hold the values
     * passed to show() and are copied into the views here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_confirm_bottom);

        tvTitle = findViewById(R.id.tv_title);
        tvMessage = findViewById(R.id.tv_message);
        tvCancel = findViewById(R.id.tv_cancel);
        tvConfirm = findViewById(R.id.tv_confirm);


        if (tvTitle != null) {
            tvTitle.setText(title);
        }
        if (tvMessage != null) {
            tvMessage.setText(message);
        }

        // Each tap is forwarded to the listener first and then reported to the Sensors Data
        // analytics helper; with no listener set, only the report happens.
        tvCancel.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.clickCancel();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        tvConfirm.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.clickConfirm();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // The decor view gets a transparent background and zero padding so the inflated layout
        // supplies the dialog's visible shape and reaches the window edges.
        Window window = getWindow();
        window.setDimAmount(0.8f);  //设置对话框四周背景为黑色,0灰度全透明，1黑色，还有0-1之间
        window.getDecorView().setBackgroundResource(R.color.transparent);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        if (lp != null) {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT; // 全屏尺寸
            lp.gravity = Gravity.BOTTOM;
        }
    }

    /**
     * Before the first show the views are still null, so the null checks skip them and onCreate
     * applies the stored text instead; on later calls the existing views are updated at once.
     */
    public void show(String title, String msg) {
        this.title = title;
        this.message = msg;

        if (tvTitle != null) {
            tvTitle.setText(title);
        }

        if (tvMessage != null) {
            tvMessage.setText(msg);
        }

        super.show();
    }

    public interface OnClickListener {
        void clickConfirm();

        void clickCancel();
    }
}
