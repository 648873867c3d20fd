/*
 * Receives room red-packet pushes and hands the ones for the current room to a listener. register
 * adds this instance under the ROOM_REDPACKET push type, and canReceive accepts only the
 * red-packet command. receive parses the payload and filters it by roomId before calling
 * onRedPacket. unregister is static and removes the receiver by type, so it needs no instance.
 */
package com.valletro.zalrivo.room.signal.signal;

import android.text.TextUtils;

import com.zalrivo.model.pb.PushMsg;
import com.mi.milink.sdk.aidl.PacketData;
import com.valletro.zalrivo.common.rpc.milink.push.PushType;
import com.valletro.zalrivo.common.utils.LogInfo;
import com.xiaomi.gamecenter.sdk.MilinkServiceLocator;
import com.xiaomi.gamecenter.sdk.PushReceiver;

/**
 * 房间红包拆红包信令
 */
public class RoomRedPacketSignal implements PushReceiver {

    /**
     * While it is null, receive drops every push after logging it.
     */
    public RoomRedPacketListener listener;

    /**
     * Compared with the room id inside the red-packet info. Set it before register, so early
     * pushes are not filtered against the default 0.
     */
    public long roomId;

    public final void register() {
       LogInfo.logTagged("RoomRedPacketSignal", "注册");
        MilinkServiceLocator.getInstance().addPushReceiver(PushType.ROOM_REDPACKET, this);
    }

    public static void unregister() {
        LogInfo.logTagged("RoomRedPacketSignal", "注销");
        MilinkServiceLocator.getInstance().removePushReceiver(PushType.ROOM_REDPACKET);
    }

    @Override
    public boolean canReceive(String msgStr) {
        // Only one command is accepted. A null name fails TextUtils.equals and is rejected.
        if (TextUtils.equals(msgStr, PushMsg.PushCmd.ROOM_RED_PACKET_MESSAGE.name())) {
            return true;
        }

        return false;
    }

    @Override
    public void receive(final PacketData data) {
        LogInfo.log("RoomRedPacketSignal 监听收到：" + data.getCommand());
        if (listener == null) {
            return;
        }

        if (TextUtils.equals(data.getCommand(), PushMsg.PushCmd.ROOM_RED_PACKET_MESSAGE.name())) {
            try {
                PushMsg.RoomRedPacketMessage message = PushMsg.RoomRedPacketMessage.parseFrom(data.getData());
                // The room is read from the nested red packet info, so a message without that info
                // is ignored. Parse errors are logged and dropped.
                if (message != null && message.hasRedPacketInfo() && roomId == message.getRedPacketInfo().getRoomId()) {
                    listener.onRedPacket(message);
                }
            } catch (Exception e) {
                LogInfo.logTagged("RoomRedPacketSignal", "处理红包信令失败：" + e);
            }
        }
    }

    public interface RoomRedPacketListener {
        void onRedPacket(PushMsg.RoomRedPacketMessage message);
    }
}
