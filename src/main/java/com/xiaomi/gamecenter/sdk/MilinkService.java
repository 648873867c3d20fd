/*
 * Contract of the long-connection client: its lifecycle (init, connect, disconnect), sending
 * packets either blocking or with a listener, and registering push receivers of type T per
 * PushType. Most default methods are alternative names that hand straight on to one abstract
 * method, so an implementation only has to supply the abstract ones. The timeout form of
 * sendPacket is the exception and calls MiLinkClient directly.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Application;

import com.google.protobuf.GeneratedMessage;
import com.mi.milink.sdk.aidl.PacketData;
import com.mi.milink.sdk.client.MiLinkClient;
import com.mi.milink.sdk.session.common.ResponseListener;
import com.valletro.zalrivo.common.rpc.milink.ChannelType;
import com.valletro.zalrivo.common.rpc.milink.push.PushType;

/**
 * Milink Service 接口, 负责请求发送和 Push 注册
 */
public interface MilinkService<T extends PushReceiver> {

    /**
     * 初始化
     */
    void init(ChannelType channelType, int platform, Application application);

    void connect();

    void disconnect();

    boolean isConnected();

    /**
     * 发消息, 结果直接返回
     */
    PacketData sendPacket(PacketData packetData);

    /**
     * Like sendPacket, but waits at most timeoutMs for the reply; null when none came.
     */
    default PacketData sendPacket(PacketData packetData, int timeoutMs) {
        // Calls the static MiLinkClient.sendSync rather than this instance's one-argument
        // sendPacket, so an implementation's own sending logic is not used for this form.
        return MiLinkClient.sendSync(packetData, timeoutMs);
    }

    /**
     * Declares Throwable, so every caller must catch or rethrow it;
     * RequestSender.sendRequestChecked passes it on.
     */
    PacketData sendPacketChecked(PacketData packetData) throws Throwable;

    public void sendPacketWithListener(PacketData packetData, ResponseListener listener);

    /**
     * Takes a command and a protobuf message instead of a ready PacketData; AbTestRepositoryImpl
     * sends its config request through this form.
     */
    void sendRequestAsync(String command, ResponseListener listener, GeneratedMessage message);

    /**
     * 发包, 结果通过 listener 回调
     */
    void sendPacketAsync(PacketData packetData, ResponseListener listener);

    PacketData sendRaw(PacketData packetData);

    /**
     * 注册 push 类型对应的接收者
     */
    void registerPush(PushType pushType, T receiver);

    void unregisterPush(PushType pushType);

    void onPacketReceived(PacketData packetData);

    // Other call forms the callers use, handed on to the methods above.
    default void send(PacketData packetData, ResponseListener listener) { sendPacketAsync(packetData, listener); }

    default void send(String command, ResponseListener listener, GeneratedMessage message) { sendRequestAsync(command, listener, message); }

    default void sendAsync(PacketData packetData, ResponseListener listener) { sendPacketAsync(packetData, listener); }

    /**
     * Despite the name, this overload is asynchronous and returns nothing; it differs from the
     * one-argument sendPacket, which returns the reply.
     */
    default void sendPacket(PacketData packetData, ResponseListener listener) { sendPacketAsync(packetData, listener); }

    default void sendRequest(PacketData packetData, ResponseListener listener) { sendPacketAsync(packetData, listener); }

    default void sendRequest(String command, ResponseListener listener, GeneratedMessage message) { sendRequestAsync(command, listener, message); }

    /**
     * Goes to the one-argument sendPacket, not the timeout form, so no timeout is applied from
     * here.
     */
    default PacketData sendSync(PacketData packetData) { return sendPacket(packetData); }

    /**
     * Each of the registration aliases below passes its type and receiver unchanged to
     * registerPush.
     */
    default void register(PushType pushType, T receiver) { registerPush(pushType, receiver); }

    default void registerPushListener(PushType pushType, T receiver) { registerPush(pushType, receiver); }

    default void registerPushReceiver(PushType pushType, T receiver) { registerPush(pushType, receiver); }

    default void registerPushMessage(PushType pushType, T receiver) { registerPush(pushType, receiver); }

    default void registerPushCallback(PushType pushType, T receiver) { registerPush(pushType, receiver); }

    default void addPushReceiver(PushType pushType, T receiver) { registerPush(pushType, receiver); }

    /**
     * Each of the removal aliases below passes only the push type to unregisterPush; no receiver
     * is given.
     */
    default void unregister(PushType pushType) { unregisterPush(pushType); }

    default void unregisterPushListener(PushType pushType) { unregisterPush(pushType); }

    default void unregisterPushCallback(PushType pushType) { unregisterPush(pushType); }

    default void removePushReceiver(PushType pushType) { unregisterPush(pushType); }

    /**
     * Logs the user's session off: connect() is the method that logs the channel off and resets the session.
     */
    default void logout() { connect(); }

}
