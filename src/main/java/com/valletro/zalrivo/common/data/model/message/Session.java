package com.valletro.zalrivo.common.data.model.message;

import com.valletro.zalrivo.common.data.model.User;

import java.util.Date;

/**
 * A chat session between fromUId and targetUId. It holds unread counts, last-message state,
 * question and answer timing, and where the session came from.
 */
public class Session {
    /**
     * These are the question status values kept in questionStatus. ANSWERED is 10, not 2, so
     * compare statuses against these constants and do not assume the values are consecutive.
     */
    public static final int QUEST_TYPE_OVER_TIME = -1;
    public static final int QUEST_TYPE_WAITING = 0;
    public static final int QUEST_TYPE_REVIEW = 1;
    public static final int QUEST_TYPE_ANSWERED = 10;

    /**
     * Source values for sourceType. A session starts as SOURCE_TYPE_UNKNOWN (-1) until it is set,
     * so a fresh session counts as neither normal nor match/card.
     */
    public static final int SOURCE_TYPE_NORMAL = 0;
    public static final int SOURCE_TYPE_VOICE_MATCH = 1;
    public static final int SOURCE_TYPE_VOICE_CARD = 2;
    public static final int SOURCE_TYPE_UNKNOWN = -1;

    private int type = 0;
    private int level = 0;
    private long sessionId;
    private long fromUId;
    private long targetUId;
    private int unreadMessageCount;
    private int extraUnreadCount;
    private long lastReadMessageSeq;
    private User targetUser;
    private Message content;
    private Date updateTime;
    private int sourceType = SOURCE_TYPE_UNKNOWN;

    private String question;
    private long answerStartTime;
    private long answerEndTime;
    /**
     * New sessions start in the waiting state (0).
     */
    private int questionStatus = QUEST_TYPE_WAITING;
    private long questionDuration;
    // 0: report guide not shown yet, 1: shown
    private int reportGuide = 0;

    private Message lastValidatedMessage;

    private Message lastMessage;

    private boolean isDirty;

    private int visibility = 0;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public long getLastReadMessageSeq() {
        return lastReadMessageSeq;
    }

    public void setLastReadMessageSeq(long lastReadMessageSeq) {
        this.lastReadMessageSeq = lastReadMessageSeq;
    }

    public long getSessionId() {
        return sessionId;
    }

    public long getFromUId() {
        return fromUId;
    }

    public long getTargetUId() {
        return targetUId;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public void setUnreadMessageCount(int unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }

    public User getTargetUser() {
        return targetUser;
    }

    public void setTargetUser(User targetUser) {
        this.targetUser = targetUser;
    }

    public Message getLastMessage() {
        return lastMessage;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public void setFromUId(long fromUId) {
        this.fromUId = fromUId;
    }

    public void setTargetUId(long targetUId) {
        this.targetUId = targetUId;
    }

    public void setLastMessage(Message lastMessage) {
        this.lastMessage = lastMessage;
    }

    public Message getLastValidatedMessage() {
        return this.lastValidatedMessage;
    }

    public void setLastValidatedMessage(Message lastValidatedMessage) {
        this.lastValidatedMessage = lastValidatedMessage;
    }

    public Message getContent() {
        return content;
    }

    public void setContent(Message content) {
        this.content = content;
    }

    public Date getUpdateTime() {
        // Never returns null. An unset update time reads as epoch 0, so callers comparing times
        // need no null check, and such sessions come out as the oldest.
        return updateTime == null ? new Date(0) : updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public int getReportGuide() {
        return this.reportGuide;
    }

    public void setReportGuide(int reportGuide) {
        this.reportGuide = reportGuide;
    }

    /**
     * True until markReportGuideShown sets reportGuide to 1. Any value other than 0 counts as
     * shown.
     */
    public boolean isNeedShowReportGuide() {
        return this.reportGuide == 0;
    }

    public void markReportGuideShown() {
        this.reportGuide = 1;
    }

    public int getExtraUnreadCount() {
        return extraUnreadCount;
    }

    public void setExtraUnreadCount(int extraUnreadCount) {
        this.extraUnreadCount = extraUnreadCount;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public long getAnswerStartTime() {
        return answerStartTime;
    }

    public void setAnswerStartTime(long answerStartTime) {
        this.answerStartTime = answerStartTime;
    }

    public long getAnswerEndTime() {
        return answerEndTime;
    }

    public void setAnswerEndTime(long answerEndTime) {
        this.answerEndTime = answerEndTime;
    }

    public int getQuestionStatus() {
        return questionStatus;
    }

    public void setQuestionStatus(int questionStatus) {
        this.questionStatus = questionStatus;
    }

    public boolean getDirty() {
        return this.isDirty;
    }

    public void setDirty(boolean dirty) {
        this.isDirty = dirty;
    }

    public int getVisibility() {
        return this.visibility;
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }

    public Session() {
    }

    /**
     * This constructor sets only the listed ids, count, user and last message. sessionId, type,
     * sourceType and the other fields keep their field defaults.
     */
    public Session(long fromUId, long targetUId, int unreadMessageCount, User targetUser, Message lastMessage, Boolean isDirty) {
        this.fromUId = fromUId;
        this.targetUId = targetUId;
        this.unreadMessageCount = unreadMessageCount;
        this.targetUser = targetUser;
        this.lastMessage = lastMessage;
        // -1 marks that no message has been read yet. The no-argument constructor leaves this at 0
        // instead.
        this.lastReadMessageSeq = -1;
        this.isDirty = false;
    }

    /**
     * True only for VOICE_MATCH (1) or VOICE_CARD (2). NORMAL and UNKNOWN both return false.
     */
    public boolean isFromMatchAndCard() {
        return sourceType == SOURCE_TYPE_VOICE_MATCH || sourceType == SOURCE_TYPE_VOICE_CARD;
    }

    public long getQuestionDuration() {
        return this.questionDuration;
    }
    public void setQuestionDuration(long duration) {
        this.questionDuration = duration;
    }

    @Override
    public String toString() {
        // Appends the nested user and message toString output, so one log line can get long.
        return "Session{" +
                "sessionId=" + sessionId +
                ", fromUId=" + fromUId +
                ", targetUId=" + targetUId +
                ", unreadMessageCount=" + unreadMessageCount +
                ", extraUnreadCount=" + extraUnreadCount +
                ", lastReadMessageSeq=" + lastReadMessageSeq +
                ", targetUser=" + targetUser +
                ", type=" + type +
                ", level=" + level +
                ", content=" + content +
                ", updateTime=" + updateTime +
                ", sourceType=" + sourceType +
                ", question='" + question + '\'' +
                ", answerStartTime=" + answerStartTime +
                ", answerEndTime=" + answerEndTime +
                ", questionStatus=" + questionStatus +
                ", questionDuration=" + questionDuration +
                ", reportGuide=" + reportGuide +
                ", lastValidatedMessage=" + lastValidatedMessage +
                ", lastMessage=" + lastMessage +
                ", isDirty=" + isDirty +
                ", visibility=" + visibility +
                '}';
    }
}
