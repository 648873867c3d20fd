// Replacement for the Mi message SDK (com.mi.mimsgsdk, not served): turns a message as the server
// sends it into the SDK's MiMessage, with the body its body type names. The SDK's log upload service
// is not part of this build: a requested upload is logged and nothing is sent (plain stand-in).
package com.mi.mimsgsdk.controller;

import com.google.protobuf.InvalidProtocolBufferException;
import com.mi.milink.sdk.client.ipc.ClientLog;
import com.mi.mimsgsdk.message.AudioBody;
import com.mi.mimsgsdk.message.CustomBody;
import com.mi.mimsgsdk.message.DefaultBody;
import com.mi.mimsgsdk.message.ImageBody;
import com.mi.mimsgsdk.log.upload.UploadLogParameter;
import com.mi.mimsgsdk.message.TextBody;
import com.mi.mimsgsdk.proto.MiMsgProto;
import com.mi.mimsgsdk.service.aidl.MiMessage;

public final class MessageController {
    private static final String TAG = "MessageController";
    private static final MessageController INSTANCE = new MessageController();

    private MessageController() {
    }

    public static MessageController getInstance() {
        return INSTANCE;
    }

    /** Plain stand-in: there is no log upload service to send the logs to. */
    public void uploadLog(boolean byUser, UploadLogParameter parameter) {
        ClientLog.w(TAG, "log upload requested (" + (byUser ? "by user" : "by server") + "), not sent: " + parameter);
    }

    public static MiMessage toMiMessage(MiMsgProto.Message message) {
        MiMessage miMessage = new MiMessage();
        miMessage.msgId = message.getMsgId();
        miMessage.msgSeq = message.getMsgSeq();
        miMessage.from = message.getFromGuid();
        miMessage.to = message.getTargetId();
        miMessage.timestamp = message.getSentMilliTs();
        miMessage.sentTime = (int) message.getSentTime();
        miMessage.bodyType = message.getBodyType();
        miMessage.displayStatus = message.getDisplayStatus();
        miMessage.bizFrom = message.getBizFrom();
        byte[] bytes = message.getBody().toByteArray();
        try {
            switch (message.getBodyType()) {
                case 0:
                    CustomBody custom = new CustomBody();
                    custom.content = bytes;
                    miMessage.body = custom;
                    return miMessage;
                case 1:
                    TextBody text = new TextBody();
                    text.decode(bytes);
                    miMessage.body = text;
                    return miMessage;
                case 2:
                    AudioBody audio = new AudioBody();
                    audio.decode(bytes);
                    miMessage.body = audio;
                    return miMessage;
                case 4:
                    ImageBody image = new ImageBody();
                    image.decode(bytes);
                    miMessage.body = image;
                    return miMessage;
                default:
                    break;
            }
        } catch (InvalidProtocolBufferException e) {
            ClientLog.e(TAG, "body of message " + message.getMsgId() + " does not parse", e);
        }
        DefaultBody unknown = new DefaultBody();
        unknown.content = bytes;
        miMessage.body = unknown;
        return miMessage;
    }
}
