/*
 * Builds the ordered session list for a chat screen. composeGatherType folds sessions that share a
 * non-zero gather type into one aggregate entry. sortConversation or sortConversationByOnline then
 * orders the result by level, then the isTop flag, optionally the peer's in-memory online flag,
 * and finally the latest activity time. sortConversationByType runs both steps and picks the
 * ordering from chatListType, and timestamp chooses a message's time from proto fields, falling
 * back to ServerClock.
 */
package com.valletro.chat.utils;

import android.text.TextUtils;

import c.u.c.d.g;

import com.valletro.chat.api.IMClient;
import com.valletro.chat.model.IMMessage;
import com.valletro.chat.model.IMSession;
import com.valletro.chat.model.IMUserInfo;
import com.valletro.chat.model.builder.SessionBuilder;
import com.valletro.chat.proto.MiMsgProto;

import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import l.t.f;
import l.w.c.j;

public final class IMUtils {

  /**
   * Sessions with gather type 0 are kept one per target uid, and a later one with the same uid
   * replaces the earlier. All others are folded into one entry per key derived from the gather
   * type.
   */
  public static final Collection<IMSession> composeGatherType(Collection<? extends IMSession> $this$composeGatherType) {
    j.e($this$composeGatherType, "$this$composeGatherType");
    HashMap conversationMap = new HashMap();
    Collection<? extends IMSession> collection = $this$composeGatherType;
    Iterator session;
    for (session = collection.iterator(); session.hasNext(); ) {
      IMSession it = (IMSession) session.next();
      IMSession it1;
      long key;

      if (it.getGatherType() == 0) {
        conversationMap.put(it.getTargetUid(), it);
        continue;
      }
      Long l;
      // Positive types are negated and negative ones kept as they are, so types 3 and -3 both map
      // to key -3 and merge into the same aggregate.
      if (it.getGatherType() > 0) {
        l = Long.valueOf(-(long) it.getGatherType());
      } else {
        l = Long.valueOf(it.getGatherType());
      }
      key = l;
      if ((it1 = (IMSession) conversationMap.get(key)) != null) {
          long currentMsgTime = 0;
          if (it.getLastMsg() != null && it.getLastMsg().getSendTime() != null) {
              currentMsgTime = it.getLastMsg().getSendTime().getTime();
          }
          Date currentLocalTime = it.getLastMsgTime();

          // The aggregate takes this session's last message and local time when either its local
          // time or its message send time is newer. A missing message or send time counts as 0.
          if (currentLocalTime.compareTo(it1.getLastMsgTime()) > 0 || currentMsgTime > (it1.getLastMsg() == null || it1.getLastMsg().getSendTime() == null ? 0 : it1.getLastMsg().getSendTime().getTime())) {
              it1.setLastMsg(it.getLastMsg());
              it1.setLastMsgTime(currentLocalTime);
          }
          conversationMap.put(key, it1);
          // Unread counts are summed for every merged session whether or not it is newer, so two
          // sessions with 2 and 5 unread give 7.
          it1.setUnreadCount(it1.getUnreadCount() + it.getUnreadCount());
      } else {
          // The first session of a group is copied and retargeted to the group key, and later
          // merges update that copy rather than the caller's session.
          IMSession newSession = SessionBuilder.copy(it);
          newSession.setTargetUid(key);
          conversationMap.put(key, newSession);
      }
    }
    // HashMap.values() has no defined order, which is why every caller sorts the result
    // afterwards.
    return conversationMap.values();
  }

  /**
   * Three comparators are chained, and each later key is consulted only when the earlier ones
   * return 0. Every key passes b's value to g.H before a's.
   */
  public static final Collection<IMSession> sortConversation(Collection<? extends IMSession> $this$sortConversation) {
    j.e($this$sortConversation, "$this$sortConversation");
    final Comparator<IMSession> byLevel = new Comparator<IMSession>() {
      public final int compare(IMSession a, IMSession b) {
          return g.H(b.getLevel(), a.getLevel());
      }
    };
    final Comparator byTop = new Comparator<IMSession>() {
      public final int compare(IMSession a, IMSession b) {
          int result = byLevel.compare(a, b);
          return result != 0 ? result : g.H(b.isTop(), a.isTop());
      }
    };
    return f.O($this$sortConversation, new Comparator<IMSession>() {
      public final int compare(IMSession a, IMSession b) {
          int result = byTop.compare(a, b);
          if (result != 0) {
              return result;
          }

         // A session's activity time is the larger of its draft time (only when the draft is
         // non-empty) and its last message send time, or 0 if it has neither. For example, a draft
         // at 1500 and a message at 1200 give 1500.
         long a_time = 0;
         long b_time = 0;

          if(!TextUtils.isEmpty(b.getDraft())) {
              b_time = b.getDraftTime().getTime();
          }

          if(b.getLastMsg() !=null && b.getLastMsg().getSendTime() != null) {
              long msgTime = b.getLastMsg().getSendTime().getTime();
              b_time = (b_time > msgTime) ? b_time : msgTime;
          }

          if(!TextUtils.isEmpty(a.getDraft())) {
              a_time = a.getDraftTime().getTime();
          }
          if(a.getLastMsg() != null && a.getLastMsg().getSendTime() != null) {
              long msgTime = a.getLastMsg().getSendTime().getTime();
              a_time = (a_time > msgTime) ? a_time : msgTime;
          }

          return g.H(b_time, a_time);
      }
    });
  }

  /**
   * Same ordering as sortConversation, with an online key inserted between the isTop flag and the
   * activity time.
   */
  public static final Collection<IMSession> sortConversationByOnline(Collection<? extends IMSession> $this$sortConversationByOnline) {
    j.e($this$sortConversationByOnline, "$this$sortConversationByOnline");
    final Comparator<IMSession> byLevel = new Comparator<IMSession>() {
      public final int compare(IMSession a, IMSession b) {
          return g.H(b.getLevel(), a.getLevel());
      }
    };
    final Comparator byTop = new Comparator<IMSession>() {
      public final int compare(IMSession a, IMSession b) {
          int result = byLevel.compare(a, b);
          return result != 0 ? result : g.H(b.isTop(), a.isTop());
      }
    };
    final Comparator byOnline = new Comparator<IMSession>() {
      public final int compare(IMSession a, IMSession b) {
          int result = byTop.compare(a, b);
          if (result != 0) {
              return result;
          }
          Object aExtensionVal = null;
          // The lookups are crosswise: aUser comes from b's uid and bUser from a's uid, so the
          // final g.H(a_online, b_online) passes b's flag first, matching the other keys.
          IMUserInfo aUser = IMClient.getUserInfoInMemory(b.getTargetUid());
          if (aUser != null) {
              HashMap<String, Object> aExtension = aUser.getExtension();
              if (aExtension != null) {
                  // The value stays null when the user is not in memory or has no extension map,
                  // before it is checked against Boolean.TRUE.
                  aExtensionVal = aExtension.get("key_online");
              }
          }

          Integer a_online = j.a(aExtensionVal, java.lang.Boolean.TRUE) ? 1 : 0;

          Object bExtensionVal = null;
          IMUserInfo bUser = IMClient.getUserInfoInMemory(a.getTargetUid());
          if (bUser != null) {
              HashMap<String, Object> bExtension = bUser.getExtension();
              if (bExtension != null) {
                  bExtensionVal = bExtension.get("key_online");
              }
          }

          Integer b_online = j.a(bExtensionVal, java.lang.Boolean.TRUE) ? 1 : 0;

          return g.H(a_online, b_online);
      }
    };


    return f.O($this$sortConversationByOnline, new Comparator<IMSession>() {
      public final int compare(IMSession a, IMSession b) {
          int result = byOnline.compare(a, b);
          if (result != 0) {
              return result;
          }

          long a_time = 0;
          long b_time = 0;
          if(!TextUtils.isEmpty(b.getDraft())) {
              b_time = b.getDraftTime().getTime();
          }
          if(b.getLastMsg() !=null && b.getLastMsg().getSendTime() != null) {
              long bMsgTime = b.getLastMsg().getSendTime().getTime();
              b_time = (b_time > bMsgTime) ? b_time : bMsgTime;
          }

          if(!TextUtils.isEmpty(a.getDraft())) {
              a_time = a.getDraftTime().getTime();
          }

          if(a.getLastMsg() != null && a.getLastMsg().getSendTime() != null) {
              long aMsgTime = a.getLastMsg().getSendTime().getTime();
              a_time = (a_time > aMsgTime) ? a_time : aMsgTime;
          }

          return g.H(b_time, a_time);
      }
    });
  }

  /**
   * Both branches merge gathered sessions first. chatListType 1 selects plain ordering and any
   * other value selects online-aware ordering.
   */
  public static final List<IMSession> sortConversationByType(Collection<? extends IMSession> $this$sortConversationByType, int chatListType) {
    j.e($this$sortConversationByType, "$this$sortConversationByType");
    return chatListType == 1 ? f.W(sortConversation(composeGatherType($this$sortConversationByType))) : f.W(sortConversationByOnline(composeGatherType($this$sortConversationByType)));
  }

  /**
   * Prefers sentMilliTs when it is present and positive. Otherwise sentTime times 1000 is used, so
   * 42 becomes 42000, and with neither field the current ServerClock.time() is returned.
   */
  public static final long timestamp(MiMsgProto.Message $this$timestamp) {
    j.e($this$timestamp, "$this$timestamp");
    return $this$timestamp.hasSentMilliTs() && $this$timestamp.getSentMilliTs() > 0 ? $this$timestamp.getSentMilliTs() : ($this$timestamp.hasSentTime() ? $this$timestamp.getSentTime() * (long) 1000 : ServerClock.time());
  }
}
