/*
 * Receiver for two commands, QUESTION_ANSWER_AUDIT_RESULT and STAR_MATE_LEVEL_UP, that routes each
 * one to its own abstract callback. receive checks the packet's own command to choose the message
 * type. Audit results go through the same log, callback and SendMessageAckReq sequence as
 * MatchAnswerQuestionPush. Level-up pushes are parsed as StarMateStageInfo, logged and passed to
 * onStarMateStageInfo with no ack. Each callback runs inside a BackgroundExecutor task, and parse
 * failures are printed and dropped.
 */
package com.valletro.zalrivo.account.personal.chat.push;

import android.text.TextUtils;

import com.zalrivo.model.pb.AppMessage;
import com.zalrivo.model.pb.PushMsg;
import com.zalrivo.model.pb.UserMate;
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
 * @description 匹配问答结果推送（审核通过/ 审核拒绝）
 */
public abstract class SessionListPush implements PushReceiver {
    @Override
    public boolean canReceive(String command) {
        // TextUtils.equals treats two nulls as equal, but the enum names are never null, so a null
        // command is rejected.
        if (TextUtils.equals(PushMsg.PushCmd.QUESTION_ANSWER_AUDIT_RESULT.name(), command))
            return true;

        if (TextUtils.equals(PushMsg.PushCmd.STAR_MATE_LEVEL_UP.name(), command))
            return true;

        return false;
    }

    @Override
    public void receive(PacketData data) {
        if (null == data || null == data.getData()) {
            return;
        }
        // Dispatch uses data.getCommand(), not the command checked in canReceive; a packet whose
        // command matches neither branch is ignored.
        if (PushMsg.PushCmd.QUESTION_ANSWER_AUDIT_RESULT.name().equals(data.getCommand())) {
            try {
                // 匹配问答审核结果
                PushMsg.QuestionAnswerAuditResultMessage message = PushMsg.QuestionAnswerAuditResultMessage.parseFrom(data.getData());
                BackgroundExecutor.getInstance().execute(() -> {
                    Timber.i("接受到匹配问答审核结果的推送: %s", message.toString());
                    onQuestionAnswerAudit(message);

                    // As in the other audit receiver, the ack is built after onQuestionAnswerAudit
                    // returns, from the current user id and the push's msgId, and the log line
                    // keeps the MatchAnswerQuestionPush tag.
                    long samview = UserManager.getInstance().getCurrentUserId();
                    PushMsg.PushCmd cmd = PushMsg.PushCmd.QUESTION_ANSWER_AUDIT_RESULT;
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
                    // Send results are ignored, so a lost ack is neither reported nor retried.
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
        } else if (PushMsg.PushCmd.STAR_MATE_LEVEL_UP.name().equals(data.getCommand())) {
            // 满心升级通知
            try {
                // Level-up pushes carry a UserMate.StarMateStageInfo rather than a PushMsg type.
                UserMate.StarMateStageInfo stageInfo = UserMate.StarMateStageInfo.parseFrom(data.getData());
                BackgroundExecutor.getInstance().execute(() -> {
                    Timber.i("收到满心升级通知 : %s", stageInfo.toString());
                    onStarMateStageInfo(stageInfo);
                });
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }
    }

    public abstract void onQuestionAnswerAudit(PushMsg.QuestionAnswerAuditResultMessage answerAuthority);

    public abstract void onStarMateStageInfo(UserMate.StarMateStageInfo stageInfo);
}
