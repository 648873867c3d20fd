/*
 * Converts message body types and payloads between enum values, numeric codes and stored bytes.
 * convertBodyType maps a MsgBodyType to a numeric message type. decodeMsgBody picks the MsgBody
 * subclass for a type and fills it from remote or local bytes. formatToDb wraps a body's local
 * encoding and type value in a LocalBody.DbBody, and convertFromDb parses such bytes back and
 * hands them to decodeMsgBody in local mode.
 */
package com.valletro.chat.model.builder;

import com.google.protobuf.ByteString;
import com.valletro.chat.model.MsgBodyType;
import com.valletro.chat.model.body.AudioMsgBody;
import com.valletro.chat.model.body.CustomMsgBody;
import com.valletro.chat.model.body.DefaultMsgBody;
import com.valletro.chat.model.body.EmotionMsgBody;
import com.valletro.chat.model.body.ImageMsgBody;
import com.valletro.chat.model.body.MsgBody;
import com.valletro.chat.model.body.TextMsgBody;
import com.valletro.chat.model.body.TipsMsgBody;
import com.valletro.chat.model.body.VideoMsgBody;
import com.valletro.chat.proto.LocalBody;
import com.valletro.chat.utils.IMLogger;

public class MsgBodyBuilder {
    
    /**
     * 将消息体类型转换为消息类型值，未知类型返回-1
     *
     * @param bodyType
     * @return
     */
    public static int convertBodyType(MsgBodyType bodyType) {
        // Each known type has a fixed code from 0 (CUSTOM) to 6 (TIPS); UNKNOWN and anything else
        // give -1. A null bodyType throws NullPointerException, because the switch dereferences
        // the enum.
        switch (bodyType) {
            case CUSTOM:
                return 0;
            case TEXT:
                return 1;
            case AUDIO:
                return 2;
            case VIDEO:
                return 3;
            case IMAGE:
                return 4;
            case EMOTION:
                return 5;
            case TIPS:
                return 6;
            case UNKNOWN:
            default:
                return -1;
        }
    }
    
    /**
     * 转换成MsgBody对象
     *
     * @param localDbBody
     * @return
     */
    public static MsgBody convertFromDb(byte[] localDbBody) {
        if (localDbBody == null) {
            return null;
        }
        LocalBody.DbBody msgBody = null;
        try {
            msgBody = LocalBody.DbBody.parseFrom(localDbBody);
        } catch (Exception e) {
            IMLogger.e("MsgBody convert error:%s", e.toString());
        }
        // A parse failure, a record without a body type and a record without a body all yield null
        // rather than an empty body. Since formatToDb omits the body when encodeLocal returns
        // null, such records also read back as null.
        if (msgBody == null || !msgBody.hasBodyType() || !msgBody.hasBody()) {
            return null;
        }
        MsgBodyType bodyType = MsgBodyType.bodyTypeOfValue(msgBody.getBodyType());
        byte[] bodyBytes = msgBody.getBody() != null ? msgBody.getBody().toByteArray() : null;
        return decodeMsgBody(bodyType, bodyBytes, false);
    }
    
    /**
     * 将msgBody中数据解码出来
     *
     * @param bodyType
     * @param bodyData
     * @param isRemote
     * @return
     */
    public static MsgBody decodeMsgBody(MsgBodyType bodyType, byte[] bodyData, boolean isRemote) {
        MsgBody msgBody;
        // Every call creates a fresh instance. UNKNOWN and unlisted types fall back to
        // DefaultMsgBody, so the method never returns null.
        switch (bodyType) {
            case IMAGE:
                msgBody = new ImageMsgBody();
                break;
            case AUDIO:
                msgBody = new AudioMsgBody();
                break;
            case TEXT:
                msgBody = new TextMsgBody();
                break;
            case VIDEO:
                msgBody = new VideoMsgBody();
                break;
            case EMOTION:
                msgBody = new EmotionMsgBody();
                break;
            case TIPS:
                msgBody = new TipsMsgBody();
                break;
            case CUSTOM:
                msgBody = new CustomMsgBody();
                break;
            case UNKNOWN:
            default:
                msgBody = new DefaultMsgBody();
                break;
        }
        // With null data the empty instance is returned undecoded; otherwise isRemote picks
        // decodeRemote, and false picks decodeLocal.
        if (bodyData != null) {
            if (isRemote) {
                msgBody.decodeRemote(bodyData);
            } else {
                msgBody.decodeLocal(bodyData);
            }
        }
        return msgBody;
    }
    
    /**
     * 导出需要保存到数据库数据格式
     *
     * @param msgBody
     * @return
     */
    public static byte[] formatToDb(MsgBody msgBody) {
        byte[] localBody = msgBody.encodeLocal();
        // A missing body type is stored as UNKNOWN's value, so every record carries a type, which
        // convertFromDb requires.
        MsgBodyType bodyType = msgBody.getBodyType() == null ? MsgBodyType.UNKNOWN : msgBody.getBodyType();
        LocalBody.DbBody.Builder builder = LocalBody.DbBody.newBuilder();
        if (localBody != null) {
            builder.setBody(ByteString.copyFrom(localBody));
        }
        return builder
                .setBodyType(bodyType.getValue())
                .build().toByteArray();
    }
    
    
    private MsgBodyBuilder() {
    }
}
