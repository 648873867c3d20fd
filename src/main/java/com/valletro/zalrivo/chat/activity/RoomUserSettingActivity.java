/*
 * Shows per-user settings inside a room: a report entry and a mute row that is bound only when the
 * viewer is host and hidden when the target is the owner. The mute row works in two modes chosen
 * by isMuted. When the target is not muted, it launches MuteUserChatActivity for a result. When
 * the target is muted, it opens a bottom confirm popup whose yes button sends a CANCELBAN command.
 * A successful mute comes back through onActivityResult, which sets isMuted and rebinds the row so
 * that the next tap offers unmuting, and a successful unmute closes the screen.
 */
package com.valletro.zalrivo.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.Room;
import com.google.protobuf.InvalidProtocolBufferException;
import com.mi.milink.sdk.aidl.PacketData;
import com.mi.milink.sdk.session.common.ResponseListener;
import com.valletro.zalrivo.account.user.ui.ReportActivity;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.common.base.CustomRouteActivity;
import com.valletro.zalrivo.common.utils.ViewUtils;
import com.valletro.zalrivo.common.widget.AppPopupWindow;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xiaomi.gamecenter.sdk.MilinkServiceLocator;

import qiu.niorgai.StatusBarCompat;

public class RoomUserSettingActivity extends CustomRouteActivity {

    private long fromUserId;
    /**
     * Mute state of the target as this screen knows it. It is set from the launch intent and
     * switched to true after a successful mute result.
     */
    private boolean isMuted;
    private long targetUserId;
    private long roomId;

    /**
     * The screen is started without a result, so nothing it does is reported back to the caller.
     * is_host decides whether the viewer may mute, and target_isOwner hides the mute row.
     */
    public static void start(Context context, long fromUserId, long targetUserId, long roomId, boolean isHost, boolean isMuted, boolean isOwner) {
        Intent intent = new Intent(context, RoomUserSettingActivity.class);
        intent.putExtra("room_id", roomId);
        intent.putExtra("is_muted", isMuted);
        intent.putExtra("from_user_id", fromUserId);
        intent.putExtra("target_user_id", targetUserId);
        intent.putExtra("is_host", isHost);
        intent.putExtra("target_isOwner", isOwner);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_user_setting);
        StatusBarCompat.a(this, true);
        StatusBarCompat.b(this);
        ViewUtils.applyWindowStyle(this);
        boolean isLoginUserHost = getIntent().getBooleanExtra("is_host", false);
        isMuted = getIntent().getBooleanExtra("is_muted", false);
        // Missing ids default to -1, and the check below closes the screen before any view is
        // wired.
        targetUserId = getIntent().getLongExtra("target_user_id", -1);
        fromUserId = getIntent().getLongExtra("from_user_id", -1);
        roomId = getIntent().getLongExtra("room_id", -1);
        boolean isTargetHost = getIntent().getBooleanExtra("target_isOwner", false);


        if (targetUserId < 0 || fromUserId < 0 || roomId < 0) {
            finish();
            return;
        }

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_back_arrow_round_black);
        }
        setTitle(R.string.setting);
        findViewById(R.id.layoutReport).setOnClickListener(this::openReport);
        // The mute row gets a click handler only for a host viewer; otherwise it is hidden and no
        // listener is set on it.
        if (isLoginUserHost) {
            bindMuteChatRow();
        } else {
            findViewById(R.id.layoutMuteChat).setVisibility(View.GONE);
        }

        // This runs after the host branch, so an owner target hides the row even when the viewer
        // is host. A listener bound above stays attached to the hidden row.
        if (isTargetHost) {
            findViewById(R.id.layoutMuteChat).setVisibility(View.GONE);
        }
    }

    private void openReport(View v) {
        ReportActivity.start((Context) this, targetUserId, 2);

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void bindMuteChatRow() {
        // In muted mode the row shows the muted label, hides the flag icon, changes its title to
        // unmute and swaps the click handler. The else branch only sets the mute handler and
        // leaves the texts as the layout defines them.
        if (isMuted) {
            TextView tvTitle = findViewById(R.id.tvMuteChatTitle);
            TextView tvFlag = findViewById(R.id.tvMuteChatFlag);
            tvFlag.setVisibility(View.VISIBLE);
            findViewById(R.id.ivMuteChatFlag).setVisibility(View.GONE);
            tvFlag.setText(R.string.chat_muted);
            tvFlag.setText(R.string.chat_muted);
            tvTitle.setText(R.string.unmute_user_chat);

            // Setting this listener replaces the earlier openMuteChat one when the method runs
            // again from onActivityResult.
            findViewById(R.id.layoutMuteChat).setOnClickListener(this::showUnmuteDialog);
        } else {
            findViewById(R.id.layoutMuteChat).setOnClickListener(this::openMuteChat);
        }
    }

    private void showUnmuteDialog(View v) {
        // The positive button runs unmuteUser, which dismisses the popup and sends the request;
        // the negative button only dismisses it.
        AppPopupWindow popup = popup();
        popup.setTitle(getString(R.string.unmute_user_title));
        popup.setPositiveText(getString(R.string.yes));
        popup.setNegativeText(getString(R.string.no));
        popup.setOnPositiveClick(v1 -> {
            unmuteUser(popup, v1);
        });
        popup.setOnNegativeClick(v1 -> {
            closePopup(popup, v1);
        });
        popup.showAtLocation(this, Gravity.BOTTOM, 0, 0);

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void unmuteUser(AppPopupWindow popup, View v) {
        // The popup closes first, and the loading state then stays up until one of the callbacks
        // below hides it.
        popup.dismiss();

        final long fromUserId = this.fromUserId;
        final long targetUserId = this.targetUserId;
        final long roomId = this.roomId;
        showLoading();
        // Unlike the ban request in MuteUserChatActivity, no duration is set here; the CANCELBAN
        // command alone is sent.
        Room.SendUserCommandReq req = Room.SendUserCommandReq.newBuilder()
                .setCmd(Constant.RoomUserCommand.CANCELBAN)
                .setRoomId(roomId)
                .setToUid(targetUserId)
                .setUid(fromUserId)
                .build();
        PacketData packetData = new PacketData();
        packetData.setCommand("zalrivo.room.sendusercommand");
        packetData.setData(req.toByteArray());
        MilinkServiceLocator.getInstance().sendPacketAsync(packetData, new ResponseListener() {
            @Override
            public void onDataSendSuccess(int i, PacketData response) {
                // The callbacks switch to the UI thread because they touch the loading view and
                // toasts and may call finish.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        if (response == null || response.getData() == null) {
                            return;
                        }
                        try {
                            Room.SendUserCommandRsp rsp = Room.SendUserCommandRsp.parseFrom(response.getData());
                            // On success the screen just finishes. No result is set, and isMuted
                            // is not changed here.
                            if (rsp != null && rsp.getRetCode() == 0) {
                                toast(R.string.unmute_chat_succeed);
                                finish();
                            } else {
                                toast(R.string.unmute_chat_failed);
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // A reply that cannot be parsed is only logged; loading is already
                            // hidden and no toast appears.
                            e.printStackTrace();
                        }
                    }
                });

            }

            @Override
            public void onDataSendFailed(int i, String s) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        toast(R.string.unmute_chat_failed);
                    }
                });

            }
        });

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Static because it uses only its arguments: it dismisses the popup and records the click.
     */
    private static void closePopup(AppPopupWindow popup, View v) {
        popup.dismiss();

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void openMuteChat(View v) {
        // Request code 1001 pairs with the check in onActivityResult, and MuteUserChatActivity
        // answers 2001 after a successful mute.
        MuteUserChatActivity.start(this, fromUserId, targetUserId, roomId, 1001);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful mute from the 1001 launch counts; a cancelled or failed mute comes
        // back with another code and leaves the row unchanged. Rebinding sets the muted texts and
        // points the row at the unmute dialog.
        if (requestCode == 1001 && resultCode == 2001) {
            isMuted = true;
            bindMuteChatRow();
        }
    }
}
