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
                    long j = miMessage.msgId;
                    long j2 = state == MessageState.SEND ? miMessage.msgSeq : -1L;
                    String fromStr = miMessage.from;
                    Intrinsics.checkExpressionValueIsNotNull((Object) fromStr, "miMessage.from");
                    long parseLong = Long.parseLong(fromStr);
                    String toStr = miMessage.to;
                    Intrinsics.checkExpressionValueIsNotNull((Object) toStr, "miMessage.to");
                    Message message = new Message(j, j2, parseLong, Long.parseLong(toStr), new Date(miMessage.timestamp), MessageType.TEXT, state, Long.valueOf((long) (textBody.text != null ? textBody.text.length() : 0)), Boolean.valueOf(isRead), textBody.text, null, miMessage.displayStatus);
                    message.setBizFrom(miMessage.bizFrom);
                    return message;
                }
                break;
            case 2:
                MessageBody content2 = miMessage.body;
                AudioBody audioBody = (AudioBody) (!(content2 instanceof AudioBody) ? null : content2);
                if (audioBody != null) {
                    long j3 = miMessage.msgId;
                    long j4 = state == MessageState.SEND ? miMessage.msgSeq : -1L;
                    String fromStr2 = miMessage.from;
                    Intrinsics.checkExpressionValueIsNotNull((Object) fromStr2, "miMessage.from");
                    long parseLong2 = Long.parseLong(fromStr2);
                    String toStr2 = miMessage.to;
                    Intrinsics.checkExpressionValueIsNotNull((Object) toStr2, "miMessage.to");
                    Message message2 = new Message(j3, j4, parseLong2, Long.parseLong(toStr2), new Date(miMessage.timestamp), MessageType.AUDIO, state, audioBody.getDuration(), Boolean.valueOf(isRead), null, audioBody.getUrl(), miMessage.displayStatus);
                    message2.setBizFrom(miMessage.bizFrom);
                    return message2;
                }
                break;
            case 4:
                MessageBody content3 = miMessage.body;
                ImageBody imageBody = (ImageBody) (!(content3 instanceof ImageBody) ? null : content3);
                if (imageBody != null) {
                    long j5 = miMessage.msgId;
                    long j6 = state == MessageState.SEND ? miMessage.msgSeq : -1L;
                    String fromStr3 = miMessage.from;
                    Intrinsics.checkExpressionValueIsNotNull((Object) fromStr3, "miMessage.from");
                    long parseLong3 = Long.parseLong(fromStr3);
                    String toStr3 = miMessage.to;
                    Intrinsics.checkExpressionValueIsNotNull((Object) toStr3, "miMessage.to");
                    long parseLong4 = Long.parseLong(toStr3);
                    Date date = new Date(miMessage.timestamp);
                    MessageType messageType = Intrinsics.areEqual((Object) imageBody.getMimeType(), (Object) "image/gif") ? MessageType.GIF_EMOJI : MessageType.IMAGE;
                    Boolean valueOf = Boolean.valueOf(isRead);
                    String imageURL = imageBody.getImageURL();
                    int displayStatus = miMessage.displayStatus;
                    Message message3 = new Message(j5, j6, parseLong3, parseLong4, date, messageType, state, Long.valueOf(0L), valueOf, null, imageURL, displayStatus);
                    message3.setWidth(imageBody.getWidth());
                    message3.setHeight(imageBody.getHeight());
                    message3.setDescription(imageBody.getDescription());
                    message3.setBizFrom(miMessage.bizFrom);
                    return message3;
                }
                break;
        }
        return unknownMessageForMiMessage(miMessage, state, isRead);
    }

    private static Message unknownMessageForMiMessage(MiMessage miMessage, MessageState messageState, boolean isRead) {
        long j = miMessage.msgId;
        long j2 = messageState == MessageState.SEND ? miMessage.msgSeq : -1L;
        String fromStr = miMessage.from;
        Intrinsics.checkExpressionValueIsNotNull((Object) fromStr, "miMessage.from");
        long parseLong = Long.parseLong(fromStr);
        String toStr = miMessage.to;
        Intrinsics.checkExpressionValueIsNotNull((Object) toStr, "miMessage.to");
        return new Message(j, j2, parseLong, Long.parseLong(toStr), new Date(miMessage.timestamp), MessageType.UNKNOWN, messageState, Long.valueOf(0L), Boolean.valueOf(isRead), "", null, miMessage.displayStatus);
    }

    public final MiMessage toMiMessage(Message message) {
        Intrinsics.checkParameterIsNotNull(message, "message");
        MessageType type = message.getType();
        if (type != null) {
            switch (type) {
                case TEXT:
                    MiMessage i = createMiMessageWithTime();
                    i.msgId = message.getId();
                    i.from = String.valueOf(message.getFrom());
                    i.to = String.valueOf(message.getTo());
                    i.bodyType = 1;
                    TextBody textBody = new TextBody();
                    textBody.text = message.getText();
                    i.body = textBody;
                    return i;
                case AUDIO:
                    MiMessage i2 = createMiMessageWithTime();
                    i2.msgId = message.getId();
                    i2.from = String.valueOf(message.getFrom());
                    i2.to = String.valueOf(message.getTo());
                    i2.bodyType = 2;
                    AudioBody audioBody = new AudioBody();
                    audioBody.setUrl(message.getResourceUrl());
                    Long contentLength = message.getContentLength();
                    Intrinsics.checkExpressionValueIsNotNull((Object) contentLength, "message.contentLength");
                    audioBody.setDuration(contentLength.longValue());
                    i2.body = audioBody;
                    return i2;
                case IMAGE:
                    MiMessage i3 = createMiMessageWithTime();
                    i3.msgId = message.getId();
                    i3.from = String.valueOf(message.getFrom());
                    i3.to = String.valueOf(message.getTo());
                    i3.bodyType = 4;
                    ImageBody imageBody2 = new ImageBody();
                    imageBody2.setImageURL(message.getResourceUrl());
                    imageBody2.setMimeType("image/jpeg");
                    imageBody2.setWidth(message.getWidth());
                    imageBody2.setHeight(message.getHeight());
                    i3.body = imageBody2;
                    return i3;
                case GIF_EMOJI:
                    MiMessage i4 = createMiMessageWithTime();
                    i4.msgId = message.getId();
                    i4.from = String.valueOf(message.getFrom());
                    i4.to = String.valueOf(message.getTo());
                    i4.bodyType = 4;
                    ImageBody imageBody3 = new ImageBody();
                    imageBody3.setImageURL(message.getResourceUrl());
                    imageBody3.setMimeType("image/gif");
                    imageBody3.setWidth(message.getWidth());
                    imageBody3.setHeight(message.getHeight());
                    imageBody3.setDescription(message.getDescription());
                    i4.body = imageBody3;
                    return i4;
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
        Message message2;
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
                                message2 = unknownMessageForProtoMsg(message, isRead);
                            } else {
                                message2 = MessageUtils.INSTANCE.fromProtoMsgCustom(push, message, isRead);
                            }
                            if (message2 != null) {
                                return message2;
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
                Intrinsics.checkExpressionValueIsNotNull((Object) fromGuid, "protoMsg.fromGuid");
                long parseLong = Long.parseLong(fromGuid);
                String targetId = message.getTargetId();
                Intrinsics.checkExpressionValueIsNotNull((Object) targetId, "protoMsg.targetId");
                Message message3 = new Message(msgId, msgSeq, parseLong, Long.parseLong(targetId), new Date(getProtoMessageTimestamp(message)), MessageType.TEXT, MessageState.SEND, Long.valueOf((long) textBody.text.length()), Boolean.valueOf(isRead), textBody.text, null, message.getDisplayStatus());
                message3.setBizFrom(message.getBizFrom());
                return message3;
            case 2:
                AudioBody audioBody = new AudioBody();
                try {
                    audioBody.decode(message.getBody().toByteArray());
                } catch (Exception e2) {
                    audioBody.setDuration(0L);
                    audioBody.setUrl("");
                }
                long msgId2 = message.getMsgId();
                long msgSeq2 = message.getMsgSeq();
                String fromGuid2 = message.getFromGuid();
                Intrinsics.checkExpressionValueIsNotNull((Object) fromGuid2, "protoMsg.fromGuid");
                long parseLong2 = Long.parseLong(fromGuid2);
                String targetId2 = message.getTargetId();
                Intrinsics.checkExpressionValueIsNotNull((Object) targetId2, "protoMsg.targetId");
                Message message4 = new Message(msgId2, msgSeq2, parseLong2, Long.parseLong(targetId2), new Date(getProtoMessageTimestamp(message)), MessageType.AUDIO, MessageState.SEND, audioBody.getDuration(), Boolean.valueOf(isRead), null, audioBody.getUrl(), message.getDisplayStatus());
                message4.setBizFrom(message.getBizFrom());
                return message4;
            case 4:
                ImageBody imageBody = new ImageBody();
                try {
                    imageBody.decode(message.getBody().toByteArray());
                } catch (Exception e3) {
                    imageBody.setImageURL("");
                }
                long msgId3 = message.getMsgId();
                long msgSeq3 = message.getMsgSeq();
                String fromGuid3 = message.getFromGuid();
                Intrinsics.checkExpressionValueIsNotNull((Object) fromGuid3, "protoMsg.fromGuid");
                long parseLong3 = Long.parseLong(fromGuid3);
                String targetId3 = message.getTargetId();
                Intrinsics.checkExpressionValueIsNotNull((Object) targetId3, "protoMsg.targetId");
                long parseLong4 = Long.parseLong(targetId3);
                Date date = new Date(getProtoMessageTimestamp(message));
                MessageType messageType = Intrinsics.areEqual((Object) imageBody.getMimeType(), (Object) "image/gif") ? MessageType.GIF_EMOJI : MessageType.IMAGE;
                Boolean valueOf = Boolean.valueOf(isRead);
                String imageURL = imageBody.getImageURL();
                int displayStatus = message.getDisplayStatus();
                Message message5 = new Message(msgId3, msgSeq3, parseLong3, parseLong4, date, messageType, MessageState.SEND, Long.valueOf(0L), valueOf, null, imageURL, displayStatus);
                message5.setWidth(imageBody.getWidth());
                message5.setHeight(imageBody.getHeight());
                message5.setDescription(imageBody.getDescription());
                message5.setBizFrom(message.getBizFrom());
                return message5;
        }
        message2 = unknownMessageForProtoMsg(message, isRead);
        return message2;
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
                    Intrinsics.checkExpressionValueIsNotNull((Object) fromGuid, "protoMsg.fromGuid");
                    long parseLong = Long.parseLong(fromGuid);
                    String targetId = message.getTargetId();
                    Intrinsics.checkExpressionValueIsNotNull((Object) targetId, "protoMsg.targetId");
                    Message message2 = new Message(msgId, msgSeq, parseLong, Long.parseLong(targetId), new Date(getProtoMessageTimestamp(message)), (num == null || num.intValue() != 1) ? MessageType.OFFICIAL : MessageType.OFFICIAL_INTERACTIVE, MessageState.SEND, null, Boolean.FALSE, null, null, message.getDisplayStatus());
                    try {
                        if (false) {
                            throw (IOException) null;
                        }
                        ByteString pushData2 = miChatPush.getPushData();
                        message2.setExtraData(pushData2 != null ? pushData2.toByteArray() : null);
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                    message2.setBizFrom(message.getBizFrom());
                    return message2;
                case ORDER_PUSH_MESSAGE:
                    long msgId2 = message.getMsgId();
                    long msgSeq2 = message.getMsgSeq();
                    String fromGuid2 = message.getFromGuid();
                    Intrinsics.checkExpressionValueIsNotNull((Object) fromGuid2, "protoMsg.fromGuid");
                    long parseLong2 = Long.parseLong(fromGuid2);
                    String targetId2 = message.getTargetId();
                    Intrinsics.checkExpressionValueIsNotNull((Object) targetId2, "protoMsg.targetId");
                    Message message3 = new Message(msgId2, msgSeq2, parseLong2, Long.parseLong(targetId2), new Date(getProtoMessageTimestamp(message)), MessageType.ORDER, MessageState.SEND, null, Boolean.valueOf(isRead), null, null, message.getDisplayStatus());
                    try {
                        if (false) {
                            throw (IOException) null;
                        }
                        ByteString pushData3 = miChatPush.getPushData();
                        message3.setExtraData(pushData3 != null ? pushData3.toByteArray() : null);
                    } catch (IOException e3) {
                        e3.printStackTrace();
                    }
                    message3.setBizFrom(message.getBizFrom());
                    return message3;
                case DISPATCH_ORDER_CREATE_MESSAGE:
                    long msgId3 = message.getMsgId();
                    long msgSeq3 = message.getMsgSeq();
                    String fromGuid3 = message.getFromGuid();
                    Intrinsics.checkExpressionValueIsNotNull((Object) fromGuid3, "protoMsg.fromGuid");
                    long parseLong3 = Long.parseLong(fromGuid3);
                    String targetId3 = message.getTargetId();
                    Intrinsics.checkExpressionValueIsNotNull((Object) targetId3, "protoMsg.targetId");
                    Message message4 = new Message(msgId3, msgSeq3, parseLong3, Long.parseLong(targetId3), new Date(getProtoMessageTimestamp(message)), MessageType.ORDER_CENTER, MessageState.SEND, null, Boolean.valueOf(isRead), null, null, message.getDisplayStatus());
                    try {
                        if (false) {
                            throw (IOException) null;
                        }
                        ByteString pushData4 = miChatPush.getPushData();
                        message4.setExtraData(pushData4 != null ? pushData4.toByteArray() : null);
                    } catch (IOException e4) {
                        e4.printStackTrace();
                    }
                    message4.setBizFrom(message.getBizFrom());
                    return message4;
                case QUESTION_IS_ANSWERED:
                    long msgId4 = message.getMsgId();
                    long msgSeq4 = message.getMsgSeq();
                    String fromGuid4 = message.getFromGuid();
                    Intrinsics.checkExpressionValueIsNotNull((Object) fromGuid4, "protoMsg.fromGuid");
                    long parseLong4 = Long.parseLong(fromGuid4);
                    String targetId4 = message.getTargetId();
                    Intrinsics.checkExpressionValueIsNotNull((Object) targetId4, "protoMsg.targetId");
                    Message message5 = new Message(msgId4, msgSeq4, parseLong4, Long.parseLong(targetId4), new Date(getProtoMessageTimestamp(message)), MessageType.MATCH_QUESTION, MessageState.SEND, null, Boolean.valueOf(isRead), null, null, message.getDisplayStatus());
                    try {
                        if (false) {
                            throw (IOException) null;
                        }
                        ByteString pushData5 = miChatPush.getPushData();
                        message5.setExtraData(pushData5 != null ? pushData5.toByteArray() : null);
                    } catch (IOException e5) {
                        e5.printStackTrace();
                    }
                    message5.setBizFrom(message.getBizFrom());
                    return message5;
                case YOU_ANSWERED_QUESTION:
                    long msgId5 = message.getMsgId();
                    long msgSeq5 = message.getMsgSeq();
                    String fromGuid5 = message.getFromGuid();
                    Intrinsics.checkExpressionValueIsNotNull((Object) fromGuid5, "protoMsg.fromGuid");
                    long parseLong5 = Long.parseLong(fromGuid5);
                    String targetId5 = message.getTargetId();
                    Intrinsics.checkExpressionValueIsNotNull((Object) targetId5, "protoMsg.targetId");
                    Message message6 = new Message(msgId5, msgSeq5, parseLong5, Long.parseLong(targetId5), new Date(getProtoMessageTimestamp(message)), MessageType.YOU_ANSWERED_QUESTION, MessageState.SEND, null, Boolean.valueOf(isRead), null, null, message.getDisplayStatus());
                    try {
                        if (false) {
                            throw (IOException) null;
                        }
                        ByteString pushData6 = miChatPush.getPushData();
                        message6.setExtraData(pushData6 != null ? pushData6.toByteArray() : null);
                    } catch (IOException e6) {
                        e6.printStackTrace();
                    }
                    message6.setBizFrom(message.getBizFrom());
                    return message6;
                case IM_SEND_GIFT:
                case SEND_GIFT:
                    long msgId6 = message.getMsgId();
                    long msgSeq6 = message.getMsgSeq();
                    String fromGuid6 = message.getFromGuid();
                    Intrinsics.checkExpressionValueIsNotNull((Object) fromGuid6, "protoMsg.fromGuid");
                    long parseLong6 = Long.parseLong(fromGuid6);
                    String targetId6 = message.getTargetId();
                    Intrinsics.checkExpressionValueIsNotNull((Object) targetId6, "protoMsg.targetId");
                    Message message7 = new Message(msgId6, msgSeq6, parseLong6, Long.parseLong(targetId6), new Date(getProtoMessageTimestamp(message)), MessageType.GIFT, MessageState.SEND, null, Boolean.valueOf(isRead), null, null, message.getDisplayStatus());
                    try {
                        if (false) {
                            throw (IOException) null;
                        }
                        ByteString pushData7 = miChatPush.getPushData();
                        message7.setExtraData(pushData7 != null ? pushData7.toByteArray() : null);
                    } catch (IOException e7) {
                        e7.printStackTrace();
                    }
                    message7.setBizFrom(message.getBizFrom());
                    return message7;
                case BECOME_COUPLE_APPLY:
                    long msgId7 = message.getMsgId();
                    long msgSeq7 = message.getMsgSeq();
                    String fromGuid7 = message.getFromGuid();
                    Intrinsics.checkExpressionValueIsNotNull((Object) fromGuid7, "protoMsg.fromGuid");
                    long parseLong7 = Long.parseLong(fromGuid7);
                    String targetId7 = message.getTargetId();
                    Intrinsics.checkExpressionValueIsNotNull((Object) targetId7, "protoMsg.targetId");
                    Message message8 = new Message(msgId7, msgSeq7, parseLong7, Long.parseLong(targetId7), new Date(getProtoMessageTimestamp(message)), MessageType.BECOME_COUPLE_APPLY, MessageState.SEND, null, Boolean.valueOf(isRead), null, null, message.getDisplayStatus());
                    try {
                        if (false) {
                            throw (IOException) null;
                        }
                        ByteString pushData8 = miChatPush.getPushData();
                        message8.setExtraData(pushData8 != null ? pushData8.toByteArray() : null);
                    } catch (IOException e8) {
                        e8.printStackTrace();
                    }
                    message8.setBizFrom(message.getBizFrom());
                    return message8;
                case COUPLE_SPACE_PUBLISH_DYNAMIC:
                    long msgId8 = message.getMsgId();
                    long msgSeq8 = message.getMsgSeq();
                    String fromGuid8 = message.getFromGuid();
                    Intrinsics.checkExpressionValueIsNotNull((Object) fromGuid8, "protoMsg.fromGuid");
                    long parseLong8 = Long.parseLong(fromGuid8);
                    String targetId8 = message.getTargetId();
                    Intrinsics.checkExpressionValueIsNotNull((Object) targetId8, "protoMsg.targetId");
                    Message message9 = new Message(msgId8, msgSeq8, parseLong8, Long.parseLong(targetId8), new Date(getProtoMessageTimestamp(message)), MessageType.COUPLE_SPACE_PUBLISH_DYNAMIC, MessageState.SEND, null, Boolean.valueOf(isRead), null, null, message.getDisplayStatus());
                    try {
                        if (false) {
                            throw (IOException) null;
                        }
                        ByteString pushData9 = miChatPush.getPushData();
                        message9.setExtraData(pushData9 != null ? pushData9.toByteArray() : null);
                    } catch (IOException e9) {
                        e9.printStackTrace();
                    }
                    message9.setBizFrom(message.getBizFrom());
                    return message9;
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
        Intrinsics.checkExpressionValueIsNotNull((Object) fromGuid, "protoMsg.fromGuid");
        long parseLong = Long.parseLong(fromGuid);
        String targetId = message.getTargetId();
        Intrinsics.checkExpressionValueIsNotNull((Object) targetId, "protoMsg.targetId");
        return new Message(msgId, msgSeq, parseLong, Long.parseLong(targetId), new Date(message.getSentTime() * 1000L), MessageType.UNKNOWN, MessageState.SEND, Long.valueOf(0L), Boolean.valueOf(isRead), "", null, message.getDisplayStatus());
    }

    public static Message fromDraft(Draft draft) {
        Intrinsics.checkParameterIsNotNull(draft, "draft");
        return new Message(-1L, -1L, -1L, draft.getSessionId(), ServerTimeKt.serverNow(), MessageType.TEXT, MessageState.DRAFT, Long.valueOf(0L), Boolean.FALSE, draft.getText(), null, 0);
    }

    public static long getUUIDLong() {
        UUID randomUUID = UUID.randomUUID();
        Intrinsics.checkExpressionValueIsNotNull((Object) randomUUID, "UUID.randomUUID()");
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
        long j = miMessage.msgId;
        long j2 = miMessage.msgSeq;
        String fromStr = miMessage.from;
        Intrinsics.checkExpressionValueIsNotNull((Object) fromStr, "miMessage.from");
        long parseLong = Long.parseLong(fromStr);
        String toStr = miMessage.to;
        Intrinsics.checkExpressionValueIsNotNull((Object) toStr, "miMessage.to");
        Message message = new Message(j, j2, parseLong, Long.parseLong(toStr), new Date(miMessage.timestamp), (interactiveType == null || interactiveType.intValue() != 1) ? MessageType.OFFICIAL : MessageType.OFFICIAL_INTERACTIVE, MessageState.SEND, null, Boolean.FALSE, null, null, miMessage.displayStatus);
        message.setExtraData(officialPushMessage != null ? officialPushMessage.toByteArray() : null);
        return message;
    }

    private static Message fromOrderMiMessage(MiMessage miMessage) {
        long j = miMessage.msgId;
        long j2 = miMessage.msgSeq;
        String fromStr = miMessage.from;
        Intrinsics.checkExpressionValueIsNotNull((Object) fromStr, "miMessage.from");
        long parseLong = Long.parseLong(fromStr);
        String toStr = miMessage.to;
        Intrinsics.checkExpressionValueIsNotNull((Object) toStr, "miMessage.to");
        Message message = new Message(j, j2, parseLong, Long.parseLong(toStr), new Date(miMessage.timestamp), MessageType.ORDER, MessageState.SEND, null, Boolean.FALSE, null, null, miMessage.displayStatus);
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
        long j = miMessage.msgId;
        long j2 = miMessage.msgSeq;
        String fromStr = miMessage.from;
        Intrinsics.checkExpressionValueIsNotNull((Object) fromStr, "miMessage.from");
        long parseLong = Long.parseLong(fromStr);
        String toStr = miMessage.to;
        Intrinsics.checkExpressionValueIsNotNull((Object) toStr, "miMessage.to");
        Message message = new Message(j, j2, parseLong, Long.parseLong(toStr), new Date(miMessage.timestamp), MessageType.ORDER_CENTER, MessageState.SEND, null, Boolean.FALSE, null, null, miMessage.displayStatus);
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
        long j = miMessage.msgId;
        long j2 = miMessage.msgSeq;
        String fromStr = miMessage.from;
        Intrinsics.checkExpressionValueIsNotNull((Object) fromStr, "miMessage.from");
        long parseLong = Long.parseLong(fromStr);
        String toStr = miMessage.to;
        Intrinsics.checkExpressionValueIsNotNull((Object) toStr, "miMessage.to");
        Message message = new Message(j, j2, parseLong, Long.parseLong(toStr), new Date(miMessage.timestamp), MessageType.GIFT, MessageState.SEND, null, Boolean.FALSE, null, null, miMessage.displayStatus);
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
        long j = miMessage.msgId;
        long j2 = miMessage.msgSeq;
        String fromStr = miMessage.from;
        Intrinsics.checkExpressionValueIsNotNull((Object) fromStr, "miMessage.from");
        long parseLong = Long.parseLong(fromStr);
        String toStr = miMessage.to;
        Intrinsics.checkExpressionValueIsNotNull((Object) toStr, "miMessage.to");
        Message message = new Message(j, j2, parseLong, Long.parseLong(toStr), new Date(miMessage.timestamp), messageType, MessageState.SEND, null, Boolean.FALSE, null, null, miMessage.displayStatus);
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
                && Intrinsics.areEqual((Object) m1.getText(), (Object) m2.getText())
                && Intrinsics.areEqual(m1.getRead(), m2.getRead()) && m1.getState() == m2.getState()
                && Intrinsics.areEqual((Object) m1.getResourceUrl(), (Object) m2.getResourceUrl())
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
