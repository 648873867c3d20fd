/*
 * Screen where one room user acts on another user. initView reads the room, acting user and target
 * user ids and the mute and owner flags from the launch Intent. initListener checks those ids, so
 * initView must have run first; it then shows either the mute controls or nothing. initData wires
 * the buttons: mute opens MuteUserChatActivity with the same ids, while unmute and operate open
 * dialogs through listener objects that receive this activity. A muteChatSuccess event sets muted
 * to true and refreshes the buttons.
 */
package com.valletro.zalrivo.room.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.core.main.component.listener.ShowLoadingDialogClickListener;
import app.core.main.databinding.ActivityRoomUserSettingBinding;
import app.ui.view.rx.click.util.RxUtils;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.valletro.common.base.BaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 房间用户操作设置页面
 */
public class RoomUserSettingActivity extends BaseActivity<ActivityRoomUserSettingBinding> {
    /**
     * Filled from the launch Intent in initView; a missing extra leaves -1 here, which makes
     * initListener close the screen.
     */
    public long fromUserId;
    public long targetUserId;
    public long roomId;
    /**
     * Starts from the is_muted extra and becomes true after a muteChatSuccess event;
     * updateMuteView reads it to pick which button to show.
     */
    public boolean muted;
    public boolean targetIsOwner;

    /**
     * 显示房间用户操作设置页面
     */
    public static void launch(Context context, long fromUserId, long targetUserId, long roomId, boolean isMuted,boolean targetIsOwner) {
        // The extra keys written here must match the ones initView reads, or initView falls back
        // to -1 or false for that value.
        Intent intent = new Intent(context, RoomUserSettingActivity.class);
        intent.putExtra("room_id", roomId);
        intent.putExtra("is_muted", isMuted);
        intent.putExtra("from_user_id", fromUserId);
        intent.putExtra("target_user_id", targetUserId);
        intent.putExtra("target_isOwner", targetIsOwner);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return 2131492921;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // 获取是否被禁言
        muted = getIntent().getBooleanExtra("is_muted", false);
        // 获取目标用户id
        targetUserId = getIntent().getLongExtra("target_user_id", -1);
        // 获取当前用户id
        fromUserId = getIntent().getLongExtra("from_user_id", -1);
        // 获取房间id
        roomId = getIntent().getLongExtra("room_id", -1);
        // 获取被操作用户是否为房间房主
        targetIsOwner = getIntent().getBooleanExtra("target_isOwner",false);
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        // Any id left at its -1 default, or passed in as negative, closes the screen before the
        // mute views are touched. Example: launching without target_user_id leaves targetUserId at
        // -1, so finish() is called and the rest of this method is skipped.
        if (targetUserId < 0 || fromUserId < 0 || roomId < 0) {
            finish();
            return;
        }
        // The mute options are shown only when targetIsOwner is false; otherwise the whole options
        // block is hidden.
        if (!targetIsOwner) {
            // 更新禁言按钮显示
            updateMuteView();
        }else {
            binding.optionsLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // 点击返回
        RxUtils.addOnClickListener(binding.backButton,
                (v) -> {
                    onBackPressed();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
        // 公屏禁言
        RxUtils.addOnClickListener(binding.muteChatButton, (v) -> {
            // Only the three ids are forwarded; is_muted and target_isOwner are not passed to the
            // next screen.
            Intent intent = new Intent(this, MuteUserChatActivity.class);
            intent.putExtra("room_id", roomId);
            intent.putExtra("from_user_id", fromUserId);
            intent.putExtra("target_user_id", targetUserId);
            startActivity(intent);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // 点击弹出对话框
        RxUtils.addOnClickListener(binding.unmuteButton, new ShowDialogClickListener(this));
        // Like the unmute button, the operate button's listener gets this activity so it can reach
        // the activity when clicked.
        RxUtils.addOnClickListener(binding.operateButton, new ShowLoadingDialogClickListener(this));
        // 禁言成功后更新界面
        LiveEventBus.get("muteChatSuccess", Long.class).observe(this, aLong -> {
            muted = true;
            updateMuteView();
        });
    }

    /**
     * 更新禁言按钮显示
     */
    public final void updateMuteView() {
        // Uses INVISIBLE rather than GONE, so both buttons keep their space in the layout while
        // exactly one of them is visible.
        if (muted) {
            binding.muteChatButton.setVisibility(View.INVISIBLE);
            binding.unmuteButton.setVisibility(View.VISIBLE);
        } else {
            binding.muteChatButton.setVisibility(View.VISIBLE);
            binding.unmuteButton.setVisibility(View.INVISIBLE);
        }
    }
}
