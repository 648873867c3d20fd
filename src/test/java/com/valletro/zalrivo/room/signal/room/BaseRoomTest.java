package com.valletro.zalrivo.room.signal.room;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.valletro.zalrivo.room.signal.RoomUserStatus;
import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.PushMsg;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The room link: the host closes the room, and a kicked-out user leaves it; both clear the seat state. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class BaseRoomTest {

    /** The seat state posts its button state to the main thread: hand it on, or the next test's room never sees its own. */
    @After
    public void deliverPostedState() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void closingTheRoomClearsTheSeatState() throws InterruptedException {
        BaseRoom room = new BaseRoom();
        RoomUserStatus.INSTANCE.updateSeatStatus(true, 2);

        room.destroyRoom(1001L, 7L);
        // The reply comes back on the link's own thread and is handed to the main thread.
        for (int i = 0; i < 50 && RoomUserStatus.INSTANCE.isOnSeat(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(RoomUserStatus.INSTANCE.isOnSeat());
    }

    @Test
    public void onlyAKickOutMakesTheUserLeave() {
        BaseRoom room = new BaseRoom();
        RoomUserStatus.INSTANCE.updateSeatStatus(true, 2);

        room.onUserCommandSetting(PushMsg.UserCommandSetting.newBuilder()
                .setCmd(Constant.RoomUserCommand.MUTE).build());
        assertTrue(RoomUserStatus.INSTANCE.isOnSeat());

        room.onUserCommandSetting(PushMsg.UserCommandSetting.newBuilder()
                .setCmd(Constant.RoomUserCommand.KICKOUT).build());
        assertFalse(RoomUserStatus.INSTANCE.isOnSeat());
    }
}
