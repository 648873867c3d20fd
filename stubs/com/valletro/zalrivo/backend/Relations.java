// Part of the plain stand-in for the app's backend (BackendStandIn): the follow, visit and block
// relations ("zalrivo.relation.*"). A follow, visit or block that a user sends is kept (an unfollow or
// unblock drops it); is-following, is-blocked, the following, follower, visitor and block lists and the
// relation counters answer from what was kept, each listed user with what the user's own profile
// writes stored; the chat's photo send status is the server's rule in its data file. Nothing else is made up.
package com.valletro.zalrivo.backend;

import com.google.protobuf.Descriptors;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.zalrivo.model.pb.RelationC2S;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

final class Relations {
    /** Fills a listed user's fields from what was stored for that user. */
    interface Profiles {
        void fill(Message.Builder user, long uid);
    }

    /** User to the users it follows, in the order followed. */
    private final Map<Long, LinkedHashSet<Long>> following = new HashMap<>();
    private final Map<Long, LinkedHashSet<Long>> blocked = new HashMap<>();
    /** Visited user to its visitors, the latest visit last. */
    private final Map<Long, LinkedHashSet<Long>> visitors = new HashMap<>();

    void reset() {
        following.clear();
        blocked.clear();
        visitors.clear();
    }

    /** The reply to a "zalrivo.relation.<action>" command, or null for one it does not keep. */
    Message handle(String action, byte[] data, Profiles profiles) throws InvalidProtocolBufferException {
        switch (action) {
            case "follow": {
                RelationC2S.FollowReq req = RelationC2S.FollowReq.parseFrom(data);
                of(following, req.getUid()).add(req.getTargetUid());
                return RelationC2S.FollowRsp.newBuilder().setRetCode(0).setIsFollowing(true).build();
            }
            case "unfollow": {
                RelationC2S.UnFollowReq req = RelationC2S.UnFollowReq.parseFrom(data);
                of(following, req.getUid()).remove(req.getTargetUid());
                return RelationC2S.UnFollowRsp.newBuilder().setRetCode(0).build();
            }
            case "isfollowing": {
                RelationC2S.IsFollowingReq req = RelationC2S.IsFollowingReq.parseFrom(data);
                return RelationC2S.IsFollowingRsp.newBuilder().setRetCode(0)
                        .setIsFollowing(of(following, req.getUid()).contains(req.getTargetUid())).build();
            }
            case "getfollowinglist": {
                RelationC2S.GetFollowingListReq req = RelationC2S.GetFollowingListReq.parseFrom(data);
                return page(RelationC2S.GetFollowingListRsp.newBuilder(), new ArrayList<>(of(following, req.getUid())),
                        req.getOffset(), req.getLimit(), req.getUid(), profiles);
            }
            case "getfollowerlist": {
                RelationC2S.GetFollowerListReq req = RelationC2S.GetFollowerListReq.parseFrom(data);
                return page(RelationC2S.GetFollowerListRsp.newBuilder(), followers(req.getUid()), req.getOffset(),
                        req.getLimit(), req.getUid(), profiles);
            }
            case "addvisit": {
                RelationC2S.AddVisitReq req = RelationC2S.AddVisitReq.parseFrom(data);
                LinkedHashSet<Long> seen = of(visitors, req.getTargetUid());
                seen.remove(req.getUid());
                seen.add(req.getUid());
                return RelationC2S.AddVisitRsp.newBuilder().setRetCode(0).build();
            }
            case "getvisitlist": {
                RelationC2S.GetVisitListReq req = RelationC2S.GetVisitListReq.parseFrom(data);
                List<Long> all = new ArrayList<>(of(visitors, req.getUid()));
                Collections.reverse(all);
                return page(RelationC2S.GetVisitListRsp.newBuilder(), all, (int) req.getOffset(), req.getLimit(),
                        req.getUid(), profiles);
            }
            case "getrelationcounter": {
                long uid = RelationC2S.GetRelationCounterReq.parseFrom(data).getUid();
                return RelationC2S.GetRelationCounterRsp.newBuilder().setRetCode(0)
                        .setCounter(RelationC2S.RelationCounter.newBuilder().setFollowerCount(followers(uid).size())
                                .setFollowingCount(of(following, uid).size()).setVisitCount(of(visitors, uid).size()))
                        .build();
            }
            case "block": {
                RelationC2S.BlockReq req = RelationC2S.BlockReq.parseFrom(data);
                of(blocked, req.getUid()).add(req.getTargetUid());
                return RelationC2S.BlockRsp.newBuilder().setRetCode(0).build();
            }
            case "unblock": {
                RelationC2S.UnBlockReq req = RelationC2S.UnBlockReq.parseFrom(data);
                of(blocked, req.getUid()).remove(req.getTargetUid());
                return RelationC2S.UnBlockRsp.newBuilder().setRetCode(0).build();
            }
            case "isblocked": {
                RelationC2S.IsBlockedReq req = RelationC2S.IsBlockedReq.parseFrom(data);
                return RelationC2S.IsBlockedRsp.newBuilder().setRetCode(0)
                        .setIsBlocked(blocks(req.getUid(), req.getTargetUid())).build();
            }
            case "blacklist": {
                long uid = RelationC2S.BlackListReq.parseFrom(data).getUid();
                return RelationC2S.BlackListRsp.newBuilder().setRetCode(0)
                        .addAllInfos(users(new ArrayList<>(of(blocked, uid)), uid, profiles)).build();
            }
            case "getphotosendbuttonstatus":
                return ServerData.<RelationC2S.photoSendButtonStatusRsp.Builder>of(
                        RelationC2S.photoSendButtonStatusRsp.getDefaultInstance()).setRetCode(0).build();
            default:
                return null;
        }
    }

    /** The users a user follows. */
    java.util.Set<Long> followingOf(long uid) {
        return Collections.unmodifiableSet(of(following, uid));
    }

    /** Whether a user blocked another. */
    boolean blocks(long uid, long target) {
        return of(blocked, uid).contains(target);
    }

    private static LinkedHashSet<Long> of(Map<Long, LinkedHashSet<Long>> relation, long uid) {
        return relation.computeIfAbsent(uid, k -> new LinkedHashSet<>());
    }

    private List<Long> followers(long uid) {
        List<Long> found = new ArrayList<>();
        for (Map.Entry<Long, LinkedHashSet<Long>> e : following.entrySet()) {
            if (e.getValue().contains(uid)) {
                found.add(e.getKey());
            }
        }
        return found;
    }

    /** One page of a user list reply (its infos, and hasMore set only when more follow). */
    private Message page(Message.Builder rsp, List<Long> all, int offset, int limit, long viewer, Profiles profiles) {
        int from = Math.min(Math.max(offset, 0), all.size());
        int to = limit > 0 ? Math.min(all.size(), from + limit) : all.size();
        Descriptors.Descriptor type = rsp.getDescriptorForType();
        rsp.setField(type.findFieldByName("retCode"), 0);
        rsp.setField(type.findFieldByName("infos"), users(all.subList(from, to), viewer, profiles));
        if (to < all.size()) {
            rsp.setField(type.findFieldByName("hasMore"), true);
        }
        return rsp.build();
    }

    /** The listed users as the viewer sees them: their stored profile and whether the viewer follows them. */
    private List<RelationC2S.RelationUserInfo> users(List<Long> uids, long viewer, Profiles profiles) {
        List<RelationC2S.RelationUserInfo> infos = new ArrayList<>();
        for (long uid : uids) {
            RelationC2S.RelationUserInfo.Builder info = RelationC2S.RelationUserInfo.newBuilder();
            profiles.fill(info, uid);
            infos.add(info.setUid(uid).setIsFollowing(of(following, viewer).contains(uid)).build());
        }
        return infos;
    }
}
