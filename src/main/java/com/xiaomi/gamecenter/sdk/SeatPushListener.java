/*
 * Receives one decoded push for each callback, one method for each seat or room event.
 * PushDispatcher2 calls it after parsing the payload that matches each command.
 * onSeatAdditionUpdate takes no payload and only signals that seat extras should be fetched again.
 */
package com.xiaomi.gamecenter.sdk;

import com.zalrivo.model.pb.PushMsg;
import com.zalrivo.model.pb.Room;
import com.zalrivo.model.pb.Seat;

public interface SeatPushListener {

    void onInviteSeat(PushMsg.InviteSeat inviteSeat);

    void onInviteResult(PushMsg.InviteResult inviteResult);

    void onExpelSeat(PushMsg.ExpelSeat expelSeat);

    void onSeatStatus(Seat.SeatStatus seatStatus);

    void onSeatApplyResult(PushMsg.SeatApplyResult result);

    void onUserCommandSetting(PushMsg.UserCommandSetting userCommandSetting);

    void onUserStatus(Room.RealtimeRoomUserStatus status);

    void onSeatAdditionUpdate();

    void onAttraction(PushMsg.AttractionMessage message);
}
