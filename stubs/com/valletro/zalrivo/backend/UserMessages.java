// Part of the plain stand-in for the app's backend (BackendStandIn): the private messages of the Mi
// message service ("opensdk.usermsg.*V2" commands). A message sent is kept with the next sequence
// number and the send time, pushed to the app ("opensdk.usermsg.push") when its receiver is the app's
// signed-in user (the one the app last signed in as, fetched its own messages for or asked its own room
// status for), and is what sync, older-page and conversation-list requests of either side then return; one between users
// a block parts (the block list Relations keeps) is refused, neither kept nor pushed: 4012 when its sender blocked its
// receiver, 4013 when its receiver blocked its sender; an ack keeps how far a
// user has read a conversation; delete takes a conversation off its deleter's list (and its unread with
// it) until a newer message, the history staying for the syncs and older pages. A message the server
// sends (an order's step) is kept and pushed to the app. Nothing else is made up.
package com.valletro.zalrivo.backend;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.mi.mimsgsdk.proto.MiMsgProto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.BiPredicate;

final class UserMessages {
    private final List<MiMsgProto.Message> sent = new ArrayList<>();
    /** "user/peer" to the last sequence number the user has read. */
    private final Map<String, Long> acked = new HashMap<>();
    /** "user/peer" to the sequence number up to which the user deleted the conversation. */
    private final Map<String, Long> deleted = new HashMap<>();
    /** Delivers a push to the app. */
    BiConsumer<String, byte[]> push = (command, data) -> { };
    /** Whether a user blocked another (Relations' block list). */
    BiPredicate<Long, Long> blocks = (uid, target) -> false;
    /** The app's signed-in user: the one it last signed in as, fetched its own messages for or asked its own room status for. */
    String appUser;
    private long lastSeq;

    void reset() {
        sent.clear();
        acked.clear();
        deleted.clear();
        lastSeq = 0;
        appUser = null;
    }

    /** The reply to an "opensdk.usermsg.<action>" command, or null for one it does not know. */
    Message handle(String action, byte[] data) throws InvalidProtocolBufferException {
        switch (action) {
            case "sendV2": {
                MiMsgProto.Message msg = MiMsgProto.SendUserMsgV2Req.parseFrom(data).getMsg();
                long from = Long.parseLong(msg.getFromGuid()), to = Long.parseLong(msg.getTargetId());
                int refused = blocks.test(from, to) ? 4012 : blocks.test(to, from) ? 4013 : 0;
                if (refused != 0) {
                    return MiMsgProto.SendUserMsgV2Rsp.newBuilder().setRetCode(refused).build();
                }
                long now = System.currentTimeMillis();
                MiMsgProto.Message.Builder kept = msg.toBuilder().setMsgSeq(++lastSeq);
                if (!msg.hasSentMilliTs()) {
                    kept.setSentMilliTs(now).setSentTime(now / 1000);
                }
                sent.add(kept.build());
                if (msg.getTargetId().equals(appUser)) {
                    push.accept("opensdk.usermsg.push", kept.build().toByteArray());
                }
                return MiMsgProto.SendUserMsgV2Rsp.newBuilder().setRetCode(0).setMsgSeq(kept.getMsgSeq())
                        .setSentMilliTs(kept.getSentMilliTs()).setSentTime(kept.getSentTime()).build();
            }
            case "syncV2": {
                MiMsgProto.SyncUserMsgV2Req req = MiMsgProto.SyncUserMsgV2Req.parseFrom(data);
                appUser = req.getGuid();
                List<MiMsgProto.Message> msgs = new ArrayList<>();
                for (MiMsgProto.Message m : between(req.getGuid(), req.getPeerGuid())) {
                    if (m.getMsgSeq() > req.getMaxRecvSeq() && (!req.hasLimit() || msgs.size() < req.getLimit())) {
                        msgs.add(m);
                    }
                }
                return MiMsgProto.SyncUserMsgV2Rsp.newBuilder().setRetCode(0).addAllMsgs(msgs).build();
            }
            case "pulloldV2": {
                MiMsgProto.PullOldUserMsgV2Req req = MiMsgProto.PullOldUserMsgV2Req.parseFrom(data);
                appUser = req.getGuid();
                List<MiMsgProto.Message> older = new ArrayList<>();
                for (MiMsgProto.Message m : between(req.getGuid(), req.getPeerGuid())) {
                    if (req.getStartMsgSeq() <= 0 || m.getMsgSeq() < req.getStartMsgSeq()) {
                        older.add(m);
                    }
                }
                int from = req.hasLimit() ? Math.max(0, older.size() - req.getLimit()) : 0;
                return MiMsgProto.PullOldUserMsgV2Rsp.newBuilder().setRetCode(0)
                        .addAllMsgs(older.subList(from, older.size())).build();
            }
            case "reciveackV2": {
                MiMsgProto.UserMsgReciveAckV2Req req = MiMsgProto.UserMsgReciveAckV2Req.parseFrom(data);
                acked.merge(req.getGuid() + "/" + req.getPeerGuid(), req.getMaxRecivedSeq(), Math::max);
                return MiMsgProto.UserMsgReciveAckV2Rsp.newBuilder().setRetCode(0).build();
            }
            case "deleteuserconversationV2": {
                MiMsgProto.DeleteConversationReq req = MiMsgProto.DeleteConversationReq.parseFrom(data);
                deleted.put(req.getGuid() + "/" + req.getPeerGuid(), lastSeq);
                return MiMsgProto.DeleteConversationRsp.newBuilder().setRetCode(0).build();
            }
            case "multideleteconversationV2": {
                MiMsgProto.MultiDeleteConversationReq req = MiMsgProto.MultiDeleteConversationReq.parseFrom(data);
                for (String peer : req.getTargetGuidList()) {
                    deleted.put(req.getGuid() + "/" + peer, lastSeq);
                }
                return MiMsgProto.MultiDeleteConversationRsp.newBuilder().setRetCode(0).build();
            }
            case "getconversationstateV2": {
                MiMsgProto.GetConversationStateReq req = MiMsgProto.GetConversationStateReq.parseFrom(data);
                boolean selfSent = false;
                for (MiMsgProto.Message m : between(req.getGuid(), req.getPeerGUid())) {
                    selfSent |= req.getGuid().equals(m.getFromGuid());
                }
                return MiMsgProto.GetConversationStateRsp.newBuilder().setRetCode(0).setHasSelfSent(selfSent).build();
            }
            case "getconversationsV2": {
                String user = MiMsgProto.GetUserConversationListReq.parseFrom(data).getGuid();
                appUser = user;
                Map<String, MiMsgProto.UserConversationInfo.Builder> byPeer = new LinkedHashMap<>();
                for (MiMsgProto.Message m : sent) {
                    String peer = user.equals(m.getFromGuid()) ? m.getTargetId() : user.equals(m.getTargetId()) ? m.getFromGuid() : null;
                    if (peer == null || m.getMsgSeq() <= deleted.getOrDefault(user + "/" + peer, 0L)) {
                        continue;
                    }
                    MiMsgProto.UserConversationInfo.Builder info = byPeer.computeIfAbsent(peer, k -> MiMsgProto.UserConversationInfo.newBuilder().setPeer(k));
                    info.clearLatestMsg().addLatestMsg(m);
                    if (!user.equals(m.getFromGuid()) && m.getMsgSeq() > acked.getOrDefault(user + "/" + peer, 0L)) {
                        info.setUnreadCount(info.getUnreadCount() + 1);
                    }
                }
                MiMsgProto.GetUserConversationListRsp.Builder rsp = MiMsgProto.GetUserConversationListRsp.newBuilder().setRetCode(0).setHasMore(false);
                for (MiMsgProto.UserConversationInfo.Builder info : byPeer.values()) {
                    rsp.addConversations(info);
                }
                return rsp.build();
            }
            default:
                return null;
        }
    }

    /** Keeps a message (a custom body) the server sends from one user to another and pushes it to the app. */
    void deliver(long from, long to, ByteString body, BiConsumer<String, byte[]> push) {
        long now = System.currentTimeMillis();
        MiMsgProto.Message msg = MiMsgProto.Message.newBuilder().setMsgId(UUID.randomUUID().getMostSignificantBits() & Long.MAX_VALUE)
                .setMsgSeq(++lastSeq).setBodyType(0).setFromGuid(String.valueOf(from)).setTargetId(String.valueOf(to))
                .setBody(body).setSentMilliTs(now).setSentTime(now / 1000).build();
        sent.add(msg);
        push.accept("opensdk.usermsg.push", msg.toByteArray());
    }

    /** The messages between user and peer, oldest first. */
    private List<MiMsgProto.Message> between(String user, String peer) {
        List<MiMsgProto.Message> list = new ArrayList<>();
        for (MiMsgProto.Message m : sent) {
            boolean pair = (user.equals(m.getFromGuid()) && peer.equals(m.getTargetId()))
                    || (peer.equals(m.getFromGuid()) && user.equals(m.getTargetId()));
            if (pair) {
                list.add(m);
            }
        }
        return list;
    }
}
