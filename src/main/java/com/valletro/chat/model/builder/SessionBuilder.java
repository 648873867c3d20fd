/*
 * Creates and copies IMSession objects. Every new session starts from initSession's defaults and
 * then gets its type: createGroupSession sets GROUP, createUserSession sets P2P, and
 * createSessionByType and createSessionByLastMsg choose between them. createSessionByLastMsg also
 * records the given message and its send time as the session's last message. copy produces a
 * separate IMSession holding the same field values, read through the getters.
 */
package com.valletro.chat.model.builder;

import com.valletro.chat.model.IMMessage;
import com.valletro.chat.model.IMSession;
import com.valletro.chat.model.SessionType;
import com.valletro.chat.model.SessionVisibility;
import com.valletro.chat.utils.ServerClock;

import java.util.Date;

public class SessionBuilder {
    
    /**
     * 拷贝IMSession新对象
     *
     * @param otherSession
     * @return
     */
    public static IMSession copy(IMSession otherSession) {
        IMSession newSession = new IMSession();
        newSession.setTargetUid(otherSession.getTargetUid());
        newSession.setUnreadCount(otherSession.getUnreadCount());
        newSession.setDraft(otherSession.getDraft());
        newSession.setDraftTime(otherSession.getDraftTime());
        newSession.setLastMsg(otherSession.getLastMsg());
        newSession.setLastMsgTime(otherSession.getLastMsgTime());
        newSession.setLevel(otherSession.getLevel());
        newSession.setGatherType(otherSession.getGatherType());
        newSession.setTop(otherSession.isTop());
        newSession.setNoDisturb(otherSession.isNoDisturb());
        newSession.setType(otherSession.getType());
        newSession.setVisibility(otherSession.getVisibility());
        newSession.setExtension(otherSession.getExtension());
        newSession.setCreateTime(otherSession.getCreateTime());
        return newSession;
    }
    
    /**
     * 创建一个群聊会话
     *
     * @param groupId
     * @return
     */
    public static IMSession createGroupSession(long groupId) {
        IMSession groupSession = initSession(groupId);
        groupSession.setType(SessionType.GROUP);
        return groupSession;
    }
    
    /**
     * 根据Message中SessionType创建会话
     *
     * @param sessionId
     * @param initMsg
     * @return
     */
    public static IMSession createSessionByLastMsg(long sessionId, IMMessage initMsg) {
        // A null message yields null. A message whose session type is anything other than GROUP,
        // including null, becomes a P2P session.
        if (initMsg == null) {
            return null;
        }
        SessionType type = initMsg.getSessionType() == SessionType.GROUP ? SessionType.GROUP : SessionType.P2P;
        IMSession groupSession = createSessionByType(sessionId, type);
        groupSession.setLastMsg(initMsg);
        groupSession.setLastMsgTime(initMsg.getSendTime());
        return groupSession;
    }
    
    /**
     * 根据type类型创建相应的会话
     *
     * @param sessionId
     * @param type
     * @return
     */
    public static IMSession createSessionByType(long sessionId, SessionType type) {
        // Only GROUP selects a group session; P2P, null or any other type produces a user session.
        if (type == SessionType.GROUP) {
            return createGroupSession(sessionId);
        } else {
            return createUserSession(sessionId);
        }
    }
    
    /**
     * 创建一个个人会话
     *
     * @param userId
     * @return
     */
    public static IMSession createUserSession(long userId) {
        IMSession userSession = initSession(userId);
        userSession.setType(SessionType.P2P);
        return userSession;
    }
    
    /**
     * 初始化IMSession默认值
     *
     * @param sessionId
     * @return
     */
    public static IMSession initSession(long sessionId) {
        // Defaults are level and gather type 0, VISIBLE, top false, zero unread, and an empty
        // draft with its draft time at the epoch (Date(0)). The creation time comes from
        // ServerClock.now().
        IMSession session = new IMSession();
        session.setTargetUid(sessionId);
        session.setLevel(0);
        session.setGatherType(0);
        session.setVisibility(SessionVisibility.VISIBLE);
        session.setTop(false);
        session.setUnreadCount(0);
        session.setDraft("");
        session.setDraftTime(new Date(0));
        session.setCreateTime(ServerClock.now());
        return session;
    }
    
    private SessionBuilder() {
    }
}
