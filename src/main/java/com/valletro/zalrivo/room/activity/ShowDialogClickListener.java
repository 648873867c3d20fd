/*
 * Click handler that opens a fresh ActionDialog on the owning RoomUserSettingActivity and records
 * the click with the analytics helper.
 */
package com.valletro.zalrivo.room.activity;

import android.view.View;

import app.core.main.component.room.dialog.ActionDialog;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 点击弹窗的监听
 */
public class ShowDialogClickListener implements View.OnClickListener {
    private final RoomUserSettingActivity activity;

    public ShowDialogClickListener(RoomUserSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // A new dialog and callback are created on every click. The callback holds this listener,
        // and the dialog class name serves as the fragment tag.
        ActionDialog dialog = new ActionDialog(new DialogCallback(this));
        dialog.show(activity.getSupportFragmentManager(), ActionDialog.class.getName());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
