/*
 * Shows a centred yes/no dialog whose title and button labels are set on each show() call. The
 * layout is inflated and the views are found in the constructor, so the update helpers change the
 * text at once. At construction the fields are still null, so the texts start empty. The no button
 * dismisses the dialog itself. The yes button only calls the listener passed to show(), which must
 * dismiss the dialog if that is wanted.
 */
package com.valletro.zalrivo.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.valletro.zalrivo.common.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class ConfirmCenterDialog extends Dialog {

    private TextView tvNo, tvYes;
    private String title, no, yes;
    private TextView tvTitle;

    private View.OnClickListener yesClickListener;

    public ConfirmCenterDialog(Context context) {
        super(context, R.style.MyDialog);

        setContentView(R.layout.dialog_confirmcenter);

        tvTitle = findViewById(R.id.tv_title);
        tvNo = findViewById(R.id.tv_no);
        tvYes = findViewById(R.id.tv_yes);

        // The no button closes the dialog itself before reporting the click, so callers get no
        // callback for it.
        tvNo.setOnClickListener(view -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        // A tap after show() uses the listener from the latest call; a null listener leaves only
        // the analytics report.
        tvYes.setOnClickListener(view -> {
            if (yesClickListener != null) {
                yesClickListener.onClick(view);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });


        updateTitle();
        updateNo();
        updateYes();

        setCancelable(true);

        Window window = getWindow();
        window.setDimAmount(0.6f);  //设置对话框四周背景为黑色,0灰度全透明，1黑色，还有0-1之间
        window.getDecorView().setBackgroundResource(R.color.transparent);
        window.getDecorView().setPadding(0, 0, 0, 0);
        // This BOTTOM gravity does not last: lp.gravity is set to CENTER below and applied with
        // setAttributes, so the dialog ends up centred.
        window.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams lp = window.getAttributes();
        if (lp != null) {
            // The width comes from a dimension resource, and the height wraps the content.
            lp.width = getContext().getResources().getDimensionPixelSize(R.dimen.view_dimen_912);
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
        }
    }

    /**
     * Each argument is stored and pushed to its view before super.show(), so the dialog opens with
     * the new text rather than the text from the previous call.
     */
    public void show(String title, String no, String yes, View.OnClickListener yesClickListener) {
        this.title = title;
        updateTitle();

        this.no = no;
        updateNo();

        this.yes = yes;
        updateYes();

        this.yesClickListener = yesClickListener;

        super.show();
    }

    private void updateTitle() {
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    private void updateNo() {
        if (tvNo != null) {
            tvNo.setText(no);
        }
    }

    private void updateYes() {
        if (tvYes != null) {
            tvYes.setText(yes);
        }
    }
}
