package com.valletro.zalrivo.account.personal.chat.push;

import com.zalrivo.model.pb.PushMsg;

/**
 * Posted on the "match_answer_notify" bus when the state of a match-question answer changes for a
 * chat partner: status 1 is under review, 2 is the audit result.
 */
public class AnswerEvent {
    public final int status;
    public final long targetUserId;
    public final PushMsg.QuestionAnswerAuditResultMessage message;

    public AnswerEvent(int status, long targetUserId, PushMsg.QuestionAnswerAuditResultMessage message) {
        this.status = status;
        this.targetUserId = targetUserId;
        this.message = message;
    }
}
