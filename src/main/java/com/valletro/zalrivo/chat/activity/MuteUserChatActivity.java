/*
 * Lets the caller pick one of four mute lengths for another user in a room and sends a ban command
 * to the room service. onCreate reads the three ids from the launching intent and closes at once
 * if any is missing. The four option rows share one click handler that marks the tapped row,
 * records its position in the container and enables the commit button. commitMute turns that
 * position into seconds and sends a Room.SendUserCommandReq over Milink. It reports the reply on
 * the UI thread, and only a zero return code sets result 2001 and closes the screen.
 */
package com.valletro.zalrivo.chat.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.Room;
import com.google.protobuf.InvalidProtocolBufferException;
import com.mi.milink.sdk.aidl.PacketData;
import com.mi.milink.sdk.session.common.ResponseListener;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.common.base.BaseCompatActivity;
import com.valletro.zalrivo.common.utils.ViewUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xiaomi.gamecenter.sdk.MilinkServiceLocator;

import qiu.niorgai.StatusBarCompat;

public class MuteUserChatActivity extends BaseCompatActivity {

    /**
     * The result comes back under the given request code; RoomUserSettingActivity passes 1001, the
     * code its onActivityResult checks for.
     */
    public static void start(Activity context, long fromUserId, long targetUserId, long roomId, int requestCode) {
        Intent intent = new Intent(context, MuteUserChatActivity.class);
        intent.putExtra("room_id", roomId);
        intent.putExtra("from_user_id", fromUserId);
        intent.putExtra("target_user_id", targetUserId);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Position of the tapped option among the container's children. It stays -1 until a row is
     * clicked, and commitMute treats that the same as no choice.
     */
    private int selectedIndex = -1;
    private long targetUserId;
    private long fromUserId;
    private long roomId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mute_user_chat);
        StatusBarCompat.a(this, true);
        ViewUtils.applyWindowStyle(this);

        // Each id defaults to -1 when its extra is absent, so the check below closes the screen if
        // the launcher left any of them out.
        targetUserId = getIntent().getLongExtra("target_user_id", -1);
        fromUserId = getIntent().getLongExtra("from_user_id", -1);
        roomId = getIntent().getLongExtra("room_id", -1);

        if (targetUserId < 0 || fromUserId < 0 || roomId < 0) {
            finish();
            return;
        }

        StatusBarCompat.a(this, true);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        setTitle(R.string.mute_chat_setting);
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_back_arrow_round_black);
        }
        final ViewGroup container = findViewById(R.id.container);
        final View layoutMute1 = findViewById(R.id.layoutMute1);
        final View layoutMute2 = findViewById(R.id.layoutMute2);
        final View layoutMute3 = findViewById(R.id.layoutMute3);
        final View layoutMute4 = findViewById(R.id.layoutMute4);
        final TextView btnCommit = findViewById(R.id.btnCommit);
        // One listener serves all four rows so that only one row is selected at a time: every
        // click re-evaluates the selected state of all four rows.
        final View.OnClickListener onClickListener = v -> updateSelection(layoutMute1, layoutMute2, layoutMute3, layoutMute4, container, btnCommit, v);
        layoutMute1.setOnClickListener(onClickListener);
        layoutMute2.setOnClickListener(onClickListener);
        layoutMute3.setOnClickListener(onClickListener);
        layoutMute4.setOnClickListener(onClickListener);
        btnCommit.setOnClickListener(this::commitMute);
    }

    private void updateSelection(View layoutMute1, View layoutMute2, View layoutMute3, View layoutMute4, ViewGroup container, TextView btnCommit, View v) {
        layoutMute1.setSelected(v == layoutMute1);
        layoutMute2.setSelected(v == layoutMute2);
        layoutMute3.setSelected(v == layoutMute3);
        layoutMute4.setSelected(v == layoutMute4);
        // The index comes from the clicked view's position inside container, not from which of the
        // four fields it matched. A clicked view that is not a direct child of container leaves
        // the previous index in place.
        for (int i = 0; i < container.getChildCount(); i++) {
            if (v == container.getChildAt(i)) {
                selectedIndex = i;
                break;
            }
        }

        // The commit button becomes usable on the first choice and is never disabled again here.
        btnCommit.setEnabled(true);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void commitMute(View v) {
        // Mute duration in seconds for the selected option
        int duration;
        // Positions 1 to 4 map to 600 s (10 min), 3600 s (1 h), 43200 s (12 h) and 86400 s (24 h).
        // Position 0 or -1 falls to the default: with nothing picked, selectedIndex is -1,
        // duration is 0, and no request is sent.
        switch (selectedIndex) {
            case 1:
                duration = 600;
                break;
            case 2:
                duration = 3600;
                break;
            case 3:
                duration = 43200;
                break;
            case 4:
                duration = 24 * 60 * 60;
                break;
            default:
                duration = 0;
                break;
        }
        if (duration > 0) {
            final long fromUserId = this.fromUserId;
            final long targetUserId = this.targetUserId;
            final long roomId = this.roomId;
            // The loading state stays up until one of the two callbacks below clears it; each
            // callback does that before anything else.
            showLoading();
            Room.SendUserCommandReq req = Room.SendUserCommandReq.newBuilder()
                    .setCmd(Constant.RoomUserCommand.BAN)
                    .setRoomId(roomId)
                    .setToUid(targetUserId)
                    .setUid(fromUserId)
                    .setDuration(duration)
                    .build();
            PacketData packetData = new PacketData();
            packetData.setCommand("zalrivo.room.sendusercommand");
            packetData.setData(req.toByteArray());
            // Both callbacks hand their work to runOnUiThread because they hide the loading view,
            // show toasts and may finish the activity.
            MilinkServiceLocator.getInstance().sendPacketAsync(packetData, new ResponseListener() {
                @Override
                public void onDataSendSuccess(int i, PacketData response) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                            // An empty reply only clears the loading state and shows no message to
                            // the user.
                            if (response == null || response.getData() == null) {
                                return;
                            }
                            try {
                                Room.SendUserCommandRsp rsp = Room.SendUserCommandRsp.parseFrom(response.getData());
                                if (rsp != null && rsp.getRetCode() == 0) {
                                    toast(R.string.mute_chat_succeed);
                                    // 2001 is the result code that
                                    // RoomUserSettingActivity.onActivityResult matches to switch
                                    // its row into the muted state.
                                    setResult(2001);
                                    finish();
                                } else if (rsp != null && rsp.getRetCode() == 5008) {
                                    // Return code 5008 gets its own message; every other non-zero
                                    // code gets the generic failure text.
                                    toast(R.string.nobility_not_forbiddent_word);
                                } else {
                                    toast(R.string.mute_chat_failed);
                                }
                            } catch (InvalidProtocolBufferException e) {
                                // A reply that cannot be parsed is only logged; the loading view
                                // is already hidden and no toast is shown.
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
                            toast(R.string.mute_chat_failed);
                        }
                    });

                }
            });
        }


        // Click tracking runs whether or not a request went out.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
