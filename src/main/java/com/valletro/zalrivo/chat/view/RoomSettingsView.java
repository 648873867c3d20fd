/*
 * Shows a room's settings, with entries for its announcement and its type. The room info arrives
 * as an intent extra and is kept in a static field. A static push listener replaces that field
 * whenever a notice update is pushed; it is registered for ROOM_SETTINGS_NOTICE in initViews and
 * unregistered in onDestroy. The type name is looked up in the RoomType cache; when it is missing,
 * the name view is hidden and a RoomTypeRequest fetches the list, after which onTypeListLoaded
 * fills the name in. Tapping an entry opens RoomNoticeActivity or RoomTypeActivity, and the type
 * screen's result updates the shown name and type.
 */
package com.valletro.zalrivo.chat.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrivo.model.pb.Room;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.chat.activity.RoomBaseActivity;
import com.valletro.zalrivo.chat.presenter.RoomTypeRequest;
import com.valletro.zalrivo.chat.room.callback.NoticeUpdatePushListener;
import com.valletro.zalrivo.chat.room.utils.RoomType;
import com.valletro.zalrivo.common.rpc.milink.push.PushType;
import com.xiaomi.gamecenter.sdk.RoomTypeListCallback;
import com.xiaomi.gamecenter.sdk.MilinkServiceLocator;

/**
 * 房间设置页面
 */
public class RoomSettingsView extends RoomBaseActivity implements View.OnClickListener, RoomTypeListCallback {
    /**
     * Static so the static push listener can replace it. The notice entry reads the announcement
     * from here, so a pushed update is used on the next tap.
     */
    private static Room.RoomInfo roomInfo;
    private RoomTypeRequest typeRequest;
    private static NoticeUpdatePushListener noticeListener = new NoticeUpdatePushListener() {
        @Override
        public void onNoticeUpdate(String address, Room.RoomInfo room) {
            roomInfo = room;
        }
    };
    private RelativeLayout noticeLayout;
    private RelativeLayout typeLayout;
    private String roomName;
    private long uid;
    private TextView nameTv;
    /**
     * Current type id, taken first from roomInfo and then from the type screen's result. It is
     * passed back to that screen so the screen marks it as selected.
     */
    private int roomType;

    @Override
    protected int getLayoutId() {
        return R.layout.room_settings;
    }

    @Override
    public void onTypeListLoaded(Room.GetTypeListRsp typeRsp) {
        // Keeps the list, as the type screen does, and looks the name up again from roomInfo's type.
        RoomType.setTypeList(typeRsp.getTypesList());
        roomName = RoomType.getTypeName(roomInfo.getType());
        if (!TextUtils.isEmpty(roomName)) {
            nameTv.setText(roomName);
            nameTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onTypeListMessage(String msg) {
    }

    @Override
    protected void initViews() {
        noticeLayout = (RelativeLayout) findViewById(R.id.room_notice_layout);
        typeLayout = (RelativeLayout) findViewById(R.id.room_type_layout);
        typeLayout.setOnClickListener(this);
        noticeLayout.setOnClickListener(this);
        roomInfo = (Room.RoomInfo) getIntent().getExtras().get("roomInfo");
        uid = getIntent().getExtras().getLong("uid", -1);
        // A null or empty name, meaning the cache has no list yet or no entry for this type, leads
        // to the request below.
        roomName = RoomType.getTypeName(roomInfo.getType());
        nameTv = (TextView) findViewById(R.id.room_name_tv);
        roomType = roomInfo.getType();
        if (!TextUtils.isEmpty(roomName)) {
            nameTv.setText(roomName);
        } else {
            nameTv.setVisibility(View.GONE);
            typeRequest = new RoomTypeRequest();
            typeRequest.callback = this;
            typeRequest.request(uid);
        }
        // Registered each time a settings screen opens, and removed by push type in onDestroy.
        MilinkServiceLocator.getInstance().registerPush(PushType.ROOM_SETTINGS_NOTICE, noticeListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10000 is the request code RoomTypeActivity.start uses. data is null when that screen
        // closes without setting a result, and then the shown name stays as it was.
        if (requestCode == 10000 && data != null) {
            roomName = data.getExtras().getString("roomName");
            roomType = data.getExtras().getInt("roomType");
            nameTv.setText(roomName);
            nameTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == noticeLayout) {
            // Passes the latest announcement, which a push may have replaced since this screen
            // opened.
            RoomNoticeActivity.start(this, roomInfo.getRoomId(), uid, roomInfo.getAnnouncement());
        } else if (view == typeLayout) {
            // roomType is the local copy, so a type chosen earlier in this visit stays marked when
            // the type screen is reopened.
            RoomTypeActivity.start(this, roomInfo.getRoomId(),
                    roomInfo.getName(), roomType, uid, 10000);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the listener by push type only; the static roomInfo keeps its last value after
        // the screen closes.
        MilinkServiceLocator.getInstance().unregisterPush(PushType.ROOM_SETTINGS_NOTICE);
    }
}
