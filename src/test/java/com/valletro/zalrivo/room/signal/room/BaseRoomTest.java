package com.valletro.zalrivo.room.signal.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mi.milink.sdk.aidl.PacketData;
import com.valletro.zalrivo.backend.BackendStandIn;
import com.valletro.zalrivo.livefunction.signalnformation.LeaveRoomRequest;
import com.valletro.zalrivo.livefunction.signalnformation.SignalLeaveRoomRequestHandler;
import com.valletro.zalrivo.room.signal.RoomUserStatus;
import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.PushMsg;
import com.zalrivo.model.pb.Room;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The room link: the host closes the room, and a kicked-out user leaves it; both clear the seat state. A leave names its leave type. */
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

    /** A user who minimizes the room tells the server so: the leave it sends carries the leave type it was given. */
    @Test
    public void aLeaveSendsItsLeaveType() throws Exception {
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            CompletableFuture<PacketData> sent = CompletableFuture.supplyAsync(() -> {
                try (Socket s = server.accept()) {
                    PacketData request = BackendStandIn.readPacket(new DataInputStream(s.getInputStream()));
                    PacketData reply = new PacketData();
                    reply.setCommand(request.getCommand());
                    reply.setData(Room.LeaveRoomRsp.newBuilder().setRetCode(0).build().toByteArray());
                    BackendStandIn.writePacket(new DataOutputStream(s.getOutputStream()), reply);
                    return request;
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            });
            System.setProperty("zalrivo.backend", "127.0.0.1:" + server.getLocalPort());
            try {
                new SignalLeaveRoomRequestHandler().handle(new LeaveRoomRequest(7L, 1001L, Constant.LeaveRoomType.MINMIZE));
            } finally {
                System.clearProperty("zalrivo.backend");
            }
            Room.LeaveRoomReq leave = Room.LeaveRoomReq.parseFrom(sent.get(10, TimeUnit.SECONDS).getData());
            assertEquals(Constant.LeaveRoomType.MINMIZE, leave.getType());
            assertEquals(1001L, leave.getRoomId());
        }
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
