// Replacement for the Mi message SDK (com.mi.mimsgsdk, not served): sends a private message over the
// MiLink link ("opensdk.usermsg.sendV2"), takes the sequence number and send time the server gives it and
// answers the registered message callbacks with the server's code.
package com.mi.mimsgsdk;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.mi.milink.sdk.aidl.PacketData;
import com.mi.milink.sdk.client.MiLinkClient;
import com.mi.milink.sdk.client.ipc.ClientLog;
import com.mi.mimsgsdk.proto.MiMsgProto;
import com.mi.mimsgsdk.service.aidl.MiMessage;
import com.mi.mimsgsdk.service.aidl.RetValue;
import com.xiaomi.gamecenter.sdk.MiMsgRegistry;

public final class MsgSdkManager {
    private static final String TAG = "MsgSdkManager";
    private static final MsgSdkManager INSTANCE = new MsgSdkManager();

    private MsgSdkManager() {
    }

    public static MsgSdkManager getInstance() {
        return INSTANCE;
    }

    /** The SDK's shrunk name for getInstance (the chat screen's presenter calls it so). */
    public static MsgSdkManager a() {
        return INSTANCE;
    }

    /**
     * c() and d(): what the chat screen's presenter calls on the SDK when it detaches (shrunk names).
     * This replacement keeps no per-screen state, so there is nothing for them to release.
     */
    public void c() {
    }

    public void d() {
    }

    /** Sends the message and waits at most timeoutMs; true when the server kept it. The server's answer goes to the message callbacks too. */
    public boolean sendMessage(MiMessage message, int timeoutMs) {
        MiMsgProto.Message.Builder msg = MiMsgProto.Message.newBuilder()
                .setMsgId(message.msgId)
                .setBodyType(message.bodyType)
                .setDisplayStatus(message.displayStatus)
                .setBizFrom(message.bizFrom);
        if (message.from != null) {
            msg.setFromGuid(message.from);
        }
        if (message.to != null) {
            msg.setTargetId(message.to);
        }
        if (message.body != null) {
            msg.setBody(ByteString.copyFrom(message.body.codeBody()));
        }
        PacketData packet = new PacketData();
        packet.setCommand("opensdk.usermsg.sendV2");
        packet.setData(MiMsgProto.SendUserMsgV2Req.newBuilder().setMsg(msg).build().toByteArray());
        PacketData reply = MiLinkClient.sendSync(packet, timeoutMs);
        if (reply == null || reply.getBusiCode() != 0 || reply.getData() == null) {
            return false;
        }
        try {
            MiMsgProto.SendUserMsgV2Rsp rsp = MiMsgProto.SendUserMsgV2Rsp.parseFrom(reply.getData());
            if (rsp.getRetCode() == 0) {
                message.msgSeq = rsp.getMsgSeq();
                message.timestamp = rsp.getSentMilliTs();
                message.sentTime = (int) rsp.getSentTime();
            }
            RetValue answer = new RetValue();
            answer.a = rsp.getRetCode();
            MiMsgRegistry.getInstance().onSendResponse(answer, message);
            return rsp.getRetCode() == 0;
        } catch (InvalidProtocolBufferException e) {
            ClientLog.e(TAG, "send reply does not parse", e);
            return false;
        }
    }
}
