/*
 * Wraps a protobuf message into a PacketData, setting the command and the message's serialized
 * bytes, and sends it through the MilinkService from MilinkServiceLocator. Sending comes in three
 * forms: blocking and returning the raw reply (sendRequest, or request, which also parses it),
 * blocking with failures thrown (sendRequestChecked), and asynchronous with a listener. Only the
 * async form is static; the others go through getInstance.
 */
package com.xiaomi.gamecenter.sdk;

import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.mi.milink.sdk.aidl.PacketData;
import com.mi.milink.sdk.session.common.ResponseListener;

import timber.log.Timber;

/**
 * Request 发送者, 同步请求的结果会通过直接返回的方式
 */
public final class RequestSender {
    public static final class SenderHolder {
        /**
         * Created once when the holder class is first initialised; the field is not final.
         */
        private static RequestSender INSTANCE = new RequestSender((byte) 0);

        public static RequestSender getInstance() {
            return INSTANCE;
        }
    }

    public static RequestSender getInstance() {
        return SenderHolder.getInstance();
    }

    RequestSender(byte b) {
        this();
    }

    private RequestSender() {
    }

    /**
     * Blocks until the service's one-argument sendPacket returns, so it must not run on a thread
     * that cannot wait.
     */
    public final PacketData sendRequest(String command, GeneratedMessage method) {
        PacketData packetData = new PacketData();
        packetData.setCommand(command);
        packetData.setData(method.toByteArray());
        return dispatchPacket(packetData);
    }

    /**
     * sendRequest, then the reply parsed with parser; null when no reply comes or it can't be
     * read.
     */
    public final <T> T request(String command, GeneratedMessage method, Parser<T> parser) {
        PacketData packetData = sendRequest(command, method);
        // A missing reply and a reply with no data are both treated as "no result" without calling
        // the parser.
        if (packetData == null || packetData.getData() == null) {
            return null;
        }
        try {
            return parser.parseFrom(packetData.getData());
        } catch (InvalidProtocolBufferException e) {
            // Parse failures are logged at debug level and swallowed, so callers cannot tell them
            // apart from no reply.
            Timber.d(e);
            return null;
        }
    }

    private static PacketData dispatchPacket(PacketData packetData) {
        return MilinkServiceLocator.getInstance().sendPacket(packetData);
    }

    /**
     * Same packet building as sendRequest, but sends through sendPacketChecked, whose Throwable
     * reaches the caller.
     */
    public final PacketData sendRequestChecked(String command, GeneratedMessage method) throws Throwable {
        PacketData packetData = new PacketData();
        packetData.setCommand(command);
        packetData.setData(method.toByteArray());
        return dispatchPacketChecked(packetData);
    }

    private static PacketData dispatchPacketChecked(PacketData packetData) throws Throwable {
        return MilinkServiceLocator.getInstance().sendPacketChecked(packetData);
    }

    /**
     * Fire-and-forget: it returns at once, and the reply or failure arrives on the listener.
     */
    public static void sendRequestAsync(String command, GeneratedMessage method, ResponseListener listener) {
        PacketData packetData = new PacketData();
        packetData.setCommand(command);
        packetData.setData(method.toByteArray());
        MilinkServiceLocator.getInstance().sendPacketAsync(packetData, listener);
    }

}
