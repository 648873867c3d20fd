package com.xiaomi.gamecenter.sdk;

import kotlin.collections.CollectionsKt;
import com.valletro.zalrivo.common.data.db.MessageConstant;
import com.zalrivo.model.pb.UserMate;
import com.zalrivo.model.pb.VoiceQuestion;
import com.mi.milink.sdk.aidl.PacketData;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.model.User;
import com.valletro.zalrivo.common.data.model.message.Session;
import com.valletro.zalrivo.common.utils.AppContextProvider;

import java.util.List;

import kotlin.Metadata;
import timber.log.Timber;

@Metadata(mv = {1, 1, 16}, d1 = {"\u0000L\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010\t\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010\b\n\u0002\b\u0003\n\u0002\u0010\u000b\n\u0002\b\b\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010 \n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0004\u001a\u000e\u0010\u0000\u001a\u00020\u00012\u0006\u0010\u0002\u001a\u00020\u0003\u001a\u000e\u0010\u0004\u001a\u00020\u00012\u0006\u0010\u0002\u001a\u00020\u0003\u001a2\u0010\u0005\u001a\u0004\u0018\u00010\u00012\u0006\u0010\u0006\u001a\u00020\u00072\u0006\u0010\b\u001a\u00020\t2\u0006\u0010\n\u001a\u00020\t2\u0006\u0010\u000b\u001a\u00020\t2\b\b\u0002\u0010\f\u001a\u00020\r\u001a0\u0010\u0005\u001a\u00020\u00012\u0006\u0010\u000e\u001a\u00020\u00032\u0006\u0010\u000f\u001a\u00020\u00072\u0006\u0010\b\u001a\u00020\t2\u0006\u0010\n\u001a\u00020\t2\u0006\u0010\u0010\u001a\u00020\tH\u0002\u001aB\u0010\u0005\u001a\u00020\u00012\u0006\u0010\u000e\u001a\u00020\u00032\u0006\u0010\u000f\u001a\u00020\u00072\u0006\u0010\b\u001a\u00020\t2\u0006\u0010\n\u001a\u00020\t2\u0006\u0010\u0010\u001a\u00020\t2\u0006\u0010\u000b\u001a\u00020\t2\b\b\u0002\u0010\f\u001a\u00020\rH\u0002\u001a6\u0010\u0011\u001a\u0004\u0018\u00010\u00012\u0006\u0010\u0002\u001a\u00020\u00032\u0006\u0010\b\u001a\u00020\t2\u0006\u0010\n\u001a\u00020\t2\b\b\u0002\u0010\f\u001a\u00020\r2\b\b\u0002\u0010\u0012\u001a\u00020\rH\u0007\u001a\u0018\u0010\u0013\u001a\u00020\u00012\u0006\u0010\u0002\u001a\u00020\u00032\u0006\u0010\u0014\u001a\u00020\tH\u0002\u001a\u001e\u0010\u0015\u001a\u0004\u0018\u00010\u00162\u0006\u0010\u000e\u001a\u00020\u00032\f\u0010\u0017\u001a\b\u0012\u0004\u0012\u00020\u00030\u0018\u001a\u0016\u0010\u0019\u001a\u00020\t2\u0006\u0010\u000e\u001a\u00020\u00032\u0006\u0010\u0002\u001a\u00020\u0003\u001a\u001e\u0010\u001a\u001a\u0004\u0018\u00010\u001b2\u0006\u0010\u000e\u001a\u00020\u00032\f\u0010\u0017\u001a\b\u0012\u0004\u0012\u00020\u00030\u0018\u001a\u0010\u0010\u001c\u001a\u00020\t2\u0006\u0010\u001d\u001a\u00020\u0003H\u0002\u001a\n\u0010\u001e\u001a\u00020\u001f*\u00020\u0001\u001a(\u0010 \u001a\u00020\u001f*\u00020\u00012\b\u0010!\u001a\u0004\u0018\u00010\"2\b\u0010#\u001a\u0004\u0018\u00010\"2\b\b\u0002\u0010$\u001a\u00020\u0003\u001a\u001a\u0010%\u001a\u00020\u001f*\u00020\u00012\u0006\u0010\b\u001a\u00020\t2\u0006\u0010\n\u001a\u00020\t\u00a8\u0006&"}, d2 = {"createOfficialSession", "Lcom/valletro/zalrivo/common/data/model/message/Session;", "targetUid", "", "createOrderCenterSession", "createSession", "user", "Lcom/valletro/zalrivo/common/data/model/User;", "unreadCount", "", "extraUnreadCount", "sourceType", "needTimestamp", "", "currentUid", "targetUser", "type", "createSessionRemote", "forceVisible", "createSpecialTypeSession", "sessionType", "syncMateStarStatusBatch", "Lcom/zalrivo/model/pb/UserMate$GetImStarMateStatusRsp;", "targetUidList", "", "syncVoiceMatchSession", "syncVoiceMatchSessionBatch", "Lcom/zalrivo/model/pb/VoiceQuestion$CheckImTypeRsp;", "typeByUid", "uid", "clearUnreadCount", "", "updateContentAndTime", "draftMessage", "Lcom/valletro/zalrivo/common/data/model/message/Message;", "lastMessage", "updateTime", "updateUnreadCount", "im_release"})
public final class SessionKt {
    public static final Session createSpecialTypeSession(long targetUid, int sessionType) {
        User user = new User();
        user.setId(targetUid);
        UserManager instance = UserManager.getInstance();
        return createSession(instance.getCurrentUserId(), user, 0, 0, sessionType);
    }

    public static Session createSessionRemote$default(long targetUid, int unreadCount, int extraUnreadCount, boolean needTimestamp, boolean forceVisible, int mask) {
        return createSessionRemote(targetUid, unreadCount, extraUnreadCount, false, false);
    }
    
    public static final Session createSessionRemote(long targetUid, int unreadCount, int extraUnreadCount, boolean needTimestamp, boolean forceVisible) {
        User user;
        VoiceQuestion.QuestionTiming cardTiming;
        VoiceQuestion.QuestionTiming matchTiming;
        Session session = null;
        UserManager instance = UserManager.getInstance();
        long currentUserId = instance.getCurrentUserId();
        if (currentUserId != -1 && currentUserId != targetUid) {
            int typeByUid = typeByUid(targetUid);
            if (typeByUid == MessageConstant.SESSION_TYPE_NORMAL) {
                user = UserRemoteKt.getAppUserRemote(targetUid);
            }
            else {
                user = new User();
                user.setId(targetUid);
            }
            int sourceType = Session.SOURCE_TYPE_UNKNOWN;
            VoiceQuestion.CheckImTypeRsp checkImTypeRsp = syncVoiceMatchSessionBatch(currentUserId, CollectionsKt.listOf(Long.valueOf(targetUid)));
            VoiceQuestion.QuestionTiming defaultInstance = VoiceQuestion.QuestionTiming.getDefaultInstance();
            if (checkImTypeRsp != null) {
                if (checkImTypeRsp.getVoiceMatchListCount() > 0) {
                    if (checkImTypeRsp.getVoiceMatchListList().get(0).hasQuestion()) {
                        VoiceQuestion.ImMatchUser matchUser = checkImTypeRsp.getVoiceMatchListList().get(0);
                        matchTiming = matchUser.getQuestion();
                    }
                    else {
                        matchTiming = defaultInstance;
                    }
                    sourceType = Session.SOURCE_TYPE_VOICE_MATCH;
                    defaultInstance = matchTiming;
                }
                if (checkImTypeRsp.getVoiceCardListCount() > 0) {
                    if (checkImTypeRsp.getVoiceCardListList().get(0).hasQuestion()) {
                        VoiceQuestion.ImMatchUser cardUser = checkImTypeRsp.getVoiceCardListList().get(0);
                        cardTiming = cardUser.getQuestion();
                    }
                    else {
                        cardTiming = defaultInstance;
                    }
                    sourceType = Session.SOURCE_TYPE_VOICE_CARD;
                    defaultInstance = cardTiming;
                }
            }
            if (user != null) {
                session = createSession(currentUserId, user, unreadCount, extraUnreadCount, typeByUid, sourceType, needTimestamp);
                session.setQuestion(defaultInstance.getQuestion());
                session.setAnswerEndTime(defaultInstance.getAnswerEndTime());
                session.setQuestionStatus(defaultInstance.getStatus());
                session.setAnswerStartTime(defaultInstance.getAnswerStartTime());
                session.setQuestionDuration(defaultInstance.getDuration());
                session.setSourceType(sourceType);
                if ((sourceType == Session.SOURCE_TYPE_VOICE_CARD || sourceType == Session.SOURCE_TYPE_VOICE_MATCH) && defaultInstance.hasStatus()) {
                    if (defaultInstance.getStatus() != Session.QUEST_TYPE_ANSWERED) {
                        session.setVisibility(MessageConstant.SESSION_VISIBILITY_VISIBLE);
                    }
                }
                if (forceVisible) {
                    session.setVisibility(MessageConstant.SESSION_VISIBILITY_VISIBLE);
                }
            }
        }
        return session;
    }
    
    private static final Session createSession(long currentUid, User targetUser, int unreadCount, int extraUnreadCount, int type) {
        return createSession(currentUid, targetUser, 0, 0, type, Session.SOURCE_TYPE_UNKNOWN, false);
    }
    
    private static Session createSession$default(long currentUid, User targetUser, int unreadCount, int extraUnreadCount, int type, int sourceType, boolean needTimestamp, int mask) {
        return createSession(currentUid, targetUser, unreadCount, extraUnreadCount, type, Session.SOURCE_TYPE_UNKNOWN, false);
    }
    
    public static final Session createSession(long currentUid, User user, int unreadCount, int extraUnreadCount, int type, int sourceType, boolean needTimestamp) {
        boolean isAccountCanceled = user.isAccountCanceled();
        Session session = new Session();
        session.setFromUId(currentUid);
        session.setTargetUser(user);
        session.setTargetUId(user.getId());
        int extraCount = 0;
        session.setUnreadMessageCount(isAccountCanceled ? 0 : unreadCount);
        if (!isAccountCanceled) {
            extraCount = extraUnreadCount;
        }
        session.setExtraUnreadCount(extraCount);
        session.setType(type);
        session.setSourceType(sourceType);
        if (session.getType() == MessageConstant.SESSION_TYPE_NORMAL) {
            session.setVisibility(MessageConstant.SESSION_VISIBILITY_GONE);
        }
        else {
            session.setVisibility(MessageConstant.SESSION_VISIBILITY_VISIBLE);
        }
        if (session.getType() == MessageConstant.SESSION_TYPE_OFFICIAL) {
            session.setLevel(MessageConstant.SESSION_LEVEL_OFFICIAL);
        }
        else if (session.getType() == MessageConstant.SESSION_TYPE_ORDER_CENTER) {
            session.setLevel(MessageConstant.SESSION_LEVEL_ORDER_CENTER);
        }
        if (needTimestamp) {
            session.setUpdateTime(ServerTimeKt.serverNow());
        }
        return session;
    }

    // Session type of a uid: official or order center for the two special accounts, normal for
    // anyone else.
    public static final int typeByUid(long uid) {
        Long primaryServiceId = AppContextProvider.getPrimaryServiceId();
        if (primaryServiceId != null && uid == primaryServiceId.longValue()) {
            return MessageConstant.SESSION_TYPE_OFFICIAL;
        }
        Long secondaryServiceId = AppContextProvider.getSecondaryServiceId();
        if (secondaryServiceId != null && uid == secondaryServiceId.longValue()) {
            return MessageConstant.SESSION_TYPE_ORDER_CENTER;
        }
        return MessageConstant.SESSION_TYPE_NORMAL;
    }
    
    public static final void clearUnreadCount(Session session) {
        updateUnreadCount(session, 0, 0);
    }
    
    private static void updateUnreadCount(Session session, int unreadCount, int extraUnreadCount) {
        session.setUnreadMessageCount(0);
        session.setExtraUnreadCount(0);
    }
    
    public static final VoiceQuestion.CheckImTypeRsp syncVoiceMatchSessionBatch(long uid, List<Long> targetUidList) {
        VoiceQuestion.CheckImTypeReq request = VoiceQuestion.CheckImTypeReq.newBuilder().setUid(uid).addAllUidCheckList(targetUidList).build();
        Timber.d("syncVoiceMatchSessionBatch req =" + request);
        VoiceQuestion.CheckImTypeRsp checkImTypeRsp = null;
        try {
            PacketData packetData = RequestSender.getInstance().sendRequestChecked("zalrivo.voice.checkimtype", request);
            if (packetData == null) {
                return null;
            }
            VoiceQuestion.CheckImTypeRsp response = VoiceQuestion.CheckImTypeRsp.parseFrom(packetData.getData());
            if (response != null) {
                if (response.getRetCode() == 0) {
                    Timber.d("syncVoiceMatchSessionBatch rsp =" + response);
                } else {
                    response = null;
                }
                checkImTypeRsp = response;
            }

        } catch (Throwable ignored) {
        }
        return checkImTypeRsp;
    }
    
    public static final UserMate.GetImStarMateStatusRsp syncMateStarStatusBatch(long uid, List<Long> targetUidList) {
        UserMate.GetImStarMateStatusReq request = UserMate.GetImStarMateStatusReq.newBuilder().setUid(uid).addAllTargetUids(targetUidList).build();
        Timber.d("syncMateStarStatusBatch req =" + request);
        UserMate.GetImStarMateStatusRsp getImStarMateStatusRsp = null;
        try {
            PacketData packetData = RequestSender.getInstance().sendRequestChecked("zalrivo.usermate.getimstarmatestatus", request);
            if (packetData == null) {
                return null;
            }
            UserMate.GetImStarMateStatusRsp response = UserMate.GetImStarMateStatusRsp.parseFrom(packetData.getData());
            if (response != null) {
                if (response.getRetCode() == 0) {
                    Timber.d("syncMateStarStatusBatch rsp =" + response);
                } else {
                    response = null;
                }
                getImStarMateStatusRsp = response;
            }

        } catch (Throwable ignored) {
        }
        return getImStarMateStatusRsp;
    }
}
