/*
 * Receives two dating-scene pushes from the Milink push channel and hands them to one
 * DatingSeatListener: sense-step updates and announcements of matched users. register() must be
 * called before any push arrives, and the static unregister() removes the registration by push
 * type. Step pushes are filtered by push time through lastPushTime, the same field that
 * updateLastPushTime uses for steps obtained some other way. Each parsed step push, kept or
 * dropped, is acknowledged to the server with the uid given to setUid.
 */
package com.valletro.zalrivo.room.signal.signal;

import android.text.TextUtils;

import com.zalrivo.model.pb.AppMessage;
import com.zalrivo.model.pb.PushMsg;
import com.zalrivo.model.pb.RoomSense;
import com.google.protobuf.InvalidProtocolBufferException;
import com.mi.milink.sdk.aidl.PacketData;
import com.mi.milink.sdk.session.common.ResponseListener;
import com.valletro.zalrivo.common.rpc.milink.push.PushType;
import com.valletro.zalrivo.common.utils.LogInfo;
import com.xiaomi.gamecenter.sdk.MilinkServiceLocator;
import com.xiaomi.gamecenter.sdk.PushReceiver;

import java.util.List;

public class BindDateSeatSignal implements PushReceiver {

    public interface DatingSeatListener {
        void onMatchedUsersUpdated(long roomId, List<RoomSense.MatchedUser> usersList);

        void onSenseStepUpdated(long roomId, RoomSense.DatingSenseStep stepInfo);
    }

    /**
     * With no listener set, receive() logs each push and returns, so nothing is parsed and no ACK
     * is sent.
     */
    public DatingSeatListener listener;
    /**
     * The uid sent in each ACK; it stays 0 if setUid is never called.
     */
    public long uid;
    /**
     * Starts at 0, so the first step with a positive push time is always accepted.
     */
    public long lastPushTime = 0L;

    public final void setListener(DatingSeatListener listener) {
        this.listener = listener;
    }

    public final void setUid(long uid) {
        this.uid = uid;
    }

    /**
     * Registers this instance for the dating-seat pushes until unregister() is called.
     */
    public final void register() {
        LogInfo.logTagged("BindDateSeatSignal", "注册");
        MilinkServiceLocator.getInstance().registerPush(PushType.BINDDATE_SEAT_SIGNAL, this);
    }

    /**
     * The pulled step's time goes through the same check as a pushed one: only a time newer than
     * the last handled one is kept, and true tells the caller to apply the step.
     */
    public final boolean updateLastPushTime(long time) {
        // Strictly greater only: with lastPushTime 100, a time of 100 returns false, while 101 is
        // stored and returns true.
        if (time > this.lastPushTime) {
            this.lastPushTime = time;
            return true;
        }
        return false;
    }

    /**
     * Static, so it needs no instance; it removes the registration by push type alone.
     */
    public static void unregister() {
        LogInfo.logTagged("BindDateSeatSignal", "注销");
        MilinkServiceLocator.getInstance().unregisterPush(PushType.BINDDATE_SEAT_SIGNAL);
    }


    @Override
    public boolean canReceive(String pushCmd) {

        // Matches the two command names exactly against the enum names; every other command is
        // refused.
        boolean canReceive = false;

        if (TextUtils.equals(pushCmd, PushMsg.PushCmd.UPDATE_DATING_SENSE_STEP_MESSAGE.name())) {
            canReceive = true;
        }else if (TextUtils.equals(pushCmd, PushMsg.PushCmd.DATING_ANNOUNCE_MESSAGE.name())) {
            canReceive = true;
        }

        return canReceive;
    }

    @Override
    public void receive(PacketData pushPacket) {

        LogInfo.log("BindDateSeatSignal 监听收到：" + pushPacket.getCommand());

        if (listener == null) {
            LogInfo.log("收到push 回调，callback is null cmd: " + pushPacket.getCommand());
            return;
        }

        if (TextUtils.equals(pushPacket.getCommand(), PushMsg.PushCmd.UPDATE_DATING_SENSE_STEP_MESSAGE.name())) {

            try {
                // Bad bytes make parseFrom throw InvalidProtocolBufferException; the catch below
                // logs it, and no ACK is sent.
                RoomSense.DatingSenseStepMessage senseStepMessage = RoomSense.DatingSenseStepMessage.parseFrom(pushPacket.getData());
                if(senseStepMessage != null) {

                    // 只处理推送时间比上次更新的消息
                    if (senseStepMessage.getPushTime() > this.lastPushTime) {
                        // 记录 当前处理时间
                        this.lastPushTime = senseStepMessage.getPushTime();
                        listener.onSenseStepUpdated(senseStepMessage.getRoomId(), senseStepMessage.getStartSenseStep());

                        LogInfo.log("BindDateSeatSignal UPDATE_DATING_SENSE_STEP_MESSAGE 收到 stepId=" + (null == senseStepMessage.getStartSenseStep() ? "null的" : senseStepMessage.getStartSenseStep().getStepId()));
                    } else {
                        LogInfo.log("BindDateSeatSignal UPDATE_DATING_SENSE_STEP_MESSAGE 收到（抛弃） stepId=" + (null == senseStepMessage.getStartSenseStep() ? "null的" : senseStepMessage.getStartSenseStep().getStepId()));
                    }

                    //收到push 发送 ACK
                    long uid = this.uid;
                    // The ACK follows the time check rather than sitting inside it, so a stale
                    // push with the same or an older time is still acknowledged by its msgId.
                    PushMsg.PushCmd cmd = PushMsg.PushCmd.UPDATE_DATING_SENSE_STEP_MESSAGE;
                    long msgId = senseStepMessage.getMsgId();

                    LogInfo.log("BindDateSeatSignal ACK发送 " + (null == cmd ? "null" : cmd.name()) + " msgId=" + msgId);

                    AppMessage.SendMessageAckReq pushAckReq = AppMessage.SendMessageAckReq.newBuilder()
                            .setUid(uid)
                            .setCmd(cmd)
                            .setMsgId(msgId)
                            .build();

                    PacketData pushAckPacket = new PacketData();
                    pushAckPacket.setCommand("zalrivo.appmessage.sendmessageack");
                    pushAckPacket.setData(pushAckReq.toByteArray());

                    // Both callbacks are empty, so the ACK's outcome is neither logged nor
                    // retried.
                    MilinkServiceLocator.getInstance().sendPacketAsync(pushAckPacket, new ResponseListener() {
                        @Override
                        public void onDataSendSuccess(int i, PacketData packetData) {

                        }

                        @Override
                        public void onDataSendFailed(int i, String s) {

                        }
                    });
                }
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
                // Only the parse error is logged; the listener is not called for this push.
                LogInfo.log("BindDateSeatSignal UPDATE_DATING_SENSE_STEP_MESSAGE 异常 " + e.getMessage());
            }
        }else if (TextUtils.equals(pushPacket.getCommand(), PushMsg.PushCmd.DATING_ANNOUNCE_MESSAGE.name())) {
            try {
                RoomSense.DatingAnnounceMessage announceMessage = RoomSense.DatingAnnounceMessage.parseFrom(pushPacket.getData());
                if(null != announceMessage) {
                    // Announcements have no time check and no ACK; every parsed one is passed on
                    // with its full item list.
                    listener.onMatchedUsersUpdated(announceMessage.getRoomId(), announceMessage.getItemsList());

                    LogInfo.log("BindDateSeatSignal DATING_ANNOUNCE_MESSAGE 收到 " + announceMessage.getItemsCount());
                }
            } catch (InvalidProtocolBufferException e){
                // A bad announcement is only printed, and the listener is not called.
                e.printStackTrace();
            }
        }
    }
}
