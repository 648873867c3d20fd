// Part of the plain stand-in for the app's backend (BackendStandIn): the star-mate pairs ("zalrivo.usermate.*").
// A star-mate request is the BECOME_COUPLE_APPLY message one user sent another (UserMessages keeps it); the user
// asked answers the latest one with operatestarmateapply: 1 accepts (the two are each other's star mate from then
// on), any other type refuses. A request already answered, or none, is not found (4004); a user who has a star mate
// takes no second one (COUPLE_RELATION_EXIST). removestarmate ends the pair of the user who asks (4004 when there is
// none). getuserstarmate says whether the two users are a pair; getstarmateinfo gives the pair of the user asked
// about, both users with their stored profiles and the time it began, and nothing when that user has none. Scores
// and stages, which the server would work out, are not made up.
package com.valletro.zalrivo.backend;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.mi.mimsgsdk.proto.MiMsgProto;
import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.PushMsg;
import com.zalrivo.model.pb.User;
import com.zalrivo.model.pb.UserMate;

import java.util.HashMap;
import java.util.Map;

final class StarMates {
    /** The code for a request, or a pair, that is not there. */
    private static final int NOT_FOUND = 4004;
    private static final int ACCEPT = 1;

    /** Each user of a pair to the other. */
    private final Map<Long, Long> mates = new HashMap<>();
    /** Each user of a pair to the time (ms) the pair began. */
    private final Map<Long, Long> since = new HashMap<>();
    /** "asker/asked" to the sequence number of the last request answered. */
    private final Map<String, Long> answered = new HashMap<>();

    void reset() {
        mates.clear();
        since.clear();
        answered.clear();
    }

    /** The reply to a "zalrivo.usermate.<action>" command it keeps, else null. */
    Message handle(String action, byte[] data, UserMessages messages, Relations.Profiles profiles)
            throws InvalidProtocolBufferException {
        switch (action) {
            case "getuserstarmate": {
                UserMate.GetUserStarMateReq req = UserMate.GetUserStarMateReq.parseFrom(data);
                UserMate.GetUserStarMateRsp.Builder rsp = UserMate.GetUserStarMateRsp.newBuilder().setRetCode(0);
                if (Long.valueOf(req.getTargetUid()).equals(mates.get(req.getUid()))) {
                    rsp.setStageInfo(UserMate.GetUserStarMateRsp.StageInfo.newBuilder().setIsCouple(true));
                }
                return rsp.build();
            }
            case "getstarmateinfo": {
                long target = UserMate.GetStarMateInfoReq.parseFrom(data).getTargetUid();
                UserMate.GetStarMateInfoRsp.Builder rsp = UserMate.GetStarMateInfoRsp.newBuilder().setRetCode(0);
                Long mate = mates.get(target);
                if (mate != null) {
                    rsp.setTargetUser(user(target, profiles)).setMateUser(user(mate, profiles))
                            .setCoupleCreateTime(since.get(target));
                }
                return rsp.build();
            }
            case "operatestarmateapply": {
                UserMate.OperateStarMateApplyReq req = UserMate.OperateStarMateApplyReq.parseFrom(data);
                return UserMate.OperateStarMateApplyRsp.newBuilder()
                        .setRetCode(answer(req.getUid(), req.getTargetUid(), req.getOperateType(), messages)).build();
            }
            case "removestarmate": {
                UserMate.RemoveStarMateReq req = UserMate.RemoveStarMateReq.parseFrom(data);
                Long mate = mates.get(req.getUid());
                if (mate == null || (mate != req.getTargetUid() && req.getTargetUid() != req.getUid())) {
                    return UserMate.RemoveStarMateRsp.newBuilder().setRetCode(NOT_FOUND).build();
                }
                for (long uid : new long[]{req.getUid(), mate}) {
                    mates.remove(uid);
                    since.remove(uid);
                }
                return UserMate.RemoveStarMateRsp.newBuilder().setRetCode(0).build();
            }
            default:
                return null;
        }
    }

    /** Answers the latest request asker sent asked: 0, or the refusal's code. */
    private int answer(long asked, long asker, int operateType, UserMessages messages)
            throws InvalidProtocolBufferException {
        String key = asker + "/" + asked;
        Long request = null;
        MiMsgProto.SyncUserMsgV2Rsp all = (MiMsgProto.SyncUserMsgV2Rsp) messages.handle("syncV2", MiMsgProto.SyncUserMsgV2Req
                .newBuilder().setGuid(String.valueOf(asked)).setPeerGuid(String.valueOf(asker)).build().toByteArray());
        for (MiMsgProto.Message m : all.getMsgsList()) {
            if (m.getFromGuid().equals(String.valueOf(asker)) && m.getBodyType() == 0 && isRequest(m)
                    && m.getMsgSeq() > answered.getOrDefault(key, 0L)) {
                request = m.getMsgSeq();
            }
        }
        if (request == null) {
            return NOT_FOUND;
        }
        if (operateType == ACCEPT) {
            if (mates.containsKey(asked) || mates.containsKey(asker)) {
                return Constant.RetCode.COUPLE_RELATION_EXIST_VALUE;
            }
            long now = System.currentTimeMillis();
            mates.put(asked, asker);
            mates.put(asker, asked);
            since.put(asked, now);
            since.put(asker, now);
        }
        answered.put(key, request);
        return 0;
    }

    private static boolean isRequest(MiMsgProto.Message m) {
        try {
            return PushMsg.MiChatPush.parseFrom(m.getBody()).getCmd() == PushMsg.PushCmd.BECOME_COUPLE_APPLY;
        } catch (InvalidProtocolBufferException e) {
            return false;
        }
    }

    private static User.UserInfo user(long uid, Relations.Profiles profiles) {
        User.UserInfo.Builder user = User.UserInfo.newBuilder();
        profiles.fill(user, uid);
        return user.setUid(uid).build();
    }
}
