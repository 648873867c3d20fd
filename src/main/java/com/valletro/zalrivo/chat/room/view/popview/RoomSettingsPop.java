/*
 * Settings menu pop with six text rows: report, minimize, leave, destroy, host list and open
 * income. RoomBasePop supplies contentView from getLayoutId, and initView binds each row's click
 * to this class. A tap on a row sends the matching SettingsCallbackType to settingsListener and
 * then dismisses the pop. settingsListener must be assigned before any row is tapped, because
 * onClick calls it without a null check.
 */
package com.valletro.zalrivo.chat.room.view.popview;

import android.view.View;
import android.widget.TextView;

import com.valletro.zalrivo.chat.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 房间设置 Pop
 */
public class RoomSettingsPop extends RoomBasePop implements View.OnClickListener {

    /**
     * Set by whoever shows the pop. Each row tap calls it directly, so a null here fails on the
     * first click.
     */
    public SettingsListener settingsListener;

    private TextView reportText;

    private TextView minimizeText;

    public TextView leaveRoomText;

    public TextView destroyRoomText;

    public TextView hostListText;

    public TextView openIncomeText;

    @Override
    public final int getLayoutId() {
        return R.layout.room_settings_pop;
    }

    @Override
    public final void initView() {
        // initView reads contentView, so it has to run after the layout from getLayoutId has been
        // inflated.
        reportText = contentView.findViewById(R.id.room_settings_report);
        minimizeText = contentView.findViewById(R.id.room_settings_minimize);
        leaveRoomText = contentView.findViewById(R.id.room_settings_leave_room);
        destroyRoomText = contentView.findViewById(R.id.room_settings_destroy_room);
        hostListText = contentView.findViewById(R.id.room_settings_host_list);
        openIncomeText = contentView.findViewById(R.id.room_settings_open_income);
        reportText.setOnClickListener(this);
        minimizeText.setOnClickListener(this);
        leaveRoomText.setOnClickListener(this);
        destroyRoomText.setOnClickListener(this);
        hostListText.setOnClickListener(this);
        openIncomeText.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Rows are matched by identity against the cached fields. The listener runs before
        // dismiss, while the pop is still showing.
        if (view == reportText) {
            settingsListener.callback(SettingsCallbackType.REPORT);
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        } else if (view == minimizeText) {
            settingsListener.callback(SettingsCallbackType.MINIMIZE);
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        } else if (view == leaveRoomText) {
            settingsListener.callback(SettingsCallbackType.LEAVE);
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        } else if (view == destroyRoomText) {
            settingsListener.callback(SettingsCallbackType.DESTROY);
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        } else if (view == hostListText) {
            settingsListener.callback(SettingsCallbackType.HOST_LIST);
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        } else if (view == openIncomeText) {
            settingsListener.callback(SettingsCallbackType.INCOME_OPEN);
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        } else {
            // A click from any other view is only tracked; no callback is sent and the pop stays
            // open.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

    public interface SettingsListener {
        void callback(SettingsCallbackType callbackType);
    }

    /**
     * One value per row, sent through SettingsListener.callback to say which row was tapped.
     */
    public enum SettingsCallbackType {
        REPORT,
        MINIMIZE,
        LEAVE,
        DESTROY,
        HOST_LIST,
        INCOME_OPEN
    }
}
