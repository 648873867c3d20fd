/*
 * Subclasses implement the concrete protobuf requests for sending, syncing, acknowledging,
 * conversations, older user messages and upload auth, and this class turns send results and
 * received protobuf messages into IMMessage objects for the SDK's message service. Every result
 * path goes through sendCallback, cast to MessageServiceCallback, and stops silently when it is
 * null. So sendCallback must be set, with that type, before any results or incoming messages are
 * handled.
 */
package com.valletro.chat.bridge;

import android.util.Pair;

import sdk.chat.im.callback.BridgeCallback;
import sdk.chat.im.callback.BridgeListener;
import sdk.chat.im.core.ChatCore;
import sdk.chat.im.core.MessageReceivedTask;
import sdk.chat.im.service.MessageDispatcher;
import sdk.chat.im.service.MessageServiceCallback;

import com.valletro.chat.api.converter.MessageConverter;
import com.valletro.chat.model.IMMessage;
import com.valletro.chat.model.MsgStatus;
import com.valletro.chat.model.SessionType;
import com.valletro.chat.model.builder.MessageBuilder;
import com.valletro.chat.proto.FileUpload;
import com.valletro.chat.proto.MiMsgProto;
import com.valletro.chat.utils.IMLogger;

import java.util.ArrayList;

/**
 * 当前sdk纯业务侧的功能封装
 * 负责业务和具体的请求响应处理
 */
public abstract class BaseRequestBridge {
    public BridgeListener listener;
    /**
     * Declared as BridgeCallback, but every use below casts it to MessageServiceCallback, so
     * assigning any other implementation makes those calls throw ClassCastException.
     */
    public BridgeCallback sendCallback;

    public abstract void ackUserMessage(MiMsgProto.UserMsgReciveAckV2Req ackMessage);

    public abstract void sendGroupMessage(IMMessage imMessage, MiMsgProto.SendGroupMsgRequest sendGroupMsgRequest);

    public abstract void sendUserMessage(IMMessage imMessage, MiMsgProto.SendUserMsgV2Req sendUserMsgV2Req);

    public abstract void syncGroupMessages(long groupId, long minMsgId, MiMsgProto.SyncGroupMsgRequest syncGroupMsgRequest);

    public abstract void syncUserMessages(long minSeq, long maxSeq, MiMsgProto.SyncUserMsgV2Req syncUserMsgV2Req);

    public abstract MiMsgProto.GetUserConversationListRsp getConversationList(MiMsgProto.GetUserConversationListReq req);

    public abstract void deleteConversation(MiMsgProto.DeleteConversationReq deleteConversation);

    public abstract void deleteConversations(MiMsgProto.MultiDeleteConversationReq deleteConversations);

    public abstract MiMsgProto.PullOldUserMsgV2Rsp pullOldUserMessages(MiMsgProto.PullOldUserMsgV2Req pullOldUserMsgV2Req);

    public abstract Pair<String, String> getUploadAuth(FileUpload.AuthRequest authRequest);

    /**
     * Marks the message FAILED even when no callback is set, then reports it under its own id with
     * the given error code and text.
     */
    public void onSendFailed(IMMessage imMessage, int errorCode, String errorMsg) {
        imMessage.setStatus(MsgStatus.FAILED);
        if (sendCallback != null) {
            ((MessageServiceCallback) sendCallback).onSendResult(imMessage.getId(), imMessage, errorCode, errorMsg);
        }
    }

    /**
     * Derives the reported message from the sending message and the response through
     * MessageBuilder.copyFromSendUserRsp and reports it under the caller's msgId. With no
     * callback, nothing is built.
     */
    public void onUserSendResponse(long msgId, IMMessage sendingMessage, MiMsgProto.SendUserMsgV2Rsp sendUserMsgV2Rsp, int errorCode, String errorMsg) {
        if (sendCallback != null) {
            IMMessage imMessage = MessageBuilder.copyFromSendUserRsp(sendingMessage, sendUserMsgV2Rsp);
            ((MessageServiceCallback) sendCallback).onSendResult(msgId, imMessage, errorCode, errorMsg);
        }
    }

    /**
     * Group counterpart of onUserSendResponse, built with copyFromSendGroupRsp instead.
     */
    public void onGroupSendResponse(long msgId, IMMessage sendingMessage, MiMsgProto.SendGroupMsgResponse sendGroupMsgResponse, int errorCode, String errorMsg) {
        if (sendCallback != null) {
            IMMessage imMessage = MessageBuilder.copyFromSendGroupRsp(sendingMessage, sendGroupMsgResponse);
            ((MessageServiceCallback) sendCallback).onSendResult(msgId, imMessage, errorCode, errorMsg);
        }
    }

    /**
     * Builds an IMMessage for the given session type and lets the service's converter replace it
     * if one is set. Whatever is left goes first to ChatCore.processMessage, then to a
     * MessageReceivedTask on the ChatCore handler when a handler exists, and last to
     * MessageDispatcher as a one-element list. Nothing happens while sendCallback is null.
     */
    public final void onMessageReceived2(SessionType sessionType, MiMsgProto.Message pbMessage) {
        if (sendCallback != null) {
            IMMessage imMessage = MessageBuilder.createFromPbMessage(sessionType, pbMessage);
            MessageServiceCallback callback = (MessageServiceCallback) sendCallback;
            MessageConverter converter = callback.messageService.messageConverter;
            if (converter != null) {
                imMessage = converter.convertMessage(imMessage);
            }
            // the converter may drop the message
            if (imMessage != null) {
                ChatCore.processMessage(imMessage);
                long fromUid = imMessage.getFromUid();
                if (ChatCore.getHandler() != null) {
                    ChatCore.getHandler().post(new MessageReceivedTask(fromUid, imMessage));
                }
                IMLogger.d("MessageService onMessageReceived() message:%s", imMessage.toString());
                ArrayList<IMMessage> list = new ArrayList<>(1);
                list.add(imMessage);
                MessageDispatcher.dispatch(callback.messageService, list);
            }
        }
    }
}
