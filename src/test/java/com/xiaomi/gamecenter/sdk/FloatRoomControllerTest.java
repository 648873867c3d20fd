package com.xiaomi.gamecenter.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.valletro.zalrivo.chat.room2.RoomActivity;
import com.valletro.zalrivo.chat.room2.fragment.NewMicRoomFragment;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.model.User;
import com.valletro.zalrivo.common.router.EnterRoomSource;
import com.valletro.zalrivo.common.router.Router;
import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.Room;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

/**
 * A minimized room shows as the float ball only when the app may draw over other apps; leaving it
 * from the ball tells the screens that follow the room and takes the ball away.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatRoomControllerTest {

    @After
    public void removeBall() {
        FloatRoomController.getInstance().removeFloatView();
        ShadowSettings.setCanDrawOverlays(false);
    }

    @Test
    public void ballNeedsOverlayPermissionAndLeavingTellsListeners() {
        FloatRoomController controller = FloatRoomController.getInstance();
        Room.RoomInfo room = Room.RoomInfo.newBuilder().setRoomId(7L).setName("Night talk").build();

        ShadowSettings.setCanDrawOverlays(false);
        assertFalse(controller.showFloatRoom(7L, room, new ArrayList<>(), 0L, 0L));
        assertFalse(controller.isShowingRoom(7L));

        ShadowSettings.setCanDrawOverlays(true);
        assertTrue(controller.showFloatRoom(7L, room, new ArrayList<>(), 0L, 0L));
        assertTrue(controller.isShowingRoom(7L));
        assertFalse(controller.isShowingRoom(8L));

        List<Room.RoomInfo> heard = new ArrayList<>();
        FloatRoomController.RoomInfoListener listener = heard::add;
        controller.addListener(listener);
        controller.notifyFloatExit();
        controller.removeListener(listener);
        assertEquals(List.of(room), heard);
        assertFalse(controller.isShowingRoom(7L));
    }

    /** Leaving a room screen with back keeps the room as the ball; opening the room again takes the ball away. */
    @Test
    public void backFromARoomShowsTheBallAndReenteringRemovesIt() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowSettings.setCanDrawOverlays(true);
        User user = new User();
        user.setId(5160L);
        UserManager.getInstance().setCurrentUser(user);
        Room.RoomInfo created = Room.CreateRoomRsp.parseFrom(RequestSender.SenderHolder.getInstance().sendRequest(
                "zalrivo.room.createroom", Room.CreateRoomReq.newBuilder().setName("ballroom").setTypeId(1)
                        .setUid(5160L).build()).getData()).getRoom();
        long roomId = created.getRoomId();
        Router.enterRoom("/chatmoduler/enterRoom", roomId,
                created.toBuilder().setPlayType(Constant.RoomPlayType.ROOM_TYPE_8MIC).build(), null, 0L, -1L,
                EnterRoomSource.OTHERS);
        Intent intent = shadowOf(app).getNextStartedActivity();

        RoomActivity room = Robolectric.buildActivity(RoomActivity.class, intent).setup().get();
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(room.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof NewMicRoomFragment));
        room.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(FloatRoomController.getInstance().isShowingRoom(roomId));
        assertTrue(room.isFinishing());

        Robolectric.buildActivity(RoomActivity.class, intent).setup();
        assertFalse(FloatRoomController.getInstance().isShowingRoom(roomId));
    }
}
