/*
 * Decodes incoming seat and room pushes and passes each one to a single SeatPushListener. receive
 * reads the packet's command string and picks the matching protobuf type. It parses the payload
 * bytes and calls the listener method that matches. When parsing fails, the stack trace is printed
 * and that push is dropped without reaching the listener. Unknown commands are ignored. canReceive
 * accepts every command, so the only filtering is the switch in receive.
 */
package com.xiaomi.gamecenter.sdk;

import com.zalrivo.model.pb.PushMsg;
import com.zalrivo.model.pb.Room;
import com.zalrivo.model.pb.Seat;
import com.google.protobuf.InvalidProtocolBufferException;
import com.mi.milink.sdk.aidl.PacketData;
import com.valletro.zalrivo.common.utils.LogInfo;

public class PushDispatcher2 implements PushReceiver {

    private String tag = PushDispatcher2.class.getName();

    /**
     * Public and set from outside. While it is null, every push is logged by command and discarded
     * before any parsing.
     */
    public SeatPushListener listener;

    @Override
    public void receive(PacketData packetData) {
        if (listener == null) {
            LogInfo.log("收到push 回调，callback is null cmd: " + packetData.getCommand());
            return;
        }

        String cmd = packetData.getCommand();
        // Each target starts as null, so a failed parse leaves it null and the null check below
        // skips the callback.
        Room.RealtimeRoomUserStatus status = null;
        Seat.SeatStatus seatStatus = null;
        PushMsg.UserCommandSetting userCommandSetting = null;
        PushMsg.InviteSeat inviteSeat = null;
        PushMsg.ExpelSeat expelSeat = null;
        PushMsg.InviteResult inviteResult = null;
        PushMsg.SeatApplyResult result = null;

        // String switch: matching is exact and case-sensitive. A command such as
        // "update_seat_status" falls to default and is ignored.
        switch (cmd) {

            case "UPDATE_SEAT_STATUS":
                // The catch does not return. Control falls through to the null check, which drops
                // the push.
                try {
                    seatStatus = Seat.SeatStatus.parseFrom(packetData.getData());
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
                if (seatStatus != null) {
                    listener.onSeatStatus(seatStatus);
                }
                break;
            case "USER_COMMAND_SETTING":
                try {
                    userCommandSetting = PushMsg.UserCommandSetting.parseFrom(packetData.getData());
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
                if (userCommandSetting != null) {
                    listener.onUserCommandSetting(userCommandSetting);
                }
                break;
            case "INVITE_SEAT":
                try {
                    inviteSeat = PushMsg.InviteSeat.parseFrom(packetData.getData());
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
                if (inviteSeat != null) {
                    listener.onInviteSeat(inviteSeat);
                }
                break;
            case "INVITE_RESULT":
                try {
                    inviteResult = PushMsg.InviteResult.parseFrom(packetData.getData());
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
                if (inviteResult != null) {
                    listener.onInviteResult(inviteResult);
                }
                break;
            case "EXPEL_SEAT":
                try {
                    expelSeat = PushMsg.ExpelSeat.parseFrom(packetData.getData());
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
                if (expelSeat != null) {
                    listener.onExpelSeat(expelSeat);
                }
                break;
            case "APPLY_RESULT":
                try {
                    result = PushMsg.SeatApplyResult.parseFrom(packetData.getData());
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
                if (result != null) {
                    listener.onSeatApplyResult(result);
                }
                break;
            case "UPDATE_USER_STATUS":
                try {
                    status = Room.RealtimeRoomUserStatus.parseFrom(packetData.getData());
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
                if (status != null) {
                    listener.onUserStatus(status);
                }
                break;
            case "UPDATE_SEAT_ADDITION_INFO":
                try {
                    PushMsg.SeatAdditionMessage seatAdditionMessage = PushMsg.SeatAdditionMessage.parseFrom(packetData.getData());
                    // When need_fetch is present, an update is requested only if it is true. When
                    // the field is absent, an update is always requested. So a message with
                    // need_fetch=false triggers nothing, and one without the field triggers
                    // onSeatAdditionUpdate.
                    if (seatAdditionMessage != null && seatAdditionMessage.hasNeedFetch()) {
                        LogInfo.logTagged(tag, "need seat update : " + seatAdditionMessage.getNeedFetch());
                        if (seatAdditionMessage.getNeedFetch()) {
                            listener.onSeatAdditionUpdate();
                        }
                    } else {
                        listener.onSeatAdditionUpdate();
                    }
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
                break;
            case "UPDATE_SEAT_ATTRACTION":
                try {
                    PushMsg.AttractionMessage message = PushMsg.AttractionMessage.parseFrom(packetData.getData());
                    // Attraction pushes missing either room id or update time are dropped. return
                    // has the same effect as break here, since nothing follows the switch.
                    if (message == null || !message.hasRoomId() || !message.hasUpdateTime()) {
                        return;
                    }
                    listener.onAttraction(message);
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
                break;

            default:

                break;
        }
    }

    @Override
    public boolean canReceive(String s) {
        // Returns true for any command string, so receive sees every push, including ones it then
        // ignores.
        return true;
    }
}
