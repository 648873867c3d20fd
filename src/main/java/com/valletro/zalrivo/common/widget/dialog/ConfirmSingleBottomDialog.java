/*
 * Shows a full-width dialog anchored to the bottom of the screen, with a title, a styled message
 * and a single confirm button whose tap goes to a listener the caller sets. It uses deferred
 * setup: show() stores the title and the Spanned message, onCreate runs on the first show to find
 * the views and apply that text, and later show() calls update the views directly. The message is
 * kept as Spanned, so spans such as bold or colour set by the caller reach the TextView. The
 * confirm button does not dismiss the dialog on its own.
 */
package com.valletro.zalrivo.common.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spanned;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.valletro.zalrivo.common.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class ConfirmSingleBottomDialog extends AlertDialog {

    /**
     * Kept as Spanned rather than String so that styling set by the caller is preserved until
     * onCreate applies it.
     */
    private Spanned message;
    private TextView tvMessage, tvConfirm;
    private String title;
    private TextView tvTitle;
    private OnClickListener clickListener;

    public ConfirmSingleBottomDialog(Context context) {
        super(context);
    }

    public void setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Runs inside the first super.show(), after show() has already stored the title and message.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_single_confirm_bottom);

        tvTitle = findViewById(R.id.tv_title);
        tvMessage = findViewById(R.id.tv_message);
        tvConfirm = findViewById(R.id.tv_confirm);


        if (tvTitle != null) {
            tvTitle.setText(title);
        }
        if (tvMessage != null) {
            tvMessage.setText(message);
        }

        // The tap is forwarded first and then reported to the Sensors Data analytics helper; with
        // no listener set, only the report happens.
        tvConfirm.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.clickConfirm();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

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
     * Before the first show the views are null and onCreate applies the stored values; afterwards
     * the views are updated in place before the dialog is shown again.
     */
    public void show(String title, Spanned msg) {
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
    }
}
