package com.xiaomi.gamecenter.sdk;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Metadata;

import android.os.Bundle;

import com.zalrivo.model.pb.AppMessage;
import com.zalrivo.model.pb.DispatchOrder;
import com.zalrivo.model.pb.PushMsg;
import com.zalrivo.model.pb.Voice;
import com.google.protobuf.ByteString;
import com.ishumei.smantifraud.SmAntiFraud;
import com.mi.mimsgsdk.message.AudioBody;
import com.mi.mimsgsdk.message.ImageBody;
import com.mi.mimsgsdk.message.TextBody;
import com.mi.mimsgsdk.proto.MiMsgProto;
import com.mi.mimsgsdk.service.aidl.MiMessage;
import com.valletro.zalrivo.common.data.model.Draft;
import com.valletro.zalrivo.common.data.model.message.Message;
import com.valletro.zalrivo.common.data.model.message.MessageState;
import com.valletro.zalrivo.common.data.model.message.MessageType;

import java.io.IOException;
import java.util.Date;
import java.util.UUID;

import kotlin.Pair;

/** 在应用消息、MiMessage 与协议消息之间相互转换 */
@Metadata(mv = {1, 1, 16}, d1 = "\0\u0092\u0001\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u0005\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\t\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\t\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000b\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\n\n\u0002\u0010\u0012\n\u0002\b\u0002\b\u00c6\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J6\u0010\f\u001a\u00020\r2\u0006\u0010\u000e\u001a\u00020\n2\u0006\u0010\u000f\u001a\u00020\n2\u0006\u0010\u0010\u001a\u00020\u00042\u0006\u0010\u0011\u001a\u00020\u00042\u0006\u0010\u0012\u001a\u00020\u00132\u0006\u0010\u0014\u001a\u00020\u0013J.\u0010\u0015\u001a\u00020\r2\u0006\u0010\u0016\u001a\u00020\u00132\u0006\u0010\u0017\u001a\u00020\u00132\u0006\u0010\u0012\u001a\u00020\u00132\u0006\u0010\u0014\u001a\u00020\u00132\u0006\u0010\u0018\u001a\u00020\u0019J\u0016\u0010\u001a\u001a\u00020\r2\u0006\u0010\u0012\u001a\u00020\u00132\u0006\u0010\u0014\u001a\u00020\u0013J&\u0010\u001b\u001a\u00020\r2\u0006\u0010\u000e\u001a\u00020\n2\u0006\u0010\u001c\u001a\u00020\u00132\u0006\u0010\u0012\u001a\u00020\u00132\u0006\u0010\u0014\u001a\u00020\u0013J\u001e\u0010\u001d\u001a\u00020\r2\u0006\u0010\u000e\u001a\u00020\n2\u0006\u0010\u0012\u001a\u00020\u00132\u0006\u0010\u0014\u001a\u00020\u0013J\u001e\u0010\u001e\u001a\u00020\r2\u0006\u0010\u001f\u001a\u00020\n2\u0006\u0010\u0012\u001a\u00020\u00132\u0006\u0010\u0014\u001a\u00020\u0013J\u001e\u0010 \u001a\u00020\r2\u0006\u0010\u001f\u001a\u00020\n2\u0006\u0010\u0012\u001a\u00020\u00132\u0006\u0010\u0014\u001a\u00020\u0013J&\u0010!\u001a\u00020\r2\u0006\u0010\u0012\u001a\u00020\u00132\u0006\u0010\u0014\u001a\u00020\u00132\u0006\u0010\"\u001a\u00020#2\u0006\u0010$\u001a\u00020%J\u001e\u0010&\u001a\u00020\r2\u0006\u0010\u0012\u001a\u00020\u00132\u0006\u0010\u0014\u001a\u00020\u00132\u0006\u0010'\u001a\u00020(J\b\u0010)\u001a\u00020*H\u0002J\b\u0010+\u001a\u00020,H\u0002J\u0018\u0010-\u001a\u00020\r2\u0006\u0010.\u001a\u00020*2\u0006\u0010/\u001a\u000200H\u0002J\u000e\u00101\u001a\u00020\r2\u0006\u00102\u001a\u000203J\u0010\u00104\u001a\u00020\r2\u0006\u0010.\u001a\u00020*H\u0002J\u001e\u00105\u001a\u00020\r2\u0006\u0010.\u001a\u00020*2\u0006\u00106\u001a\u0002072\u0006\u00108\u001a\u000209J\u0010\u0010:\u001a\u00020\r2\u0006\u0010.\u001a\u00020*H\u0002J\u0010\u0010;\u001a\u00020\r2\u0006\u0010.\u001a\u00020*H\u0002J\u0010\u0010<\u001a\u00020\r2\u0006\u0010.\u001a\u00020*H\u0002J\u0016\u0010=\u001a\u00020\r2\u0006\u0010>\u001a\u00020?2\u0006\u00108\u001a\u000209J \u0010@\u001a\u00020\r2\u0006\u0010A\u001a\u00020B2\u0006\u0010>\u001a\u00020?2\u0006\u00108\u001a\u000209H\u0002J\u0012\u0010C\u001a\u0004\u0018\u00010D2\u0006\u0010E\u001a\u00020\rH\u0007J\b\u0010F\u001a\u00020\u0013H\u0002J\u001a\u0010G\u001a\u0002092\b\u0010H\u001a\u0004\u0018\u00010\r2\b\u0010I\u001a\u0004\u0018\u00010\rJ\u0010\u0010J\u001a\u0004\u0018\u00010*2\u0006\u0010E\u001a\u00020\rJ \u0010K\u001a\u00020\r2\u0006\u0010.\u001a\u00020*2\u0006\u00106\u001a\u0002072\u0006\u00108\u001a\u000209H\u0002J\u0018\u0010L\u001a\u00020\r2\u0006\u0010>\u001a\u00020?2\u0006\u00108\u001a\u000209H\u0002J\u0010\u0010M\u001a\u0004\u0018\u00010\r2\u0006\u0010.\u001a\u00020*J\u000e\u0010N\u001a\u0004\u0018\u00010B*\u00020OH\u0003J\f\u0010P\u001a\u00020\u0013*\u00020?H\u0002R\u000e\u0010\u0003\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0005\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0006\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0007\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\b\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\t\u001a\u00020\nX\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u000b\u001a\u00020\nX\u0086T\u00a2\u0006\u0002\n\0\u00a8\u0006Q", d2 = {"Lcom/valletro/zalrivo/im/utils/MessageUtils;", "", "()V", "BODY_TYPE_AUDIO", "", "BODY_TYPE_GIF", "BODY_TYPE_IMAGE", "BODY_TYPE_TEXT", "BODY_TYPE_VIDEO", "MIME_GIF", "", "MIME_IMAGE", "buildGifEmojiMessage", "Lcom/valletro/zalrivo/common/data/model/message/Message;", "url", "description", "width", "height", "from", "", "to", "buildGiftMessage", "msgId", "msgSeq", "giftMessage", "Lcom/zalrivo/model/pb/PushMsg$IMGiftMessage;", "buildMomentNotEmptyMessage", "buildNewAudioMessage", "duration", "buildNewImageMessage", "buildNewNotificationMessage", "text", "buildNewTextMessage", "buildOrderMessage", "order", "Lcom/zalrivo/model/pb/Order$ServeOrder;", "action", "Lcom/zalrivo/model/pb/Order$ServeOrderAction;", "buildVoiceMatchMessage", "matchInfo", "Lcom/zalrivo/model/pb/Voice$VoiceMatchInfo;", "createMiMessageWithTime", "Lcom/mi/mimsgsdk/service/aidl/MiMessage;", "createRiskInfoBundle", "Landroid/os/Bundle;", "fromCommonMiMessage", "miMessage", "messageType", "Lcom/valletro/zalrivo/common/data/model/message/MessageType;", "fromDraft", "draft", "Lcom/valletro/zalrivo/common/data/model/Draft;", "fromIMGiftMiMessage", "fromMiMessage", "state", "Lcom/valletro/zalrivo/common/data/model/message/MessageState;", "isRead", "", "fromOfficialMiMessage", "fromOrderCenterMiMessage", "fromOrderMiMessage", "fromProtoMessage", "protoMsg", "Lcom/mi/mimsgsdk/proto/MiMsgProto$Message;", "fromProtoMsgCustom", "it", "Lcom/zalrivo/model/pb/PushMsg$MiChatPush;", "getOrderCenterItem", "Lcom/zalrivo/model/pb/DispatchOrder$DispatchOrderItem;", "message", "getUUIDLong", "isSameMessage", "m1", "m2", "toMiMessage", "unknownMessageForMiMessage", "unknownMessageForProtoMsg", "unloadMiMessage", "parseFromMiChatPush", "", "timestamp", "im_release"})
public final class MessageUtils {
    public static final MessageUtils INSTANCE = new MessageUtils();

    private MessageUtils() {
    }

    public final Message fromCommonMiMessage(MiMessage miMessage, MessageState state, boolean isRead) {
        Intrinsics.checkParameterIsNotNull(miMessage, "miMessage");
        Intrinsics.checkParameterIsNotNull(state, "state");
        switch (miMessage.bodyType) {
            case 1:
                MessageBody content = miMessage.body;
                TextBody textBody = (TextBody) (!(content instanceof TextBody) ? null : content);
                if (textBody != null) {
                    long textMsgId = miMessage.msgId;
                    long textMsgSeq = state == MessageState.SEND ? miMessage.msgSeq : -1L;
                    String fromStr = miMessage.from;
                    Intrinsics.checkExpressionValueIsNotNull(fromStr, "miMessage.from");
                    long textFrom = Long.parseLong(fromStr);
                    String toStr = miMessage.to;
                    Intrinsics.checkExpressionValueIsNotNull(toStr, "miMessage.to");
                    Message message = new Message(textMsgId, textMsgSeq, textFrom, Long.parseLong(toStr), new Date(miMessage.timestamp), MessageType.TEXT, state, Long.valueOf((long) (textBody.text != null ? textBody.text.length() : 0)), Boolean.valueOf(isRead), textBody.text, null, miMessage.displayStatus);
                    message.setBizFrom(miMessage.bizFrom);
                    return message;
                }
                break;
            case 2:
                MessageBody audioContent = miMessage.body;
                AudioBody audioBody = (AudioBody) (!(audioContent instanceof AudioBody) ? null : audioContent);
                if (audioBody != null) {
                    long audioMsgId = miMessage.msgId;
                    long audioMsgSeq = state == MessageState.SEND ? miMessage.msgSeq : -1L;
                    String audioFromStr = miMessage.from;
                    Intrinsics.checkExpressionValueIsNotNull(audioFromStr, "miMessage.from");
                    long audioFrom = Long.parseLong(audioFromStr);
                    String audioToStr = miMessage.to;
                    Intrinsics.checkExpressionValueIsNotNull(audioToStr, "miMessage.to");
                    Message audioMessage = new Message(audioMsgId, audioMsgSeq, audioFrom, Long.parseLong(audioToStr), new Date(miMessage.timestamp), MessageType.AUDIO, state, audioBody.getDuration(), Boolean.valueOf(isRead), null, audioBody.getUrl(), miMessage.displayStatus);
                    audioMessage.setBizFrom(miMessage.bizFrom);
                    return audioMessage;
                }
                break;
            case 4:
                MessageBody imageContent = miMessage.body;
                ImageBody imageBody = (ImageBody) (!(imageContent instanceof ImageBody) ? null : imageContent);
                if (imageBody != null) {
                    long imageMsgId = miMessage.msgId;
                    long imageMsgSeq = state == MessageState.SEND ? miMessage.msgSeq : -1L;
                    String imageFromStr = miMessage.from;
                    Intrinsics.checkExpressionValueIsNotNull(imageFromStr, "miMessage.from");
                    long imageFrom = Long.parseLong(imageFromStr);
                    String imageToStr = miMessage.to;
                    Intrinsics.checkExpressionValueIsNotNull(imageToStr, "miMessage.to");
                    long imageTo = Long.parseLong(imageToStr);
                    Date date = new Date(miMessage.timestamp);
                    MessageType messageType = Intrinsics.areEqual(imageBody.getMimeType(), "image/gif") ? MessageType.GIF_EMOJI : MessageType.IMAGE;
                    Boolean valueOf = Boolean.valueOf(isRead);
                    String imageURL = imageBody.getImageURL();
                    int displayStatus = miMessage.displayStatus;
                    Message imageMessage = new Message(imageMsgId, imageMsgSeq, imageFrom, imageTo, date, messageType, state, Long.valueOf(0L), valueOf, null, imageURL, displayStatus);
                    imageMessage.setWidth(imageBody.getWidth());
                    imageMessage.setHeight(imageBody.getHeight());
                    imageMessage.setDescription(imageBody.getDescription());
                    imageMessage.setBizFrom(miMessage.bizFrom);
                    return imageMessage;
                }
                break;
        }
        return unknownMessageForMiMessage(miMessage, state, isRead);
    }

    private static Message unknownMessageForMiMessage(MiMessage miMessage, MessageState messageState, boolean isRead) {
        long msgId = miMessage.msgId;
        long msgSeq = messageState == MessageState.SEND ? miMessage.msgSeq : -1L;
        String fromStr = miMessage.from;
        Intrinsics.checkExpressionValueIsNotNull(fromStr, "miMessage.from");
        long from = Long.parseLong(fromStr);
        String toStr = miMessage.to;
        Intrinsics.checkExpressionValueIsNotNull(toStr, "miMessage.to");
        return new Message(msgId, msgSeq, from, Long.parseLong(toStr), new Date(miMessage.timestamp), MessageType.UNKNOWN, messageState, Long.valueOf(0L), Boolean.valueOf(isRead), "", null, miMessage.displayStatus);
    }

    public final MiMessage toMiMessage(Message message) {
        Intrinsics.checkParameterIsNotNull(message, "message");
        MessageType type = message.getType();
        if (type != null) {
            switch (type) {
                case TEXT:
                    MiMessage textMessage = createMiMessageWithTime();
                    textMessage.msgId = message.getId();
                    textMessage.from = String.valueOf(message.getFrom());
                    textMessage.to = String.valueOf(message.getTo());
                    textMessage.bodyType = 1;
                    TextBody textBody = new TextBody();
                    textBody.text = message.getText();
                    textMessage.body = textBody;
                    return textMessage;
                case AUDIO:
                    MiMessage audioMessage = createMiMessageWithTime();
                    audioMessage.msgId = message.getId();
                    audioMessage.from = String.valueOf(message.getFrom());
                    audioMessage.to = String.valueOf(message.getTo());
                    audioMessage.bodyType = 2;
                    AudioBody audioBody = new AudioBody();
                    audioBody.setUrl(message.getResourceUrl());
                    Long contentLength = message.getContentLength();
                    Intrinsics.checkExpressionValueIsNotNull(contentLength, "message.contentLength");
                    audioBody.setDuration(contentLength.longValue());
                    audioMessage.body = audioBody;
                    return audioMessage;
                case IMAGE:
                    MiMessage imageMessage = createMiMessageWithTime();
                    imageMessage.msgId = message.getId();
                    imageMessage.from = String.valueOf(message.getFrom());
                    imageMessage.to = String.valueOf(message.getTo());
                    imageMessage.bodyType = 4;
                    ImageBody imageBody = new ImageBody();
                    imageBody.setImageURL(message.getResourceUrl());
                    imageBody.setMimeType("image/jpeg");
                    imageBody.setWidth(message.getWidth());
                    imageBody.setHeight(message.getHeight());
                    imageMessage.body = imageBody;
                    return imageMessage;
                case GIF_EMOJI:
                    MiMessage gifMessage = createMiMessageWithTime();
                    gifMessage.msgId = message.getId();
                    gifMessage.from = String.valueOf(message.getFrom());
                    gifMessage.to = String.valueOf(message.getTo());
                    gifMessage.bodyType = 4;
                    ImageBody gifBody = new ImageBody();
                    gifBody.setImageURL(message.getResourceUrl());
                    gifBody.setMimeType("image/gif");
                    gifBody.setWidth(message.getWidth());
                    gifBody.setHeight(message.getHeight());
                    gifBody.setDescription(message.getDescription());
                    gifMessage.body = gifBody;
                    return gifMessage;
                default:
                    break;
            }
        }
        return null;
    }

    private static MiMessage createMiMessageWithTime() {
        MiMessage miMessage = new MiMessage();
        miMessage.timestamp = ServerTimeKt.serverNowMillis();
        miMessage.sentTime = (int) (miMessage.timestamp / 1000L);
        miMessage.extras = createRiskInfoBundle();
        return miMessage;
    }

    private static Bundle createRiskInfoBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("riskSMDeviceId", SmAntiFraud.getDeviceId());
        return bundle;
    }

    public final Message buildNewTextMessage(String str, long from, long to) {
        Intrinsics.checkParameterIsNotNull(str, "text");
        return new Message(getUUIDLong(), -1L, from, to, ServerTimeKt.serverNow(), MessageType.TEXT, MessageState.SENDING, Long.valueOf((long) str.length()), Boolean.TRUE, str, null, 0);
    }

    public final Message buildNewImageMessage(String str, long from, long to) {
        Intrinsics.checkParameterIsNotNull(str, "url");
        Message message = new Message(getUUIDLong(), -1L, from, to, ServerTimeKt.serverNow(), MessageType.IMAGE, MessageState.SENDING, Long.valueOf(0L), Boolean.TRUE, null, str, 0);
        Pair pair = ImageUtils.getImageSize(str);
        message.setWidth(((Number) pair.getFirst()).intValue());
        message.setHeight(((Number) pair.getSecond()).intValue());
        return message;
    }

    public static Message buildGiftMessage(long msgId, long msgSeq, long from, long to, PushMsg.IMGiftMessage iMGiftMessage) {
        Intrinsics.checkParameterIsNotNull(iMGiftMessage, "giftMessage");
        Message message = new Message(msgId, msgSeq, from, to, ServerTimeKt.serverNow(), MessageType.GIFT, MessageState.SEND, Long.valueOf(0L), Boolean.TRUE, null, null, 0);
        message.setExtraData(iMGiftMessage.toByteArray());
        return message;
    }

    public final Message buildNewNotificationMessage(String str, long from, long to) {
        Intrinsics.checkParameterIsNotNull(str, "text");
        return new Message(getUUIDLong(), -1L, from, to, ServerTimeKt.serverNow(), MessageType.NOTIFICATION, MessageState.SEND, Long.valueOf((long) str.length()), Boolean.TRUE, str, null, 0);
    }

    public final Message buildVoiceMatchMessage(long from, long to, Voice.VoiceMatchInfo voiceMatchInfo) {
        Intrinsics.checkParameterIsNotNull(voiceMatchInfo, "matchInfo");
        Message message = new Message(getUUIDLong(), -1L, from, to, new Date(0L), MessageType.VOICE_MATCH, MessageState.SEND, Long.valueOf(0L), Boolean.TRUE, null, null, 0);
        message.setExtraData(voiceMatchInfo.toByteString().toByteArray());
        return message;
    }

    public final Message fromProtoMessage(MiMsgProto.Message message, boolean isRead) {
        Message result;
        Intrinsics.checkParameterIsNotNull(message, "protoMsg");
        switch (message.getBodyType()) {
            case 0:
                ByteString body = message.getBody();
                if (body != null) {
                    byte[] byteArray = body.toByteArray();
                    if (byteArray != null) {
                        PushMsg.MiChatPush push = parseFromMiChatPush(byteArray);
                        if (push != null) {
                            if (!push.hasCmd() || !push.hasPushData()) {
                                result = unknownMessageForProtoMsg(message, isRead);
                            } else {
                                result = MessageUtils.INSTANCE.fromProtoMsgCustom(push, message, isRead);
                            }
                            if (result != null) {
                                return result;
                            }
                        }
                    }
                }
                break;
            case 1:
                TextBody textBody = new TextBody();
                try {
                    textBody.decode(message.getBody().toByteArray());
                } catch (Exception e) {
                    textBody.setText("");
                }
                long msgId = message.getMsgId();
                long msgSeq = message.getMsgSeq();
                String fromGuid = message.getFromGuid();
                Intrinsics.checkExpressionValueIsNotNull(fromGuid, "protoMsg.fromGuid");
                long textFrom = Long.parseLong(fromGuid);
                String targetId = message.getTargetId();
                Intrinsics.checkExpressionValueIsNotNull(targetId, "protoMsg.targetId");
                Message textMessage = new Message(msgId, msgSeq, textFrom, Long.parseLong(targetId), new Date(getProtoMessageTimestamp(message)), MessageType.TEXT, MessageState.SEND, Long.valueOf((long) textBody.text.length()), Boolean.valueOf(isRead), textBody.text, null, message.getDisplayStatus());
                textMessage.setBizFrom(message.getBizFrom());
                return textMessage;
            case 2:
                AudioBody audioBody = new AudioBody();
                try {
                    audioBody.decode(message.getBody().toByteArray());
                } catch (Exception e) {
                    audioBody.setDuration(0L);
                    audioBody.setUrl("");
                }
                long audioMsgId = message.getMsgId();
                long audioMsgSeq = message.getMsgSeq();
                String audioFromGuid = message.getFromGuid();
                Intrinsics.checkExpressionValueIsNotNull(audioFromGuid, "protoMsg.fromGuid");
                long audioFrom = Long.parseLong(audioFromGuid);
                String audioTargetId = message.getTargetId();
                Intrinsics.checkExpressionValueIsNotNull(audioTargetId, "protoMsg.targetId");
                Message audioMessage = new Message(audioMsgId, audioMsgSeq, audioFrom, Long.parseLong(audioTargetId), new Date(getProtoMessageTimestamp(message)), MessageType.AUDIO, MessageState.SEND, audioBody.getDuration(), Boolean.valueOf(isRead), null, audioBody.getUrl(), message.getDisplayStatus());
                audioMessage.setBizFrom(message.getBizFrom());
                return audioMessage;
            case 4:
                ImageBody imageBody = new ImageBody();
                try {
                    imageBody.decode(message.getBody().toByteArray());
                } catch (Exception e) {
                    imageBody.setImageURL("");
                }
                long imageMsgId = message.getMsgId();
                long imageMsgSeq = message.getMsgSeq();
                String imageFromGuid = message.getFromGuid();
                Intrinsics.checkExpressionValueIsNotNull(imageFromGuid, "protoMsg.fromGuid");
                long imageFrom = Long.parseLong(imageFromGuid);
                String imageTargetId = message.getTargetId();
                Intrinsics.checkExpressionValueIsNotNull(imageTargetId, "protoMsg.targetId");
                long imageTo = Long.parseLong(imageTargetId);
                Date date = new Date(getProtoMessageTimestamp(message));
                MessageType messageType = Intrinsics.areEqual(imageBody.getMimeType(), "image/gif") ? MessageType.GIF_EMOJI : MessageType.IMAGE;
                Boolean valueOf = Boolean.valueOf(isRead);
                String imageURL = imageBody.getImageURL();
                int displayStatus = message.getDisplayStatus();
                Message imageMessage = new Message(imageMsgId, imageMsgSeq, imageFrom, imageTo, date, messageType, MessageState.SEND, Long.valueOf(0L), valueOf, null, imageURL, displayStatus);
                imageMessage.setWidth(imageBody.getWidth());
                imageMessage.setHeight(imageBody.getHeight());
                imageMessage.setDescription(imageBody.getDescription());
                imageMessage.setBizFrom(message.getBizFrom());
                return imageMessage;
        }
        result = unknownMessageForProtoMsg(message, isRead);
        return result;
    }

    private final Message fromProtoMsgCustom(PushMsg.MiChatPush miChatPush, MiMsgProto.Message message, boolean isRead) {
        AppMessage.OfficialPushMessage officialPushMessage;
        Integer num = null;
        PushMsg.PushCmd cmd = miChatPush.getCmd();
        if (cmd != null) {
            switch (cmd) {
                case OFFICIAL_PUSH_MESSAGE:
                    try {
                        ByteString pushData = miChatPush != null ? miChatPush.getPushData() : null;
                        officialPushMessage = pushData != null ? AppMessage.OfficialPushMessage.parseFrom(pushData) : null;
                    } catch (IOException e) {
                        e.printStackTrace();
                        officialPushMessage = null;
                    }
                    if (officialPushMessage != null) {
                        num = officialPushMessage.getInteractiveType();
                    }
                    long msgId = message.getMsgId();
                    long msgSeq = message.getMsgSeq();
                    String fromGuid = message.getFromGuid();
                    Intrinsics.checkExpressionValueIsNotNull(fromGuid, "protoMsg.fromGuid");
                    long officialFrom = Long.parseLong(fromGuid);
                    String targetId = message.getTargetId();
                    Intrinsics.checkExpressionValueIsNotNull(targetId, "protoMsg.targetId");
                    Message officialMessage = new Message(msgId, msgSeq, officialFrom, Long.parseLong(targetId), new Date(getProtoMessageTimestamp(message)), (num == null || num.intValue() != 1) ? MessageType.OFFICIAL : MessageType.OFFICIAL_INTERACTIVE, MessageState.SEND, null, Boolean.FALSE, null, null, message.getDisplayStatus());
                    try {
                        if (false) {
                            throw (IOException) null;
                        }
                        ByteString pushData = miChatPush.getPushData();
                        officialMessage.setExtraData(pushData != null ? pushData.toByteArray() : null);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    officialMessage.setBizFrom(message.getBizFrom());
                    return officialMessage;
                case ORDER_PUSH_MESSAGE:
                    long orderMsgId = message.getMsgId();
                    long orderMsgSeq = message.getMsgSeq();
                    String orderFromGuid = message.getFromGuid();
                    Intrinsics.checkExpressionValueIsNotNull(orderFromGuid, "protoMsg.fromGuid");
                    long orderFrom = Long.parseLong(orderFromGuid);
                    String orderTargetId = message.getTargetId();
                    Intrinsics.checkExpressionValueIsNotNull(orderTargetId, "protoMsg.targetId");
                    Message orderMessage = new Message(orderMsgId, orderMsgSeq, orderFrom, Long.parseLong(orderTargetId), new Date(getProtoMessageTimestamp(message)), MessageType.ORDER, MessageState.SEND, null, Boolean.valueOf(isRead), null, null, message.getDisplayStatus());
                    try {
                        if (false) {
                            throw (IOException) null;
                        }
                        ByteString pushData = miChatPush.getPushData();
                        orderMessage.setExtraData(pushData != null ? pushData.toByteArray() : null);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    orderMessage.setBizFrom(message.getBizFrom());
                    return orderMessage;
                case DISPATCH_ORDER_CREATE_MESSAGE:
                    long orderCenterMsgId = message.getMsgId();
                    long orderCenterMsgSeq = message.getMsgSeq();
                    String orderCenterFromGuid = message.getFromGuid();
                    Intrinsics.checkExpressionValueIsNotNull(orderCenterFromGuid, "protoMsg.fromGuid");
                    long orderCenterFrom = Long.parseLong(orderCenterFromGuid);
                    String orderCenterTargetId = message.getTargetId();
                    Intrinsics.checkExpressionValueIsNotNull(orderCenterTargetId, "protoMsg.targetId");
                    Message orderCenterMessage = new Message(orderCenterMsgId, orderCenterMsgSeq, orderCenterFrom, Long.parseLong(orderCenterTargetId), new Date(getProtoMessageTimestamp(message)), MessageType.ORDER_CENTER, MessageState.SEND, null, Boolean.valueOf(isRead), null, null, message.getDisplayStatus());
                    try {
                        if (false) {
                            throw (IOException) null;
                        }
                        ByteString pushData = miChatPush.getPushData();
                        orderCenterMessage.setExtraData(pushData != null ? pushData.toByteArray() : null);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    orderCenterMessage.setBizFrom(message.getBizFrom());
                    return orderCenterMessage;
                case QUESTION_IS_ANSWERED:
                    long questionMsgId = message.getMsgId();
                    long questionMsgSeq = message.getMsgSeq();
                    String questionFromGuid = message.getFromGuid();
                    Intrinsics.checkExpressionValueIsNotNull(questionFromGuid, "protoMsg.fromGuid");
                    long questionFrom = Long.parseLong(questionFromGuid);
                    String questionTargetId = message.getTargetId();
                    Intrinsics.checkExpressionValueIsNotNull(questionTargetId, "protoMsg.targetId");
                    Message questionMessage = new Message(questionMsgId, questionMsgSeq, questionFrom, Long.parseLong(questionTargetId), new Date(getProtoMessageTimestamp(message)), MessageType.MATCH_QUESTION, MessageState.SEND, null, Boolean.valueOf(isRead), null, null, message.getDisplayStatus());
                    try {
                        if (false) {
                            throw (IOException) null;
                        }
                        ByteString pushData = miChatPush.getPushData();
                        questionMessage.setExtraData(pushData != null ? pushData.toByteArray() : null);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    questionMessage.setBizFrom(message.getBizFrom());
                    return questionMessage;
                case YOU_ANSWERED_QUESTION:
                    long answeredMsgId = message.getMsgId();
                    long answeredMsgSeq = message.getMsgSeq();
                    String answeredFromGuid = message.getFromGuid();
                    Intrinsics.checkExpressionValueIsNotNull(answeredFromGuid, "protoMsg.fromGuid");
                    long answeredFrom = Long.parseLong(answeredFromGuid);
                    String answeredTargetId = message.getTargetId();
                    Intrinsics.checkExpressionValueIsNotNull(answeredTargetId, "protoMsg.targetId");
                    Message answeredMessage = new Message(answeredMsgId, answeredMsgSeq, answeredFrom, Long.parseLong(answeredTargetId), new Date(getProtoMessageTimestamp(message)), MessageType.YOU_ANSWERED_QUESTION, MessageState.SEND, null, Boolean.valueOf(isRead), null, null, message.getDisplayStatus());
                    try {
                        if (false) {
                            throw (IOException) null;
                        }
                        ByteString pushData = miChatPush.getPushData();
                        answeredMessage.setExtraData(pushData != null ? pushData.toByteArray() : null);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    answeredMessage.setBizFrom(message.getBizFrom());
                    return answeredMessage;
                case IM_SEND_GIFT:
                case SEND_GIFT:
                    long giftMsgId = message.getMsgId();
                    long giftMsgSeq = message.getMsgSeq();
                    String giftFromGuid = message.getFromGuid();
                    Intrinsics.checkExpressionValueIsNotNull(giftFromGuid, "protoMsg.fromGuid");
                    long giftFrom = Long.parseLong(giftFromGuid);
                    String giftTargetId = message.getTargetId();
                    Intrinsics.checkExpressionValueIsNotNull(giftTargetId, "protoMsg.targetId");
                    Message giftMessage = new Message(giftMsgId, giftMsgSeq, giftFrom, Long.parseLong(giftTargetId), new Date(getProtoMessageTimestamp(message)), MessageType.GIFT, MessageState.SEND, null, Boolean.valueOf(isRead), null, null, message.getDisplayStatus());
                    try {
                        if (false) {
                            throw (IOException) null;
                        }
                        ByteString pushData = miChatPush.getPushData();
                        giftMessage.setExtraData(pushData != null ? pushData.toByteArray() : null);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    giftMessage.setBizFrom(message.getBizFrom());
                    return giftMessage;
                case BECOME_COUPLE_APPLY:
                    long coupleMsgId = message.getMsgId();
                    long coupleMsgSeq = message.getMsgSeq();
                    String coupleFromGuid = message.getFromGuid();
                    Intrinsics.checkExpressionValueIsNotNull(coupleFromGuid, "protoMsg.fromGuid");
                    long coupleFrom = Long.parseLong(coupleFromGuid);
                    String coupleTargetId = message.getTargetId();
                    Intrinsics.checkExpressionValueIsNotNull(coupleTargetId, "protoMsg.targetId");
                    Message coupleMessage = new Message(coupleMsgId, coupleMsgSeq, coupleFrom, Long.parseLong(coupleTargetId), new Date(getProtoMessageTimestamp(message)), MessageType.BECOME_COUPLE_APPLY, MessageState.SEND, null, Boolean.valueOf(isRead), null, null, message.getDisplayStatus());
                    try {
                        if (false) {
                            throw (IOException) null;
                        }
                        ByteString pushData = miChatPush.getPushData();
                        coupleMessage.setExtraData(pushData != null ? pushData.toByteArray() : null);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    coupleMessage.setBizFrom(message.getBizFrom());
                    return coupleMessage;
                case COUPLE_SPACE_PUBLISH_DYNAMIC:
                    long coupleDynamicMsgId = message.getMsgId();
                    long coupleDynamicMsgSeq = message.getMsgSeq();
                    String coupleDynamicFromGuid = message.getFromGuid();
                    Intrinsics.checkExpressionValueIsNotNull(coupleDynamicFromGuid, "protoMsg.fromGuid");
                    long coupleDynamicFrom = Long.parseLong(coupleDynamicFromGuid);
                    String coupleDynamicTargetId = message.getTargetId();
                    Intrinsics.checkExpressionValueIsNotNull(coupleDynamicTargetId, "protoMsg.targetId");
                    Message coupleDynamicMessage = new Message(coupleDynamicMsgId, coupleDynamicMsgSeq, coupleDynamicFrom, Long.parseLong(coupleDynamicTargetId), new Date(getProtoMessageTimestamp(message)), MessageType.COUPLE_SPACE_PUBLISH_DYNAMIC, MessageState.SEND, null, Boolean.valueOf(isRead), null, null, message.getDisplayStatus());
                    try {
                        if (false) {
                            throw (IOException) null;
                        }
                        ByteString pushData = miChatPush.getPushData();
                        coupleDynamicMessage.setExtraData(pushData != null ? pushData.toByteArray() : null);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    coupleDynamicMessage.setBizFrom(message.getBizFrom());
                    return coupleDynamicMessage;
                default:
                    break;
            }
        }
        return unknownMessageForProtoMsg(message, isRead);
    }

    private static Message unknownMessageForProtoMsg(MiMsgProto.Message message, boolean isRead) {
        long msgId = message.getMsgId();
        long msgSeq = message.getMsgSeq();
        String fromGuid = message.getFromGuid();
        Intrinsics.checkExpressionValueIsNotNull(fromGuid, "protoMsg.fromGuid");
        long from = Long.parseLong(fromGuid);
        String targetId = message.getTargetId();
        Intrinsics.checkExpressionValueIsNotNull(targetId, "protoMsg.targetId");
        return new Message(msgId, msgSeq, from, Long.parseLong(targetId), new Date(message.getSentTime() * 1000L), MessageType.UNKNOWN, MessageState.SEND, Long.valueOf(0L), Boolean.valueOf(isRead), "", null, message.getDisplayStatus());
    }

    public static Message fromDraft(Draft draft) {
        Intrinsics.checkParameterIsNotNull(draft, "draft");
        return new Message(-1L, -1L, -1L, draft.getSessionId(), ServerTimeKt.serverNow(), MessageType.TEXT, MessageState.DRAFT, Long.valueOf(0L), Boolean.FALSE, draft.getText(), null, 0);
    }

    public static long getUUIDLong() {
        UUID randomUUID = UUID.randomUUID();
        Intrinsics.checkExpressionValueIsNotNull(randomUUID, "UUID.randomUUID()");
        return randomUUID.getMostSignificantBits() & Long.MAX_VALUE;
    }

    public final Message fromMiMessage(MiMessage miMessage) {
        Intrinsics.checkParameterIsNotNull(miMessage, "miMessage");
        if (miMessage.bodyType == 0) {
            MessageBody content = miMessage.body;
            if (content != null) {
                byte[] codeBody = content.codeBody();
                if (codeBody != null) {
                    PushMsg.MiChatPush push = parseFromMiChatPush(codeBody);
                    if (push != null) {
                        if (push.hasCmd() && push.hasPushData()) {
                            PushMsg.PushCmd cmd = push.getCmd();
                            if (cmd != null) {
                                switch (cmd) {
                                    case OFFICIAL_PUSH_MESSAGE:
                                        return fromOfficialMiMessage(miMessage);
                                    case ORDER_PUSH_MESSAGE:
                                        return fromOrderMiMessage(miMessage);
                                    case DISPATCH_ORDER_CREATE_MESSAGE:
                                        return fromOrderCenterMiMessage(miMessage);
                                    case IM_SEND_GIFT:
                                    case SEND_GIFT:
                                        return fromIMGiftMiMessage(miMessage);
                                    case QUESTION_IS_ANSWERED:
                                        return fromMiMessageWithType(miMessage, MessageType.MATCH_QUESTION);
                                    case YOU_ANSWERED_QUESTION:
                                        return fromMiMessageWithType(miMessage, MessageType.YOU_ANSWERED_QUESTION);
                                    case BECOME_COUPLE_APPLY:
                                        return fromMiMessageWithType(miMessage, MessageType.BECOME_COUPLE_APPLY);
                                    case COUPLE_SPACE_PUBLISH_DYNAMIC:
                                        return fromMiMessageWithType(miMessage, MessageType.COUPLE_SPACE_PUBLISH_DYNAMIC);
                                }
                            }
                            return unknownMessageForMiMessage(miMessage, MessageState.SEND, false);
                        }
                        return unknownMessageForMiMessage(miMessage, MessageState.SEND, false);
                    }
                    return unknownMessageForMiMessage(miMessage, MessageState.SEND, false);
                }
                return unknownMessageForMiMessage(miMessage, MessageState.SEND, false);
            }
            return unknownMessageForMiMessage(miMessage, MessageState.SEND, false);
        }
        return fromCommonMiMessage(miMessage, MessageState.SEND, false);
    }

    private static Message fromOfficialMiMessage(MiMessage miMessage) {
        AppMessage.OfficialPushMessage officialPushMessage = null;
        try {
            MessageBody content = miMessage.body;
            byte[] codeBody = content != null ? content.codeBody() : null;
            PushMsg.MiChatPush push = codeBody != null ? parseFromMiChatPush(codeBody) : null;
            ByteString pushData = push != null ? push.getPushData() : null;
            if (pushData != null) {
                officialPushMessage = AppMessage.OfficialPushMessage.parseFrom(pushData);
            }
        } catch (IOException e) {
            e.printStackTrace();
            officialPushMessage = null;
        }
        Integer interactiveType = officialPushMessage != null ? officialPushMessage.getInteractiveType() : null;
        long msgId = miMessage.msgId;
        long msgSeq = miMessage.msgSeq;
        String fromStr = miMessage.from;
        Intrinsics.checkExpressionValueIsNotNull(fromStr, "miMessage.from");
        long from = Long.parseLong(fromStr);
        String toStr = miMessage.to;
        Intrinsics.checkExpressionValueIsNotNull(toStr, "miMessage.to");
        Message message = new Message(msgId, msgSeq, from, Long.parseLong(toStr), new Date(miMessage.timestamp), (interactiveType == null || interactiveType.intValue() != 1) ? MessageType.OFFICIAL : MessageType.OFFICIAL_INTERACTIVE, MessageState.SEND, null, Boolean.FALSE, null, null, miMessage.displayStatus);
        message.setExtraData(officialPushMessage != null ? officialPushMessage.toByteArray() : null);
        return message;
    }

    private static Message fromOrderMiMessage(MiMessage miMessage) {
        long msgId = miMessage.msgId;
        long msgSeq = miMessage.msgSeq;
        String fromStr = miMessage.from;
        Intrinsics.checkExpressionValueIsNotNull(fromStr, "miMessage.from");
        long from = Long.parseLong(fromStr);
        String toStr = miMessage.to;
        Intrinsics.checkExpressionValueIsNotNull(toStr, "miMessage.to");
        Message message = new Message(msgId, msgSeq, from, Long.parseLong(toStr), new Date(miMessage.timestamp), MessageType.ORDER, MessageState.SEND, null, Boolean.FALSE, null, null, miMessage.displayStatus);
        try {
            if (false) {
                throw (IOException) null;
            }
            MessageBody content = miMessage.body;
            byte[] codeBody = content != null ? content.codeBody() : null;
            PushMsg.MiChatPush push = codeBody != null ? parseFromMiChatPush(codeBody) : null;
            ByteString pushData = push != null ? push.getPushData() : null;
            if (pushData != null) {
                message.setExtraData(pushData.toByteArray());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return message;
    }

    private static Message fromOrderCenterMiMessage(MiMessage miMessage) {
        long msgId = miMessage.msgId;
        long msgSeq = miMessage.msgSeq;
        String fromStr = miMessage.from;
        Intrinsics.checkExpressionValueIsNotNull(fromStr, "miMessage.from");
        long from = Long.parseLong(fromStr);
        String toStr = miMessage.to;
        Intrinsics.checkExpressionValueIsNotNull(toStr, "miMessage.to");
        Message message = new Message(msgId, msgSeq, from, Long.parseLong(toStr), new Date(miMessage.timestamp), MessageType.ORDER_CENTER, MessageState.SEND, null, Boolean.FALSE, null, null, miMessage.displayStatus);
        try {
            if (false) {
                throw (IOException) null;
            }
            MessageBody content = miMessage.body;
            byte[] codeBody = content != null ? content.codeBody() : null;
            PushMsg.MiChatPush push = codeBody != null ? parseFromMiChatPush(codeBody) : null;
            ByteString pushData = push != null ? push.getPushData() : null;
            if (pushData != null) {
                message.setExtraData(pushData.toByteArray());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return message;
    }

    private static Message fromIMGiftMiMessage(MiMessage miMessage) {
        long msgId = miMessage.msgId;
        long msgSeq = miMessage.msgSeq;
        String fromStr = miMessage.from;
        Intrinsics.checkExpressionValueIsNotNull(fromStr, "miMessage.from");
        long from = Long.parseLong(fromStr);
        String toStr = miMessage.to;
        Intrinsics.checkExpressionValueIsNotNull(toStr, "miMessage.to");
        Message message = new Message(msgId, msgSeq, from, Long.parseLong(toStr), new Date(miMessage.timestamp), MessageType.GIFT, MessageState.SEND, null, Boolean.FALSE, null, null, miMessage.displayStatus);
        try {
            if (false) {
                throw (IOException) null;
            }
            MessageBody content = miMessage.body;
            byte[] codeBody = content != null ? content.codeBody() : null;
            PushMsg.MiChatPush push = codeBody != null ? parseFromMiChatPush(codeBody) : null;
            ByteString pushData = push != null ? push.getPushData() : null;
            if (pushData != null) {
                message.setExtraData(pushData.toByteArray());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return message;
    }

    private static Message fromMiMessageWithType(MiMessage miMessage, MessageType messageType) {
        long msgId = miMessage.msgId;
        long msgSeq = miMessage.msgSeq;
        String fromStr = miMessage.from;
        Intrinsics.checkExpressionValueIsNotNull(fromStr, "miMessage.from");
        long from = Long.parseLong(fromStr);
        String toStr = miMessage.to;
        Intrinsics.checkExpressionValueIsNotNull(toStr, "miMessage.to");
        Message message = new Message(msgId, msgSeq, from, Long.parseLong(toStr), new Date(miMessage.timestamp), messageType, MessageState.SEND, null, Boolean.FALSE, null, null, miMessage.displayStatus);
        try {
            if (false) {
                throw (IOException) null;
            }
            MessageBody content = miMessage.body;
            byte[] codeBody = content != null ? content.codeBody() : null;
            PushMsg.MiChatPush push = codeBody != null ? parseFromMiChatPush(codeBody) : null;
            ByteString pushData = push != null ? push.getPushData() : null;
            if (pushData != null) {
                message.setExtraData(pushData.toByteArray());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return message;
    }

    public static boolean isSameMessage(Message m1, Message m2) {
        if (m1 == null && m2 == null) {
            return true;
        }
        if (m1 == null) {
            return false;
        }
        if (m2 == null) {
            return false;
        }
        return m1.getId() == m2.getId() && m1.getSeq() == m2.getSeq()
                && m1.getFrom() == m2.getFrom() && m1.getTo() == m2.getTo()
                && m1.getType() == m2.getType()
                && Intrinsics.areEqual(m1.getText(), m2.getText())
                && Intrinsics.areEqual(m1.getRead(), m2.getRead()) && m1.getState() == m2.getState()
                && Intrinsics.areEqual(m1.getResourceUrl(), m2.getResourceUrl())
                && m1.isSameExtraData(m2) && m1.getDisplayStatus() == m2.getDisplayStatus();
    }

    public static final DispatchOrder.DispatchOrderItem getOrderCenterItem(Message message) {
        DispatchOrder.DispatchOrderItem dispatchOrderItem;
        Intrinsics.checkParameterIsNotNull(message, "message");
        Object extra = message.getExtra();
        PushMsg.DispatchOrderMessage dispatchOrderMessage = (PushMsg.DispatchOrderMessage) (!(extra instanceof PushMsg.DispatchOrderMessage) ? null : extra);
        if (dispatchOrderMessage != null) {
            dispatchOrderItem = dispatchOrderMessage.getItem();
        } else {
            dispatchOrderItem = null;
        }
        return dispatchOrderItem;
    }

    private static final PushMsg.MiChatPush parseFromMiChatPush(byte[] bArr) {
        try {
            return PushMsg.MiChatPush.parseFrom(bArr);
        } catch (Exception e) {
            return null;
        }
    }

    /** 优先取毫秒发送时间，其次取秒级发送时间，都没有时取服务器当前时间 */
    private static long getProtoMessageTimestamp(MiMsgProto.Message message) {
        if (message.hasSentMilliTs() && message.getSentMilliTs() > 0) {
            return message.getSentMilliTs();
        }
        if (message.hasSentTime()) {
            return ((long) message.getSentTime()) * 1000;
        }
        return ServerTimeKt.serverNowMillis();
    }
}
