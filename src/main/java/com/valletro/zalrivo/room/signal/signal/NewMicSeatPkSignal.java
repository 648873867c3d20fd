/*
 * Receives server pushes about seat PK rounds and seat updates in a room. Each push is parsed by
 * its command name, and the ones for the current room go to a single listener. canReceive tells
 * the push framework which eleven command names this receiver takes. receive then picks the
 * matching protobuf type, parses the payload and checks the room. PK messages are matched against
 * roomId, while seat, attraction, picture, user-status and income messages need bindRoomId set and
 * are matched against it. Only a PK step change is acknowledged back to the server, using uid, and
 * this happens before the listener is called.
 */
package com.valletro.zalrivo.room.signal.signal;

import android.text.TextUtils;

import com.zalrivo.model.pb.AppMessage;
import com.zalrivo.model.pb.PushMsg;
import com.zalrivo.model.pb.Room;
import com.zalrivo.model.pb.RoomMode;
import com.zalrivo.model.pb.Seat;
import com.google.protobuf.InvalidProtocolBufferException;
import com.mi.milink.sdk.aidl.PacketData;
import com.mi.milink.sdk.session.common.ResponseListener;
import com.valletro.zalrivo.common.rpc.milink.push.PushType;
import com.valletro.zalrivo.common.utils.LogInfo;
import com.xiaomi.gamecenter.sdk.MilinkServiceLocator;
import com.xiaomi.gamecenter.sdk.PushReceiver;

/**
 * 新版麦位PK信令
 */
public class NewMicSeatPkSignal implements PushReceiver {

    /**
     * Sender id put into the ACK request. It must be set before a PK step change arrives, or the
     * ACK carries the default 0.
     */
    public long uid;

    /**
     * Room that PK score, step, finish, punishment-finish and reject pushes must carry to reach
     * the listener.
     */
    public long roomId;

    /**
     * Sole consumer of parsed pushes. While it is null, receive logs the command and drops every
     * message.
     */
    public NewMicSeatPkListener listener;

    /**
     * Room for the seat-side pushes. While it is null, those branches return without parsing. It
     * is boxed so null can mean not bound, and each branch checks for null before the comparison
     * unboxes it.
     */
    public Long bindRoomId;


    /**
     * Removes whatever receiver is registered under the NEWMIC_SEAT_PK_SIGNAL push type on the
     * shared locator. It is static, so it needs no instance.
     */
    public static void unregister() {
        LogInfo.logTagged("NewMicSeatPkSignal", "注销");
        MilinkServiceLocator.getInstance().removePushReceiver(PushType.NEWMIC_SEAT_PK_SIGNAL);
    }

    /**
     * Accepts exactly the eleven command names that receive has a branch for. TextUtils.equals
     * returns false against a null name, so null is rejected.
     */
    @Override
    public boolean canReceive(String msgStr) {

        // 已收到 pk得分
        if (TextUtils.equals(msgStr, PushMsg.PushCmd.UPDATE_PK_SCORE.name())) {
            return true;
        }

        // 已收到 PK阶段更改信息
        if (TextUtils.equals(msgStr, PushMsg.PushCmd.PK_STEP_CHANGE.name())) {
            return true;
        }

        // 已收到 PK结束信息
        if (TextUtils.equals(msgStr, PushMsg.PushCmd.PK_FINISH.name())) {
            return true;
        }

        // 已收到 惩罚结束的消息
        if (TextUtils.equals(msgStr, PushMsg.PushCmd.PK_APPLY_FINISH.name())) {
            return true;
        }

        // 已收到 麦位状态更新的消息
        if (TextUtils.equals(msgStr, PushMsg.PushCmd.UPDATE_SEAT_STATUS.name())) {
            return true;
        }

        // 已收到 麦位其他信息 麦位额外信息变化
        if (TextUtils.equals(msgStr, PushMsg.PushCmd.UPDATE_SEAT_ADDITION_INFO.name())) {
            return true;
        }

        // 已收到 魅力值 变化
        if (TextUtils.equals(msgStr, PushMsg.PushCmd.UPDATE_SEAT_ATTRACTION.name())) {
            return true;
        }

        // 有人送图片
        if (TextUtils.equals(msgStr, PushMsg.PushCmd.USER_PICTURE_MESSAGE.name())) {
            return true;
        }

        // 拒绝惩罚
        if (TextUtils.equals(msgStr, PushMsg.PushCmd.PK_REJECT_FINISH.name())) {
            return true;
        }

        // User-status changes and seat-income resets are also accepted, and receive handles both
        // as full seat refreshes.
        if (TextUtils.equals(msgStr, PushMsg.PushCmd.UPDATE_USER_STATUS.name())){
            return true;
        }

        if (TextUtils.equals(msgStr, PushMsg.PushCmd.RESET_SEAT_INCOME.name())){
            return true;
        }


        return false;
    }

    @Override
    public void receive(final PacketData data) {
        // Logged before the listener check, so every push is traced even when no listener is
        // attached.
        LogInfo.log("NewMicSeatPkSignal 监听收到：" + data.getCommand());
        if (listener == null) {
            return;
        }

        // 已收到 pk得分
        if (TextUtils.equals(data.getCommand(), PushMsg.PushCmd.UPDATE_PK_SCORE.name())) {
            // Parse failures are logged here and swallowed in the other PK branches, so a malformed
            // push is simply skipped.
            try {
                PushMsg.PKScoreMessage message = PushMsg.PKScoreMessage.parseFrom(data.getData());
                if (message != null && roomId == message.getRoomId()) {
                    listener.onPkScore(message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (TextUtils.equals(data.getCommand(), PushMsg.PushCmd.PK_STEP_CHANGE.name())) {
            // 已收到 pk阶段更改信息
            try {
                RoomMode.PkStepChangeMessage message = RoomMode.PkStepChangeMessage.parseFrom(data.getData());
                if (message != null && roomId == message.getRoomId()) {
                    // The ACK goes out before the listener runs. If the listener then throws, the
                    // catch below swallows it, and the server has still been acknowledged. The
                    // push's msgId lets the server match the ACK.
                    sendSignalAck(PushMsg.PushCmd.PK_STEP_CHANGE, message.getMsgId());
                    listener.onPkStepChange(message);
                }
            } catch (Exception e) {

            }
        } else if (TextUtils.equals(data.getCommand(), PushMsg.PushCmd.PK_FINISH.name())) {
            // 已收到 PK结束信息
            try {
                RoomMode.PkModeFinishMessage message = RoomMode.PkModeFinishMessage.parseFrom(data.getData());
                if (message != null && roomId == message.getRoomId()) {
                    listener.onPkFinish(message);
                }
            } catch (Exception e) {

            }
        } else if (TextUtils.equals(data.getCommand(), PushMsg.PushCmd.PK_APPLY_FINISH.name())) {
            // 已收到 惩罚服务结束信息
            try {
                RoomMode.FinishPunishmentApplyMessage messgae = RoomMode.FinishPunishmentApplyMessage.parseFrom(data.getData());
                if (messgae != null && roomId == messgae.getRoomId()) {
                    listener.onPunishmentApplyFinish(messgae);
                }
            } catch (Exception e) {

            }
        } else if (TextUtils.equals(data.getCommand(), PushMsg.PushCmd.UPDATE_SEAT_ADDITION_INFO.name())) {
            if (bindRoomId == null) {
                return;
            }

            // 已收到 麦位额外信息变化 并且 needFetch = true 时
            try {
                PushMsg.SeatAdditionMessage messgae = PushMsg.SeatAdditionMessage.parseFrom(data.getData());
                // Unlike the other seat branches, this one compares no room id. Any addition-info
                // push with needFetch explicitly true triggers a refresh while a room is bound.
                if (messgae != null && messgae.hasNeedFetch() && messgae.getNeedFetch()) {
                    listener.onSeatRefresh();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (TextUtils.equals(data.getCommand(), PushMsg.PushCmd.UPDATE_SEAT_STATUS.name())) {
            if (bindRoomId == null) {
                return;
            }

            // 已收到 麦位状态更新
            try {
                // Only InvalidProtocolBufferException is caught here, so an exception thrown from
                // onSeatRefresh propagates out of receive.
                Seat.SeatStatus message = Seat.SeatStatus.parseFrom(data.getData());
                // 麦位状态 是否为当前房间
                if (message != null && bindRoomId == message.getRoomId()) {
                    listener.onSeatRefresh();
                }
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        } else if (TextUtils.equals(data.getCommand(), PushMsg.PushCmd.UPDATE_SEAT_ATTRACTION.name())) {
            if (bindRoomId == null) {
                return;
            }

            // 已收到 魅力值其他信息推送
            try {
                PushMsg.AttractionMessage message = PushMsg.AttractionMessage.parseFrom(data.getData());
                // Needs both an explicit room id and an update time. A push without updateTime is
                // dropped even when its room matches.
                if (message != null && message.hasRoomId() && bindRoomId==message.getRoomId() && message.hasUpdateTime()) {
                    listener.onAttraction(message);
                }
            } catch (Exception e) {

            }
        } else if (TextUtils.equals(data.getCommand(), PushMsg.PushCmd.USER_PICTURE_MESSAGE.name())) {
            if (bindRoomId == null) {
                return;
            }

            // 有人送图片
            try {
                PushMsg.UserPictureMessage message = PushMsg.UserPictureMessage.parseFrom(data.getData());
                // hasRoomId is required, so an unset field, which reads as 0, cannot match a bound
                // room id of 0.
                if (message != null && message.hasRoomId() && message.getRoomId()==bindRoomId) {
                    listener.onUserPicture(message);
                }
            } catch (Exception e) {

            }
        } else if (TextUtils.equals(data.getCommand(), PushMsg.PushCmd.PK_REJECT_FINISH.name())) {
            // 拒绝惩罚
            try {
                RoomMode.RejectPunishmentApplyMessage message = RoomMode.RejectPunishmentApplyMessage.parseFrom(data.getData());
                if (message != null && roomId == message.getRoomId()) {
                    // Only the cooldown and the target uid are passed on, not the message itself.
                    listener.onPunishmentReject(message.getColdCountdown(), message.getTargetUid());
                }
            } catch (Exception e) {

            }
        }else if (TextUtils.equals(data.getCommand(), PushMsg.PushCmd.UPDATE_USER_STATUS.name())) {
            // 用户状态变化时刷新麦位
            if (bindRoomId == null) {
                return;
            }
            try {
                // As in the seat-status branch, only parse errors are caught, so a throwing
                // listener propagates out of receive.
                Room.RealtimeRoomUserStatus message = Room.RealtimeRoomUserStatus.parseFrom(data.getData());
                // 麦位状态 是否为当前房间
                if (message != null && message.hasRoomId() && message.getRoomId() == bindRoomId) {
                    listener.onSeatRefresh();
                }
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }else if (TextUtils.equals(data.getCommand(), PushMsg.PushCmd.RESET_SEAT_INCOME.name())) {
            if (bindRoomId == null) {
                return;
            }
            try {
                // An income reset is handled like the other seat-side changes: it asks the
                // listener to reload all seats.
                PushMsg.ResetSeatIncomeMessage message = PushMsg.ResetSeatIncomeMessage.parseFrom(data.getData());
                // 麦位状态 是否为当前房间
                if (message != null && message.hasRoomId() && message.getRoomId() == bindRoomId) {
                    listener.onSeatRefresh();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Callbacks invoked by receive after each branch's room filter passes. onSeatRefresh is shared
     * by four push types: seat status, addition info, user status and income reset. Each remaining
     * callback maps to one push type.
     */
    public interface NewMicSeatPkListener {
        void onPkScore(PushMsg.PKScoreMessage pkScoreMessage);

        // 惩罚完成
        void onPunishmentApplyFinish(RoomMode.FinishPunishmentApplyMessage message);

        // 拒绝惩罚
        void onPunishmentReject(long coldCountdown, long targetUid);

        // 信息不全 需重新拉去所有麦位
        void onSeatRefresh();

        // PK阶段更改信息
        void onPkStepChange(RoomMode.PkStepChangeMessage message);

        // 已收到 PK结束信息
        void onPkFinish(RoomMode.PkModeFinishMessage message);

        // 已收到 魅力值其他信息推送
        void onAttraction(PushMsg.AttractionMessage message);

        // 有人送图片
        void onUserPicture(PushMsg.UserPictureMessage message);
    }

    /**
     * 发送信令 ACK给服务器
     */
    private void sendSignalAck(PushMsg.PushCmd cmd, long pushInfoMsgId) {
        // The null guard on cmd applies only to this log line. The only caller always passes
        // PK_STEP_CHANGE.
        LogInfo.log("NewMicSeatPkSignal ACK发送 " + (cmd!=null?cmd.name():"null") +" msgId="+pushInfoMsgId);
        final AppMessage.SendMessageAckReq req = AppMessage.SendMessageAckReq.newBuilder()
                .setUid(uid)
                .setCmd(cmd)
                .setMsgId(pushInfoMsgId)
                .build();

        final PacketData reqData = new PacketData();
        // The server routes the ACK by this command name. The payload is the serialized request.
        reqData.setCommand("zalrivo.appmessage.sendmessageack");
        reqData.setData(req.toByteArray());

        // Both callbacks are empty, so the ACK is sent once and its outcome is neither observed
        // nor retried.
        MilinkServiceLocator.getInstance().send(reqData, new ResponseListener() {
            @Override
            public void onDataSendSuccess(int i, PacketData packetData) {
            }

            @Override
            public void onDataSendFailed(int i, String s) {
            }
        });
    }
}
