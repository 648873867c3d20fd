package com.valletro.zalrivo.chat.room2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.Room;
import com.mi.milink.sdk.aidl.PacketData;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.model.User;
import com.valletro.zalrivo.chat.room.view.dialog.RechargeFirstRoomFragment;
import com.valletro.zalrivo.chat.room2.fragment.NewMicRoomFragment;
import com.valletro.zalrivo.common.data.ActivityBanner;
import com.valletro.zalrivo.common.router.EnterRoomSource;
import com.valletro.zalrivo.common.router.Router;
import com.valletro.zalrivo.common.utils.ConfigUtil;
import com.xiaomi.gamecenter.sdk.RequestSender;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Entering an eight-mic room through the router opens the room screen, which shows that room's fragment. */
@RunWith(RobolectricTestRunner.class)
public class RoomActivityTest {

    @Test
    public void enteringARoomShowsItsFragment() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        ConfigUtil.application = app;
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        User user = new User();
        user.setId(5150L);
        UserManager.getInstance().setCurrentUser(user);
        PacketData created = RequestSender.SenderHolder.getInstance().sendRequest("zalrivo.room.createroom",
                Room.CreateRoomReq.newBuilder().setName("myroom").setTypeId(1).setUid(5150L).build());
        Room.RoomInfo room = Room.CreateRoomRsp.parseFrom(created.getData()).getRoom().toBuilder()
                .setPlayType(Constant.RoomPlayType.ROOM_TYPE_8MIC).build();
        long roomId = room.getRoomId();

        Router.enterRoom("/chatmoduler/enterRoom", roomId, room, null, 0L, -1L, EnterRoomSource.OTHERS);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(RoomActivity.class.getName(), started.getComponent().getClassName());
        RoomActivity activity = Robolectric.buildActivity(RoomActivity.class, started).setup().get();
        Fragment shown = null;
        for (int i = 0; i < 300 && shown == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                shown = f;
            }
            Thread.sleep(10);
        }
        assertTrue(shown instanceof NewMicRoomFragment);
        assertEquals(roomId, shown.getArguments().getLong("roomId"));
    }

    @Test
    public void theFirstRechargeEventOpensTheFirstRechargeDialogInTheRoom() throws Exception {
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        User user = new User();
        user.setId(5150L);
        UserManager.getInstance().setCurrentUser(user);
        PacketData created = RequestSender.SenderHolder.getInstance().sendRequest("zalrivo.room.createroom",
                Room.CreateRoomReq.newBuilder().setName("giftroom").setTypeId(1).setUid(5150L).build());
        long roomId = Room.CreateRoomRsp.parseFrom(created.getData()).getRoom().getRoomId();
        RoomActivity activity = Robolectric.buildActivity(RoomActivity.class,
                new Intent().putExtra("roomId", roomId)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The gift panel's first-recharge tap posts this event.
        EventBus.getDefault().post(new ActivityBanner(1, null));
        activity.getSupportFragmentManager().executePendingTransactions();
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag(RechargeFirstRoomFragment.class.getName());
        assertEquals(roomId, dialog.getArguments().getLong("key_room_id"));
    }
}
