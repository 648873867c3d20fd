/*
 * Creates IMMessage objects along three paths: outgoing messages built locally, messages converted
 * from Protobuf records, and updated copies made when a send response arrives. Every outgoing
 * builder funnels into createSendMessage, which fills identity and SENDING defaults; the public
 * createMessage then adds the body type, numeric type and body. Protobuf conversion runs
 * initFromPbMessage for the header fields and then initMsgBody for the payload. Each of these
 * catches and logs its own exceptions, so a partly filled message is still returned. The
 * copyFromSend* methods copy the pending message and overlay the response's time, sequence and
 * result on the copy, never calling a setter on the message passed in.
 */
package com.valletro.chat.model.builder;

import c.b.b.a.a;

import com.valletro.chat.model.IMMessage;
import com.valletro.chat.model.MsgBodyType;
import com.valletro.chat.model.MsgDirection;
import com.valletro.chat.model.MsgDisplayStatus;
import com.valletro.chat.model.MsgStatus;
import com.valletro.chat.model.SessionType;
import com.valletro.chat.model.body.AudioMsgBody;
import com.valletro.chat.model.body.CustomMsgBody;
import com.valletro.chat.model.body.EmotionMsgBody;
import com.valletro.chat.model.body.ImageMsgBody;
import com.valletro.chat.model.body.MsgBody;
import com.valletro.chat.model.body.TextMsgBody;
import com.valletro.chat.model.body.TipsMsgBody;
import com.valletro.chat.model.body.VideoMsgBody;
import com.valletro.chat.proto.MiMsgProto;
import com.valletro.chat.utils.IMLogger;
import com.valletro.chat.utils.IMUtils;
import com.valletro.chat.utils.ServerClock;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class MessageBuilder {
    
    /**
     * 构建新的IMMessage对象，拷贝数据
     *
     * @param msg
     * @return
     */
    private static IMMessage copyFrom(IMMessage msg) {
        IMMessage newMsg = new IMMessage();
        newMsg.setId(msg.getId());
        newMsg.setSessionType(msg.getSessionType());
        newMsg.setBody(msg.getBody());
        newMsg.setBodyType(msg.getBodyType());
        newMsg.setStatus(msg.getStatus());
        newMsg.setSendTime(msg.getSendTime());
        newMsg.setDirection(msg.getDirection());
        newMsg.setDisplayStatus(msg.getDisplayStatus());
        newMsg.setMsgSeq(msg.getMsgSeq());
        newMsg.setToUid(msg.getToUid());
        newMsg.setFromUid(msg.getFromUid());
        newMsg.setType(msg.getType());
        newMsg.setExtension(msg.getExtension());
        return newMsg;
    }
    
    /**
     * 将群聊消息发送响应状态数据拷贝到新的IMMessage中
     *
     * @param msg
     * @param rsp
     * @return
     */
    public static IMMessage copyFromSendGroupRsp(IMMessage msg, MiMsgProto.SendGroupMsgResponse rsp) {
        IMMessage newMsg = copyFrom(msg);
        // Each response field is applied only when it is present; an absent field keeps the value
        // copied from msg.
        if (rsp != null && rsp.hasSentTime()) {
            newMsg.setSendTime(new Date(rsp.getSentTime()));
        }
        if (rsp != null && rsp.hasMsgSeq()) {
            newMsg.setMsgSeq(rsp.getMsgSeq());
        }
        // Success needs a non-null response with retCode present and equal to 0; a null response,
        // a missing code or any non-zero code marks the copy FAILED.
        if (rsp != null && rsp.hasRetCode() && rsp.getRetCode() == 0) {
            newMsg.setStatus(MsgStatus.SUCCESS);
        } else {
            newMsg.setStatus(MsgStatus.FAILED);
        }
        return newMsg;
    }
    
    /**
     * 将用户发送消息响应状态数据拷贝到新的IMMessage中
     *
     * @param msg
     * @param rsp
     * @return
     */
    public static IMMessage copyFromSendUserRsp(IMMessage msg, MiMsgProto.SendUserMsgV2Rsp rsp) {
        IMMessage newMsg = copyFrom(msg);
    
        // 设置发送时间，默认使用服务器时钟时间
        if (rsp != null) {
            // The millisecond field wins over the seconds field, and the seconds value is scaled,
            // e.g. sentTime 1234 becomes 1234000 ms. Zero or negative values count as missing, and
            // when both are missing the ServerClock time is used. With a null rsp the send time
            // copied from msg is kept.
            if (rsp.hasSentMilliTs() && rsp.getSentMilliTs() > 0) {
                newMsg.setSendTime(new Date(rsp.getSentMilliTs()));
            } else if (rsp.hasSentTime() && rsp.getSentTime() > 0) {
                newMsg.setSendTime(new Date(rsp.getSentTime() * 1000L));
            } else {
                newMsg.setSendTime(new Date(ServerClock.time()));
            }
        }
        if (rsp != null && rsp.hasMsgSeq()) {
            newMsg.setMsgSeq(rsp.getMsgSeq());
        }
        // Same success rule as the group path: only retCode 0 on a non-null response gives
        // SUCCESS.
        if (rsp != null && rsp.hasRetCode() && rsp.getRetCode() == 0) {
            newMsg.setStatus(MsgStatus.SUCCESS);
        } else {
            newMsg.setStatus(MsgStatus.FAILED);
        }
        return newMsg;
    }
    
    /**
     * 构建包含音频消息体的消息对象
     * @param fromUid
     * @param toUid
     * @param bodyData
     * @return
     */
    public static IMMessage createAudioMessage(long fromUid, long toUid, AudioMsgBody bodyData) {
        return createMessage(fromUid, toUid, MsgBodyType.AUDIO, bodyData);
    }
    
    /**
     * 构造自定义消息消息体
     *
     * @param fromUid
     * @param toUid
     * @param customMsgType
     * @param msgBody
     * @return
     */
    public static IMMessage createCustomMessage(long fromUid, long toUid, int customMsgType,
                                                CustomMsgBody msgBody) {
        // Unlike the other typed builders, the numeric type here is the caller's customMsgType
        // rather than what convertBodyType would give for CUSTOM (0).
        return createMessage(fromUid, toUid, customMsgType, MsgBodyType.CUSTOM, msgBody);
    }
    
    /**
     * 构建包含贴图消息体的消息对象
     *
     * @param fromUid
     * @param toUid
     * @param bodyData
     * @return
     */
    public static IMMessage createEmotionMessage(long fromUid, long toUid, EmotionMsgBody bodyData) {
        return createMessage(fromUid, toUid, MsgBodyType.EMOTION, bodyData);
    }
    
    /**
     * 根据Protobuf 的消息类型创建IM消息
     *
     * @param pbMsg
     * @return
     */
    public static IMMessage createFromPbMessage(SessionType sessionType, MiMsgProto.Message pbMsg) {
        // Header fields are built first, and initMsgBody then adds the body type, numeric type and
        // body to that same object.
        IMMessage msg = initFromPbMessage(sessionType, pbMsg);
        initMsgBody(msg, pbMsg);
        return msg;
    }
    
    /**
     * 根据Protobuf消息列表批量创建IM消息，跳过空消息
     * @return
     */
    public static List<IMMessage> createFromPbMessageList(SessionType sessionType, List<MiMsgProto.Message>pbMessageList){
        List<IMMessage> msgList = new ArrayList<>();
        // Null entries are skipped, so the result can be shorter than the input, and input order
        // is kept. The list itself must not be null, because the for-each loop dereferences it.
        for (MiMsgProto.Message message: pbMessageList) {
            if (message != null) {
                IMMessage msg = createFromPbMessage(sessionType, message);
                msgList.add(msg);
            }
        }
        return msgList;
    }
    
    /**
     * 构建包含图片消息体的消息对象
     * @param fromUid
     * @param toUid
     * @param bodyData
     * @return
     */
    public static IMMessage createImageMessage(long fromUid, long toUid, ImageMsgBody bodyData) {
        return createMessage(fromUid, toUid, MsgBodyType.IMAGE, bodyData);
    }
    
    /**
     * 构建包含消息体的消息对象
     *
     * @param fromUid
     * @param toUid
     * @param bodyType
     * @param msgBody
     * @return
     */
    private static IMMessage createMessage(long fromUid, long toUid, MsgBodyType bodyType, MsgBody msgBody) {
        // Derives the numeric type from the body type, e.g. IMAGE maps to 4 and TEXT to 1, so the
        // typed builders only pass the body type.
        return createMessage(fromUid, toUid, MsgBodyBuilder.convertBodyType(bodyType), bodyType, msgBody);
    }
    
    /**
     * 构建没有消息体的消息对象
     *
     * @param fromUid
     * @param toUid
     * @return
     */
    public static IMMessage createSendMessage(long fromUid, long toUid) {
        // Base for every locally created message: a random id, OUT direction, SENDING status and a
        // send time from ServerClock. msgSeq starts at 0 and is replaced by copyFromSend* when a
        // response carries msgSeq.
        IMMessage message = new IMMessage();
        message.setId(generateMessageId());
        message.setFromUid(fromUid);
        message.setToUid(toUid);
        message.setStatus(MsgStatus.SENDING);
        message.setDirection(MsgDirection.OUT);
        message.setSendTime(new Date(ServerClock.time()));
        message.setDisplayStatus(MsgDisplayStatus.NORMAL);
        message.setMsgSeq(0L);
        return message;
    }
    
    /**
     * 构建包含文本消息的消息对象
     *
     * @param fromUid
     * @param toUid
     * @param bodyData
     * @return
     */
    public static IMMessage createTextMessage(long fromUid, long toUid, TextMsgBody bodyData) {
        return createMessage(fromUid, toUid, MsgBodyType.TEXT, bodyData);
    }
    
    /**
     * 构建包含消息体的消息对象
     *
     * @param fromUid
     * @param toUid
     * @param bodyData
     * @return
     */
    public static IMMessage createTipsMessage(long fromUid, long toUid, TipsMsgBody bodyData) {
        return createMessage(fromUid, toUid, MsgBodyType.TIPS, bodyData);
    }
    
    /**
     * 构建包含视频消息体的消息对象
     * @param fromUid
     * @param toUid
     * @param bodyData
     * @return
     */
    public static IMMessage createVideoMessage(long fromUid, long toUid, VideoMsgBody bodyData) {
        return createMessage(fromUid, toUid, MsgBodyType.VIDEO, bodyData);
    }
    
    
    /**
     * 随机生成消息ID
     *
     * @return
     */
    public static long generateMessageId() {
        // Takes the upper 64 bits of a random UUID and clears the sign bit, so ids are never
        // negative and range from 0 to Long.MAX_VALUE. In a version-4 UUID a few of these bits are
        // fixed version bits, so fewer than 63 bits actually vary.
        return UUID.randomUUID().getMostSignificantBits() & Long.MAX_VALUE;
    }
    
    /**
     * 从Protobuf中初始化部分Message，包括SessionType、MessageId、Direction等信息
     *
     * @param sessionType
     * @param pbMsg
     * @return
     */
    private static IMMessage initFromPbMessage(SessionType sessionType, MiMsgProto.Message pbMsg) {
        // Delegates header parsing to the one-argument overload, then stamps the session type that
        // the caller supplies.
        IMMessage message = initFromPbMessage(pbMsg);
        message.setSessionType(sessionType);
        return message;
    }
    
    /**
     * 根据服务端返回的数据初始消息体
     *
     * @param message
     * @param pbMsg
     */
    private static void initMsgBody(IMMessage message, MiMsgProto.Message pbMsg) {
        try {
            // Everything sits inside one try. If bodyTypeOfValue or decoding throws, the exception
            // is logged and the message's body type, numeric type and body stay as they were.
            MsgBodyType bodyType = MsgBodyType.bodyTypeOfValue(pbMsg.getBodyType());
            // A null body is passed on as null, which makes decodeMsgBody return an empty body
            // instance of the matching type.
            byte[] bodyData = pbMsg.getBody() == null ? null : pbMsg.getBody().toByteArray();
            
            // true selects decodeRemote rather than decodeLocal.
            MsgBody body = MsgBodyBuilder.decodeMsgBody(bodyType, bodyData, true);
            
            // These setters run only after decoding succeeds, so a failure never leaves a body
            // type set without its body.
            message.setBodyType(bodyType);
            message.setType(MsgBodyBuilder.convertBodyType(bodyType));
            message.setBody(body);
        } catch (Exception e) {
            IMLogger.e("MessageBuilder initMsgBody error:%s", e.toString());
        }
    }
    
    /**
     * 构建包含消息体的消息对象
     * @param fromUid
     * @param toUid
     * @param msgType
     * @param bodyType
     * @param msgBody
     * @return
     */
    public static IMMessage createMessage(long fromUid, long toUid, int msgType, MsgBodyType bodyType, MsgBody msgBody) {
        // Starts from the SENDING defaults of createSendMessage and then attaches the payload.
        // msgType and bodyType are stored separately and are not checked against each other here.
        IMMessage message = createSendMessage(fromUid, toUid);
        message.setBodyType(bodyType);
        message.setType(msgType);
        message.setBody(msgBody);
        return message;
    }
    
    /**
     * 从pb格式转换到IMMessage对象
     *
     * @param pbMsg
     * @return
     */
    private static IMMessage initFromPbMessage(MiMsgProto.Message pbMsg) {
        IMMessage message = new IMMessage();
        try {
            // Steps run in order inside a single try. A non-numeric fromGuid or targetId makes
            // Long.parseLong throw, which leaves only the fields set before that point, with
            // direction, send time and status unset.
            message.setId(pbMsg.getMsgId());
            long fromUid = Long.parseLong(pbMsg.getFromGuid());
            message.setFromUid(fromUid);
            message.setToUid(Long.parseLong(pbMsg.getTargetId()));
            message.setMsgSeq(pbMsg.getMsgSeq());
            // Without a display status in the record, the message defaults to NORMAL.
            if (pbMsg.hasDisplayStatus()) {
                message.setDisplayStatus(MsgDisplayStatus.displayStatusOfValue(pbMsg.getDisplayStatus()));
            } else {
                message.setDisplayStatus(MsgDisplayStatus.NORMAL);
            }
            // 当前登录用户的uid，与发送者一致则为发出的消息
            long uid = a.b.a.b();
            // A value equal to the sender uid marks the message OUT; any other value gives IN.
            if (uid == fromUid) {
                message.setDirection(MsgDirection.OUT);
            } else {
                message.setDirection(MsgDirection.IN);
            }
            // The time comes from IMUtils.timestamp applied to the whole record, and SUCCESS is
            // set for every record that parses this far.
            message.setSendTime(new Date(IMUtils.timestamp(pbMsg)));
            message.setStatus(MsgStatus.SUCCESS);
        } catch (Exception e) {
            IMLogger.e("MessageBuilder initFromPbMessage() error:%s", e.toString());
        }
        return message;
    }
    
    
    private MessageBuilder() {
    }
}
