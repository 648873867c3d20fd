/*
 * Feeds raw push packets to a PushDispatcher2 and records what reaches its SeatPushListener. A
 * packet is a command string plus a payload that the dispatcher decodes before calling the
 * listener. Only onSeatStatus records anything, so the seats list shows which UPDATE_SEAT_STATUS
 * packets got through; every other callback is left empty.
 */
package com.xiaomi.gamecenter.sdk;

import static org.junit.Assert.assertEquals;

import com.mi.milink.sdk.aidl.PacketData;
import com.zalrivo.model.pb.PushMsg;
import com.zalrivo.model.pb.Room;
import com.zalrivo.model.pb.Seat;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PushDispatcher2Test {

    /**
     * Builds a push packet the way it arrives: a command name and the payload bytes.
     */
    private static PacketData push(String command, byte[] data) {
        PacketData packet = new PacketData();
        packet.setCommand(command);
        packet.setData(data);
        return packet;
    }

    @Test
    public void seatPushIsDecodedForTheListenerAndABrokenOneIsDropped() {
        List<Seat.SeatStatus> seats = new ArrayList<>();
        PushDispatcher2 dispatcher = new PushDispatcher2();
        // The listener is set on the field directly, before any receive call.
        dispatcher.listener = new SeatPushListener() {
            @Override
            public void onInviteSeat(PushMsg.InviteSeat inviteSeat) {
            }

            @Override
            public void onInviteResult(PushMsg.InviteResult inviteResult) {
            }

            @Override
            public void onExpelSeat(PushMsg.ExpelSeat expelSeat) {
            }

            @Override
            public void onSeatStatus(Seat.SeatStatus seatStatus) {
                seats.add(seatStatus);
            }

            @Override
            public void onSeatApplyResult(PushMsg.SeatApplyResult result) {
            }

            @Override
            public void onUserCommandSetting(PushMsg.UserCommandSetting userCommandSetting) {
            }

            @Override
            public void onUserStatus(Room.RealtimeRoomUserStatus status) {
            }

            @Override
            public void onSeatAdditionUpdate() {
            }

            @Override
            public void onAttraction(PushMsg.AttractionMessage message) {
            }
        };

        // A serialized SeatStatus for uid 7, the packet that should reach the listener.
        dispatcher.receive(push("UPDATE_SEAT_STATUS", Seat.SeatStatus.newBuilder().setUid(7L).build().toByteArray()));
        // A one-byte payload that the test expects to be dropped. receive must not throw on it,
        // since the asserts after it still run.
        dispatcher.receive(push("UPDATE_SEAT_STATUS", new byte[] {(byte) 0xff}));

        // Only the first packet reached the listener, carrying its uid 7.
        assertEquals(1, seats.size());
        assertEquals(7L, seats.get(0).getUid());
    }
}
