package com.valletro.zalrivo.chat.room.view.binddateroom;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.valletro.zalrivo.chat.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class BindDateStepConfirmDialog extends AppCompatDialog {
    private TextView titleView;
    private TextView warnView;
    private TextView cancelView;
    private TextView confirmView;
    private String title;
    private String warnText;
    private View.OnClickListener confirmListener;

    public BindDateStepConfirmDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_gamestepconfirm);
        titleView = findViewById(R.id.tv_title);
        warnView = findViewById(R.id.tv_warn);
        cancelView = findViewById(R.id.tv_no);
        confirmView = findViewById(R.id.tv_yes);
        bindTitle();
        bindWarn();
        cancelView.setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        confirmView.setOnClickListener(v -> {
            if (confirmListener != null) {
                confirmListener.onClick(v);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        setCancelable(true);
        Window window = getWindow();
        window.setDimAmount(0.6f);

        window.getDecorView().setBackgroundResource(R.color.transparent);
        window.getDecorView().setPadding(0,0,0,0);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        if (layoutParams != null) {
            layoutParams.width = getContext().getResources().getDimensionPixelSize(R.dimen.view_dimen_916);
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.CENTER;
            window.setAttributes(layoutParams);
        }
    }

    public void showConfirm(String title, String warnText, View.OnClickListener confirmListener) {
        this.title = title;
        this.warnText = warnText;
        this.confirmListener = confirmListener;
        bindTitle();
        bindWarn();
        super.show();
    }

    private void bindTitle() {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    private void bindWarn() {
        if (warnView != null) {
            warnView.setText(warnText);
            if (TextUtils.isEmpty(warnText)) {
                warnView.setVisibility(View.GONE);
            } else {
                warnView.setVisibility(View.VISIBLE);
            }
        }
    }
}
