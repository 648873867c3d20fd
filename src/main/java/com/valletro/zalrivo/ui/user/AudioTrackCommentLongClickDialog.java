/*
 * A bottom-anchored, full-width action sheet for a long-pressed comment, offering report, delete
 * and cancel. The constructor inflates the layout, wires the three clicks and styles the window.
 * Callers then call showWithOptions, which stores the listeners and visibility flags, applies them
 * to the buttons and shows the dialog if it is not already visible. Report and delete only forward
 * to the stored listener and do not dismiss, so closing after those actions is up to the
 * listeners; cancel dismisses.
 */
package com.valletro.zalrivo.ui.user;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.valletro.zalrivo.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class AudioTrackCommentLongClickDialog extends AppCompatDialog {

    /**
     * Both listeners are supplied by showWithOptions and are null until then; in that state report
     * and delete clicks only record the click.
     */
    private View.OnClickListener reportListener;
    private View.OnClickListener deleteListener;

    /**
     * Both flags are still false when the constructor reads them, so the report and delete buttons
     * always start GONE until showWithOptions sets them.
     */
    private boolean deleteVisible = false;
    private boolean reportVisible = false;

    private TextView deleteButton;
    private TextView reportButton;
    private TextView cancelButton;

    public AudioTrackCommentLongClickDialog(Context context) {
        super(context);
        setContentView(R.layout.layout_audiotrackcommentlongclick);
        deleteButton = findViewById(R.id.tv_delete);
        reportButton = findViewById(R.id.tv_report);
        cancelButton = findViewById(com.valletro.zalrivo.im.R.id.tv_cancel);

        if (deleteVisible) {
            deleteButton.setVisibility(View.VISIBLE);
        } else {
            deleteButton.setVisibility(View.GONE);
        }

        if (reportVisible) {
            reportButton.setVisibility(View.VISIBLE);
        } else {
            reportButton.setVisibility(View.GONE);
        }

        // The listener field is read at click time rather than captured here, so a later
        // showWithOptions call changes what the button does.
        reportButton.setOnClickListener(v -> {
            if (reportListener != null) {
                reportListener.onClick(v);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        deleteButton.setOnClickListener(v -> {
            if (deleteListener != null) {
                deleteListener.onClick(v);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        cancelButton.setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // The window gets a 60% dim behind it, a transparent background with no padding, and
        // bottom gravity, so the layout draws edge to edge along the bottom of the screen.
        setCancelable(true);
        Window window = getWindow();
        window.setDimAmount(0.6f);
        window.getDecorView().setBackgroundResource(R.color.transparent);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
        if (p != null) {
            p.width = WindowManager.LayoutParams.MATCH_PARENT;    //宽度占满
            p.height = WindowManager.LayoutParams.WRAP_CONTENT;    //高度自适应
            p.gravity = Gravity.BOTTOM;
            window.setAttributes(p);
        }
    }

    /**
     * The visibility flags come report first, then delete, but the listeners come delete first,
     * then report, so callers must keep the order straight. Calling this while the dialog is
     * already shown only updates the buttons and listeners in place.
     */
    public final void showWithOptions(boolean showReportButton, boolean showDeleteButton, View.OnClickListener deleteClickListener, View.OnClickListener reportClickListener) {
        this.reportListener = reportClickListener;
        this.deleteListener = deleteClickListener;
        this.reportVisible = showReportButton;
        this.deleteVisible = showDeleteButton;

        if (reportButton != null) {
            if (reportVisible) {
                reportButton.setVisibility(View.VISIBLE);
            } else {
                reportButton.setVisibility(View.GONE);
            }
        }

        if (deleteButton != null) {
            if (deleteVisible) {
                deleteButton.setVisibility(View.VISIBLE);
            } else {
                deleteButton.setVisibility(View.GONE);
            }
        }

        if (!isShowing()) {
            super.show();
        }
    }
}
