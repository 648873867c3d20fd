/*
 * Turns a received MiMsgProto.Message into a MiMessage by copying the header fields and choosing a
 * body class from the numeric body type. Custom bodies keep the raw bytes, the other known types
 * decode them through MiMsgBody.decodeBody, and unknown types fall back to DefaultBody. A failure
 * is logged and yields null instead of an exception.
 */
package com.valletro.common.model.room;

import app.log.Logger;

import com.google.protobuf.InvalidProtocolBufferException;
import com.valletro.chat.proto.MiMsgProto;

public class MessageController {

    /**
     * Body type codes matched against Message.getBodyType() in parseMessage.
     */
    public final static int BODY_TYPE_CUSTOM = 0;
    public final static int BODY_TYPE_TEXT = 1;
    public final static int BODY_TYPE_AUDIO = 2;
    public final static int BODY_TYPE_VIDEO = 3;
    public final static int BODY_TYPE_IMAGE = 4;


    /**
     * Returns null when decoding fails, so callers must check the result before using it.
     */
    public static MiMessage parseMessage(MiMsgProto.Message message) {
        try {
            MiMessage miMessage = new MiMessage();
            miMessage.msgId = message.getMsgId();
            miMessage.msgSeq = message.getMsgSeq();
            miMessage.sendTime = message.getSentTime();
            miMessage.sendTimeMillis = message.getSentMilliTs();
            miMessage.from = message.getFromGuid();
            miMessage.to = message.getTargetId();
            miMessage.bodyType = message.getBodyType();
            miMessage.displayStatus = message.getDisplayStatus();
            miMessage.bizFrom = message.getBizFrom();
            // For example, body type 4 builds an ImageBody from the body bytes, while a type with
            // no case here, such as 7, goes to the default branch.
            switch (message.getBodyType()) {
                case BODY_TYPE_CUSTOM:
                    // No parsing happens here: the custom payload is stored as the received byte
                    // array.
                    CustomBody customBody = new CustomBody();
                    customBody.setData(message.getBody().toByteArray());
                    miMessage.body = customBody;
                    break;
                case BODY_TYPE_IMAGE:
                    ImageBody imageBody = new ImageBody();
                    imageBody.decodeBody(message.getBody().toByteArray());
                    miMessage.body = imageBody;
                    break;
                case BODY_TYPE_AUDIO:
                    AudioBody audioBody = new AudioBody();
                    audioBody.decodeBody(message.getBody().toByteArray());
                    miMessage.body = audioBody;
                    break;
                case BODY_TYPE_TEXT:
                    TextBody textBody = new TextBody();
                    textBody.decodeBody(message.getBody().toByteArray());
                    miMessage.body = textBody;
                    break;
                case BODY_TYPE_VIDEO:
                    VideoBody videoBody = new VideoBody();
                    videoBody.decodeBody(message.getBody().toByteArray());
                    miMessage.body = videoBody;
                    break;
                default:
                    // Keeps the raw bytes plus a fixed tip, so an unrecognized type still yields a
                    // message rather than null.
                    DefaultBody body = new DefaultBody();
                    body.setTips("version too low, can not recognize msg");
                    body.setContent(message.getBody().toByteArray());
                    miMessage.body = body;
                    break;
            }
            return miMessage;
        } catch (InvalidProtocolBufferException e) {
            Logger.INSTANCE.e("parseMessage failed, cause parse PB failed, " + e.getMessage(), new Object[0]);
        } catch (Throwable throwable) {
            Logger.INSTANCE.e("parseMessage failed, unexpected error" + throwable.getMessage(), new Object[0]);
        }
        return null;
    }
}
