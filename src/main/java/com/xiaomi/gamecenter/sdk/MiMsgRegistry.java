package com.xiaomi.gamecenter.sdk;

import androidx.lifecycle.MutableLiveData;

import com.google.protobuf.InvalidProtocolBufferException;
import com.mi.milink.sdk.aidl.PacketData;
import com.mi.mimsgsdk.controller.MessageController;
import com.mi.mimsgsdk.proto.MiMsgProto;
import com.mi.mimsgsdk.service.aidl.MiMessage;
import com.mi.mimsgsdk.service.aidl.RetValue;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import timber.log.Timber;

/**
 * The message callbacks of the app (the IM center, the in-app notices): a push whose command a
 * callback accepts is read as one message and handed to each callback that accepts the command, in
 * the order they were registered (the IM center keeps every message, the notices show some of them).
 * It hears the pushes once MessageStarter has started it.
 */
public final class MiMsgRegistry implements PushDispatcher.PushListener {
    private static final MiMsgRegistry INSTANCE = new MiMsgRegistry();

    private final List<MiMsgSdkCallback> callbacks = new CopyOnWriteArrayList<>();

    /**
     * Whether the message service is connected to its server over the push channel (XMPN). It
     * starts unconnected; requests then go over the MiLink channel instead.
     */
    public final MutableLiveData<Boolean> xmpnConnected = new MutableLiveData<>(false);

    private MiMsgRegistry() {
    }

    public static MiMsgRegistry getInstance() {
        return INSTANCE;
    }

    public void register(MiMsgSdkCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void unregister(MiMsgSdkCallback callback) {
        callbacks.remove(callback);
    }

    /** The SDK's answer to a sent message (its code, 0 for sent) goes to every callback. */
    public void onSendResponse(RetValue answer, MiMessage message) {
        for (MiMsgSdkCallback callback : callbacks) {
            callback.onSendResponse(0, answer, message);
        }
    }

    @Override
    public void onMessageDispatch(PacketData packetData) {
        String command = packetData.getCommand();
        MiMessage message = null;
        for (MiMsgSdkCallback callback : callbacks) {
            if (command == null || !callback.acceptsKey(command)) {
                continue;
            }
            if (message == null) {
                try {
                    message = MessageController.toMiMessage(MiMsgProto.Message.parseFrom(packetData.getData()));
                } catch (InvalidProtocolBufferException e) {
                    Timber.d("MiMsgRegistry push %s does not parse: %s", command, e.toString());
                    return;
                }
            }
            callback.acceptsMessage(message);
        }
    }
}
