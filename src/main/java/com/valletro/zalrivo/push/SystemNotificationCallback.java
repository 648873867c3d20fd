/*
 * Turns raw push packets into typed system push messages. It accepts only the SYSTEM_PUSH_MESSAGE
 * command name, parses each packet's bytes as a SystemPushMessage and hands the result to the
 * subclass's onReceived.
 */
package com.valletro.zalrivo.push;

import com.google.protobuf.InvalidProtocolBufferException;
import com.mi.milink.sdk.aidl.PacketData;
import com.valletro.zalrivo.common.utils.LogInfo;
import com.xiaomi.gamecenter.sdk.PushReceiver;
import com.zalrivo.model.pb.PushMsg;

public abstract class SystemNotificationCallback implements PushReceiver {

    public abstract void onReceived(PushMsg.SystemPushMessage systemPushMessage);

    @Override
    public boolean canReceive(String cmd) {
        return PushMsg.PushCmd.SYSTEM_PUSH_MESSAGE.name().equals(cmd);
    }

    @Override
    public void receive(PacketData packetData) {
        try {
            onReceived(PushMsg.SystemPushMessage.parseFrom(packetData.getData()));
        } catch (InvalidProtocolBufferException e) {
            // A packet that fails to parse is logged and dropped, and onReceived is not called for
            // it.
            LogInfo.log("system push does not parse: " + e.getMessage());
        }
    }
}
