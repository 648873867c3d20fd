/*
 * Turns each incoming packet into an EventBus event. The command string picks a protobuf type, the
 * body is parsed into it, and the result is posted on the default EventBus wrapped in a KeyValue
 * whose key is that same command. Subscribers therefore tell events apart by key and cast the
 * value to the matching message type. A body that fails to parse only prints a stack trace, and
 * nothing is posted for that packet. The server-state command is posted with its raw bytes instead
 * of a parsed message, and commands without a case are ignored here.
 */
package com.valletro.zalrivo.common.rpc;

import android.util.Log;

import com.zalrivo.model.pb.PushMsg;
import com.zalrivo.model.pb.Room;
import com.zalrivo.model.pb.Seat;
import com.google.protobuf.InvalidProtocolBufferException;
import com.mi.milink.sdk.aidl.PacketData;
import com.xiaomi.gamecenter.sdk.KeyValue;

import org.greenrobot.eventbus.EventBus;

public class PushMsgDispatch {
    /**
     * data must be non-null, and since getCommand() is switched on directly, a packet with a null
     * command throws NullPointerException.
     */
    public static void dispatch(PacketData data){
        switch (data.getCommand()) {
            case "milink.serverstate.update":{
                // MilinkController.onServerStateUpdate builds this packet locally with two bytes,
                // old state then new state, so the posted value is that byte array itself.
                KeyValue keyValue = new KeyValue("milink.serverstate.update", data.getData());
                EventBus.getDefault().post(keyValue);
                break;
            }
            case "UPDATE_USER_STATUS":{
                try {
                    // Each parsing case has this shape: parse, wrap, post. An
                    // InvalidProtocolBufferException skips the post, so subscribers see nothing
                    // for a malformed body.
                    Room.RealtimeRoomUserStatus status = Room.RealtimeRoomUserStatus.parseFrom(data.getData());
                    KeyValue keyValue = new KeyValue("UPDATE_USER_STATUS", status);
                    EventBus.getDefault().post(keyValue);
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
            }
                break;
            case "UPDATE_SEAT_ATTRACTION":
                break;
            case "UPDATE_SEAT_STATUS":{
                try {
                    Seat.SeatStatus status= Seat.SeatStatus.parseFrom(data.getData());
                    KeyValue keyValue = new KeyValue("UPDATE_SEAT_STATUS",status);
                    EventBus.getDefault().post(keyValue);
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
            }
                break;
            case "USER_COMMAND_SETTING":{
                try {
                    PushMsg.UserCommandSetting setting = PushMsg.UserCommandSetting.parseFrom(data.getData());
                    Log.d("jg","onReceive data cmd is "+setting.getCmd());
                    KeyValue keyValue = new KeyValue("USER_COMMAND_SETTING",setting);
                    EventBus.getDefault().post(keyValue);
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
            }
                break;
            case "INVITE_SEAT":{
                try {
                    PushMsg.InviteSeat seat = PushMsg.InviteSeat.parseFrom(data.getData());
                    Log.d("jg","onReceive data pos is "+seat.getPositionId());
                    KeyValue keyValue = new KeyValue("INVITE_SEAT",seat);
                    EventBus.getDefault().post(keyValue);
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
            }
                break;
            case "INVITE_RESULT":{
                try {
                    PushMsg.InviteResult result = PushMsg.InviteResult.parseFrom(data.getData());
                    Log.d("jg","onReceive data cmd is "+result.getTargetUid());

                    KeyValue keyValue = new KeyValue(("INVITE_RESULT"),result);
                    EventBus.getDefault().post(keyValue);
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
            }
                break;
            case "EXPEL_SEAT":{
                try {
                    PushMsg.ExpelSeat seat = PushMsg.ExpelSeat.parseFrom(data.getData());
                    KeyValue keyValue = new KeyValue("EXPEL_SEAT",seat);
                    EventBus.getDefault().post(keyValue);
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
            }
                break;
            case "ENTER_ROOM":{
                try {
                    PushMsg.EnterRoomMessage message = PushMsg.EnterRoomMessage.parseFrom(data.getData());
                    KeyValue keyValue = new KeyValue("ENTER_ROOM",message);
                    EventBus.getDefault().post(keyValue);
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
            }
                break;
            // This case has no braces, so its local result lives in the whole switch scope; a
            // later case that declares result would need its own braces.
            case "APPLY_RESULT":
                try {
                    PushMsg.SeatApplyResult result = PushMsg.SeatApplyResult.parseFrom(data.getData());
                    KeyValue keyValue = new KeyValue("APPLY_RESULT",result);
                    EventBus.getDefault().post(keyValue);
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
                break;
            // Unmatched commands still reach other code, because MilinkController also hands every
            // packet to the registered receivers and to PushDispatcher.
            default:
                break;

        }
    }
}
