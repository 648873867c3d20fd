/*
 * A full-screen popup whose layout offers three choices, each storing a different environment
 * value in the shared preferences and then closing the popup. All setup and wiring happen in the
 * constructor. showPopupWindow toggles the popup: it shows it anchored at the bottom of the
 * activity's decor view when hidden, and dismisses it when already showing.
 */
package com.valletro.zalrivo.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valletro.zalrivo.R;
import com.valletro.zalrivo.common.data.share.PreferencesManager;
import com.valletro.zalrivo.common.widget.InterceptPopupWindow;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class SelectePop extends InterceptPopupWindow {

    private View mContentView;


    public SelectePop(Activity activity) {
        LayoutInflater inflater =
                (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContentView = inflater.inflate(R.layout.selected_pop, null, false);
        setContentView(mContentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // Clipping is off and the background is fully transparent, so the match-parent content
        // alone decides what the popup looks like.
        setClippingEnabled(false);
        update();
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);

        mContentView.findViewById(R.id.test_tv).setOnClickListener(view -> {

            // Each handler writes its value before dismissing, so any dismiss callback already
            // sees the new environment; the tracking call runs last.
            PreferencesManager.getInstance().setEnv(1);
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });


        mContentView.findViewById(R.id.dev_tv).setOnClickListener(view -> {

            PreferencesManager.getInstance().setEnv(2);
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });


        mContentView.findViewById(R.id.online_tv).setOnClickListener(view -> {

            PreferencesManager.getInstance().setEnv(0);
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

    }


    public void showPopupWindow(Activity activity) {
        if (!this.isShowing()) {
            View parentView = activity.getWindow().getDecorView();
            this.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
        } else {
            this.dismiss();
        }
    }


}
