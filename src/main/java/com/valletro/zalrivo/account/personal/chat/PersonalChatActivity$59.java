/*
 * Handler for the question-answer audit push. A return code of 0 clears the pending question and
 * reveals the follow and report buttons. It then reloads conversation and star-mate data,
 * refreshes the panel, scrolls down, reloads the chat and sends the voice match info. When a
 * session exists, an answer event carrying the push is then posted on the bus, unless the success
 * path returns early.
 */
package com.valletro.zalrivo.account.personal.chat;

import android.view.View;

import com.zalrivo.model.pb.PushMsg;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.valletro.zalrivo.account.personal.chat.push.AnswerEvent;
import com.valletro.zalrivo.account.personal.chat.push.MatchAnswerQuestionPush;

final class PersonalChatActivity$59 extends MatchAnswerQuestionPush {
    final PersonalChatActivity activity;

    PersonalChatActivity$59(PersonalChatActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onQuestionAnswerAudit(PushMsg.QuestionAnswerAuditResultMessage message) {

        // A push without a return code, or with a nonzero one, goes straight to the bus post.
        if (message.hasRetCode()) {

            int retCode = message.getRetCode();
            if (retCode ==0) {
               PersonalChatActivity.setQuestionPending(this.activity, false);

                if (this.activity.followButton != null) {
                    this.activity.followButton.setVisibility(View.VISIBLE);
                }

                if (this.activity.reportButton != null) {
                    this.activity.reportButton.setVisibility(View.VISIBLE);
                }

                if (this.activity.helloBqbList != null && this.activity.session != null) {
                    // Conversation state is requested only when the hello gif list view and a
                    // session both exist.
                    this.activity.chatViewModel.getConversationState(this.activity.session.getTargetUId());
                }

                if (this.activity.session != null) {
                    this.activity.intimacyViewModel.getUserStarMate(this.activity.session.getTargetUId());
                }

                if (this.activity.resumed) {
                    // This runs only while the activity is resumed; the panel switch follows
                    // whether the star-mate container is on screen.
                    PersonalChatActivity.updatePanelSwitch(this.activity, this.activity.starMateContainer != null && this.activity.starMateContainer.isShown());
                }

               PersonalChatActivity.setMateVisible(this.activity, true);
                PersonalChatActivity.scrollToBottom(this.activity);
                // Match status is loaded one second later on the activity's handler.
                this.activity.mHandler.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        PersonalChatActivity.loadMatchStatus(PersonalChatActivity$59.this.activity);
                    }
                }, 1000L);
                if (this.activity.chatController == null) {
                    // Returning here also skips the answer event post at the end.
                    return;
                }
                this.activity.chatController.reload();
                // retainQuestionTiming is unboxed here, so it must be non-null; the result
                // observer then clears question timing in the stored message.
                this.activity.chatController.sendVoiceMatchInfo(this.activity.voiceMatchInfo, this.activity.retainQuestionTiming.booleanValue()).observe(this.activity, new PersonalChatActivity$59$2(this));
            }
        }

        if (this.activity.session != null) {
            LiveEventBus.get("match_answer_notify", AnswerEvent.class).post(new AnswerEvent(2, this.activity.session.getTargetUId(), message));
        }
    }
}
