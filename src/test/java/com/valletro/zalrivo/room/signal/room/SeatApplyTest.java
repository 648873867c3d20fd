/*
 * Walks one listener through a seat cycle on MicRoomManager. User 42 enters room 7, the room is
 * initialised with a Recorder, the user applies for seat 3 and then quits it. Each callback the
 * Recorder records becomes a string in events, and waitFor polls the main looper until enough have
 * arrived, while seats reads the room's seat status through RoomModel's LiveData. The test ends by
 * leaving the room and re-initialising with default room info and a null listener.
 */
package com.valletro.zalrivo.room.signal.room;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.test.core.app.ApplicationProvider;

import com.valletro.zalrivo.backend.BackendStandIn;
import com.valletro.zalrivo.chat.room.presenter.RoomModel;

import com.valletro.zalrivo.common.utils.ConfigUtil;
import com.xiaomi.gamecenter.sdk.MicRoomManager;
import com.xiaomi.gamecenter.sdk.PushMessageListener;
import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.PushMsg;
import com.zalrivo.model.pb.Room;
import com.zalrivo.model.pb.Seat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * A listener applies for a seat, is seated on it (seat.apply, seat.seated), which the room's seat status
 * then shows, and leaves it (seat.quitseat).
 */
@RunWith(RobolectricTestRunner.class)
public class SeatApplyTest {

    /**
     * Events in the order they arrive, as short strings the assertions compare against.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * Gives up after 300 rounds of 10 ms without failing, so a missing event shows up in the
     * caller as an index failure rather than here.
     */
    private void waitFor(int count) throws InterruptedException {
        for (int i = 0; i < 300 && events.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Requests the status for uid 42 in room 7 afresh on each call and waits for the LiveData to
     * get a value; it returns null if none arrives in time.
     */
    private static Seat.GetSeatStatusRsp seats() throws InterruptedException {
        LiveData<Seat.GetSeatStatusRsp> status = RoomModel.getSeatStatus(42L, 7L);
        for (int i = 0; i < 300 && status.getValue() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return status.getValue();
    }

    @Test
    public void appliedSeatIsTakenAndLeft() throws InterruptedException {
        BackendStandIn.getInstance().reset();
        ConfigUtil.application = ApplicationProvider.getApplicationContext();
        MicRoomManager room = MicRoomManager.getInstance();
        room.enterRoom(42L, 7L, 1001L);
        room.initRoom(Room.RoomInfo.newBuilder().setRoomId(7L).build(), 42L, new Recorder());

        // Applying is answered by an onUserChanged callback carrying the position, which the
        // Recorder logs as seated 3.
        room.applySeat(7L, 42L, 3L);
        waitFor(1);
        assertEquals("seated 3", events.get(0));
        Seat.GetSeatStatusRsp seated = seats();
        assertEquals(1, seated.getStatusCount());
        assertEquals(3L, seated.getStatus(0).getPositionId());
        assertEquals(42L, seated.getStatus(0).getUserinfo().getUid());

        // Quitting is reported through onStart, which the Recorder logs as left; the seat then
        // reads IDLE and stays in the status list.
        room.quitSeat(42L, 7L, 3L);
        waitFor(2);
        assertEquals("left", events.get(1));
        assertEquals(Constant.SeatState.IDLE, seats().getStatus(0).getSeatState());
        room.leaveRoom(7L, 42L);
        // Default room info and a null listener detach the Recorder from the shared manager before
        // the next test.
        room.initRoom(Room.RoomInfo.getDefaultInstance(), 42L, null);
    }

    /**
     * Only three callbacks record anything, and the rest are empty, so other pushes leave events
     * unchanged.
     */
    private final class Recorder implements PushMessageListener {
        @Override
        public void onUserChanged(long position) {
            events.add("seated " + position);
        }

        @Override
        public void onStart() {
            events.add("left");
        }

        @Override
        public void onUserRemoved(long queueIndex) {
            events.add("queued " + queueIndex);
        }

        @Override
        public void onInviteSeat(PushMsg.InviteSeat inviteSeat) {
        }

        @Override
        public void onSeatApplyResult(PushMsg.SeatApplyResult result) {
        }

        @Override
        public void onAttraction(PushMsg.AttractionMessage message) {
        }

        @Override
        public void onUserCommandSetting(PushMsg.UserCommandSetting setting) {
        }

        @Override
        public void onCountChanged(int count) {
        }

        @Override
        public void onClear() {
        }

        @Override
        public void onPause() {
        }

        @Override
        public void onResume() {
        }

        @Override
        public void onStop() {
        }
    }
}
