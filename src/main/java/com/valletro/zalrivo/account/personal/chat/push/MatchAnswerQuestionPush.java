/*
 * Receiver for QUESTION_ANSWER_AUDIT_RESULT pushes that both reports the result to the subclass
 * and acknowledges it to the server. Each parsed message is handled in one BackgroundExecutor
 * task: it is logged, onQuestionAnswerAudit is called, and then a SendMessageAckReq is built from
 * the current user id, the command and the message's msgId and sent as a
 * zalrivo.appmessage.sendmessageack packet. A payload that cannot be parsed gets neither the
 * callback nor the ack.
 */
package com.valletro.zalrivo.account.personal.chat.push;

import com.zalrivo.model.pb.AppMessage;
import com.zalrivo.model.pb.PushMsg;
import com.google.protobuf.InvalidProtocolBufferException;
import com.mi.milink.sdk.aidl.PacketData;
import com.mi.milink.sdk.session.common.ResponseListener;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.utils.LogInfo;
import com.xiaomi.gamecenter.sdk.BackgroundExecutor;
import com.xiaomi.gamecenter.sdk.MilinkServiceLocator;
import com.xiaomi.gamecenter.sdk.PushReceiver;

import timber.log.Timber;

/**
 * @description 匹配问答结果推送 （审核通过/ 审核拒绝）
 */
public abstract class MatchAnswerQuestionPush implements PushReceiver {
    @Override
    public boolean canReceive(String command) {
        return PushMsg.PushCmd.QUESTION_ANSWER_AUDIT_RESULT.name().equals(command);
    }

    @Override
    public void receive(PacketData data) {
        if (null == data || null == data.getData()) {
            return;
        }

        try {
            PushMsg.QuestionAnswerAuditResultMessage message = PushMsg.QuestionAnswerAuditResultMessage.parseFrom(data.getData());
            BackgroundExecutor.getInstance().execute(() -> {
                Timber.i("接受到匹配问答审核结果的推送: %s", message.toString());
                onQuestionAnswerAudit(message);

                // The ack is built only after the callback returns, so an exception thrown by
                // onQuestionAnswerAudit stops the ack from being sent.
                long samview = UserManager.getInstance().getCurrentUserId();
                PushMsg.PushCmd cmd = PushMsg.PushCmd.QUESTION_ANSWER_AUDIT_RESULT;
                // The msgId ties the ack to this particular push.
                long msgId = message.getMsgId();
                LogInfo.log("MatchAnswerQuestionPush ACK发送 " + (cmd == null ? "null" : cmd.name()) + " msgId=" + msgId);
                AppMessage.SendMessageAckReq ack = AppMessage.SendMessageAckReq.newBuilder()
                        .setUid(samview)
                        .setCmd(cmd)
                        .setMsgId(msgId)
                        .build();
                PacketData requestPacketData = new PacketData();
                requestPacketData.setCommand("zalrivo.appmessage.sendmessageack");
                requestPacketData.setData(ack.toByteArray());
                // Both response callbacks are empty, so the ack's outcome is not observed and a
                // failed send is not retried.
                MilinkServiceLocator.getInstance().send(requestPacketData, new ResponseListener() {
                    @Override
                    public void onDataSendSuccess(int i, PacketData packetData) {
                    }

                    @Override
                    public void onDataSendFailed(int i, String s) {
                    }
                });
            });
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    public abstract void onQuestionAnswerAudit(PushMsg.QuestionAnswerAuditResultMessage answerAuthority);
}
