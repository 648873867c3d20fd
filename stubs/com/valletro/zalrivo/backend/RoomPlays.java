// Part of the plain stand-in for the app's backend (BackendStandIn): the plays of a room ("zalrivo.roomsense.*",
// "zalrivo.treasurehunt.*"). What a room's treasure hunt holds is the server's own: the data file's TreasureListRsp
// section (ServerData), the same for each room.
// A dating room's blind date goes through its steps as its host moves them (changedatingsensestep, with the step id
// the host sees; an older one is REQUEST_CONFLICT): empty, communicate, matching, announce, then empty again for the
// next round; back only from matching to communicate. Each step gets a step id of its own and is pushed to the room
// (UPDATE_DATING_SENSE_STEP_MESSAGE); getdatingsensestep answers the room's step (at first empty, under a step id of its own).
// In the matching step each user picks one user (matchuser; a second pick DUPLICATE_NOT_ALLOW, another step
// OPERATE_NOT_SUPPORT); in the announce step the host publishes the picks (publishmatcheduser): the room is told one
// match for each pair who picked each other (DATING_ANNOUNCE_MESSAGE), and the step's data says it was published.
// getdatingseatmatching lists the round's picks, each with both users' stored profiles and seats and whether it matched.
package com.valletro.zalrivo.backend;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.PushMsg;
import com.zalrivo.model.pb.RoomSense;
import com.zalrivo.model.pb.TreasureHunt;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;

final class RoomPlays {
    private static final RoomSense.DatingStep[] STEPS = {RoomSense.DatingStep.DATING_STEP_EMPTY,
            RoomSense.DatingStep.DATING_STEP_COMMUNICATE, RoomSense.DatingStep.DATING_STEP_MATCHING,
            RoomSense.DatingStep.DATING_STEP_ANNOUNCE};
    /** Room id to its blind date's step. */
    private final Map<Long, RoomSense.DatingSenseStep> steps = new HashMap<>();
    /** Room id to the round's picks: user id to the user picked. */
    private final Map<Long, Map<Long, Long>> picks = new HashMap<>();
    private long stepIds;
    /** The time of the last step told: each later one is later (the app keeps the newest). */
    private long stamp;

    void reset() {
        steps.clear();
        picks.clear();
        stepIds = 0;
        stamp = 0;
    }

    /** The reply to a command of the room plays, or null for another. */
    Message handle(String module, String action, byte[] data, Relations.Profiles profiles, Seats seats,
                   BiConsumer<String, byte[]> push) throws InvalidProtocolBufferException {
        if ("treasurehunt".equals(module) && "treasurelist".equals(action)) {
            return ServerData.<TreasureHunt.TreasureListRsp.Builder>of(TreasureHunt.TreasureListRsp.getDefaultInstance())
                    .setRetCode(0).build();
        }
        if (!"roomsense".equals(module)) {
            return null;
        }
        switch (action) {
            case "getdatingsensestep": {
                long roomId = RoomSense.GetDatingSenseStepReq.parseFrom(data).getRoomId();
                return RoomSense.GetDatingSenseStepRsp.newBuilder().setRetCode(0).setCurrentTime(stamp())
                        .setSenseStep(step(roomId)).build();
            }
            case "changedatingsensestep": {
                RoomSense.ChangeDatingSenseStepReq req = RoomSense.ChangeDatingSenseStepReq.parseFrom(data);
                RoomSense.DatingSenseStep now = step(req.getRoomId());
                int at = java.util.Arrays.asList(STEPS).indexOf(now.getStep());
                boolean back = req.getChangeStepType() == RoomSense.ChangeStepType.CHANGE_STEP_TYPE_BACK;
                if (req.getStepId() != now.getStepId()) {
                    return RoomSense.ChangeDatingSenseStepRsp.newBuilder().setRetCode(Constant.RetCode.REQUEST_CONFLICT_VALUE).build();
                }
                if (back && now.getStep() != RoomSense.DatingStep.DATING_STEP_MATCHING) {
                    return RoomSense.ChangeDatingSenseStepRsp.newBuilder().setRetCode(Constant.RetCode.OPERATE_NOT_SUPPORT_VALUE).build();
                }
                RoomSense.DatingStep next = STEPS[(at + (back ? -1 : 1)) % STEPS.length];
                if (next == RoomSense.DatingStep.DATING_STEP_EMPTY || next == RoomSense.DatingStep.DATING_STEP_MATCHING) {
                    picks.remove(req.getRoomId());
                }
                tell(req.getRoomId(), RoomSense.DatingSenseStep.newBuilder().setStepId(++stepIds).setStep(next).build(), push);
                return RoomSense.ChangeDatingSenseStepRsp.newBuilder().setRetCode(0).build();
            }
            case "matchuser": {
                RoomSense.MatchUserReq req = RoomSense.MatchUserReq.parseFrom(data);
                RoomSense.DatingSenseStep now = step(req.getRoomId());
                Map<Long, Long> round = picks.computeIfAbsent(req.getRoomId(), k -> new LinkedHashMap<>());
                int code = now.getStep() != RoomSense.DatingStep.DATING_STEP_MATCHING || now.getStepId() != req.getStepId()
                        ? Constant.RetCode.OPERATE_NOT_SUPPORT_VALUE
                        : round.containsKey(req.getUid()) ? Constant.RetCode.DUPLICATE_NOT_ALLOW_VALUE : 0;
                if (code == 0) {
                    round.put(req.getUid(), req.getTargetUid());
                }
                return RoomSense.MatchUserRsp.newBuilder().setRetCode(code).build();
            }
            case "publishmatcheduser": {
                RoomSense.PublishMatchedUserReq req = RoomSense.PublishMatchedUserReq.parseFrom(data);
                RoomSense.DatingSenseStep now = step(req.getRoomId());
                if (now.getStep() != RoomSense.DatingStep.DATING_STEP_ANNOUNCE || now.getStepId() != req.getStepId()) {
                    return RoomSense.PublishMatchedUserRsp.newBuilder().setRetCode(Constant.RetCode.OPERATE_NOT_SUPPORT_VALUE).build();
                }
                steps.put(req.getRoomId(), now.toBuilder().setData(RoomSense.DatingStepAnnounceData.newBuilder()
                        .setAnnouncePublish(true).build().toByteString()).build());
                RoomSense.DatingAnnounceMessage.Builder matches = RoomSense.DatingAnnounceMessage.newBuilder().setRoomId(req.getRoomId());
                Map<Long, Long> round = picks.getOrDefault(req.getRoomId(), new HashMap<>());
                round.forEach((from, to) -> {
                    if (from < to && from.equals(round.get(to))) {
                        matches.addItems(RoomSense.MatchedUser.getDefaultInstance());
                    }
                });
                push.accept(PushMsg.PushCmd.DATING_ANNOUNCE_MESSAGE.name(), matches.build().toByteArray());
                return RoomSense.PublishMatchedUserRsp.newBuilder().setRetCode(0).build();
            }
            case "getdatingseatmatching": {
                RoomSense.GetDatingSeatMatchingReq req = RoomSense.GetDatingSeatMatchingReq.parseFrom(data);
                RoomSense.GetDatingSeatMatchingRsp.Builder rsp = RoomSense.GetDatingSeatMatchingRsp.newBuilder().setRetCode(0);
                Map<Long, Long> round = picks.getOrDefault(req.getRoomId(), new HashMap<>());
                round.forEach((from, to) -> {
                    Long fromSeat = seats.positionOf(req.getRoomId(), from);
                    Long toSeat = seats.positionOf(req.getRoomId(), to);
                    rsp.addItems(RoomSense.DatingSeatMatching.newBuilder().setFromUser(Rooms.user(profiles, from))
                            .setToUser(Rooms.user(profiles, to)).setMatched(from.equals(round.get(to)))
                            .setFromPositionId(fromSeat == null ? -1L : fromSeat).setToPositionId(toSeat == null ? -1L : toSeat));
                });
                return rsp.build();
            }
            default:
                return null;
        }
    }

    /** The room's step: at first empty, under a step id of its own. */
    private RoomSense.DatingSenseStep step(long roomId) {
        return steps.computeIfAbsent(roomId, k -> RoomSense.DatingSenseStep.newBuilder().setStepId(++stepIds)
                .setStep(RoomSense.DatingStep.DATING_STEP_EMPTY).build());
    }

    /** Keeps the room's new step and pushes it to the room. */
    private void tell(long roomId, RoomSense.DatingSenseStep step, BiConsumer<String, byte[]> push) {
        steps.put(roomId, step);
        push.accept(PushMsg.PushCmd.UPDATE_DATING_SENSE_STEP_MESSAGE.name(), RoomSense.DatingSenseStepMessage.newBuilder()
                .setMsgId(step.getStepId()).setPushTime(stamp()).setRoomId(roomId).setStartSenseStep(step).build().toByteArray());
    }

    private long stamp() {
        stamp = Math.max(stamp + 1, System.currentTimeMillis());
        return stamp;
    }
}
