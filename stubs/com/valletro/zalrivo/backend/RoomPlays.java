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
// A room's mic PK ("zalrivo.roommode.*", the one mode PK) moves as the room's owner or a kept host operates it
// (roommodeoperation; anyone else is PK_OPERATE_FORBID, an operation that does not fit the step PK_OPERATE_CONFLICT):
// START from empty waits in matching until another room's host starts too, then both rooms fight the round (the
// statistic step) against each other; CANCEL_MATCH takes a waiting room back to empty; CANCEL_PK in the fight ends the
// round for both rooms (PK_FINISH: CANCEL_FINISH to the room that gave up, CANCELED_FINISH to the other). Each new step
// is pushed to its room (PK_STEP_CHANGE); getroommodestepinfo answers the room's step (at first empty) and, in the
// fight, the round (RoomPKInfo: round id, opponent room, both scores). A room's score is what the gifts sent in it
// during the fight are worth (Gifts), pushed to both rooms as it grows (UPDATE_PK_SCORE). The round's end by its time
// (the result, the punishment) is not kept: the stand-in keeps no round length.
package com.valletro.zalrivo.backend;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.PushMsg;
import com.zalrivo.model.pb.RoomMode;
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
    /** Room id to its mic PK, in the order the rooms first asked. */
    private final Map<Long, Pk> pks = new LinkedHashMap<>();
    private long stepIds;
    private long roundIds;
    /** The time of the last step told: each later one is later (the app keeps the newest). */
    private long stamp;

    void reset() {
        steps.clear();
        picks.clear();
        pks.clear();
        stepIds = 0;
        roundIds = 0;
        stamp = 0;
    }

    /** The reply to a command of the room plays, or null for another. */
    Message handle(String module, String action, byte[] data, Relations.Profiles profiles, Seats seats, Rooms rooms,
                   BiConsumer<String, byte[]> push) throws InvalidProtocolBufferException {
        if ("roommode".equals(module)) {
            return mode(action, data, rooms, push);
        }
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

    /** A room's mic PK: its step (told at time), and in the fight the round, the opponent room and the score. */
    private static final class Pk {
        RoomMode.RoomModeStep step = RoomMode.RoomModeStep.EMPTY;
        long time;
        long roundId;
        long opponent;
        long score;
    }

    private Message mode(String action, byte[] data, Rooms rooms, BiConsumer<String, byte[]> push) throws InvalidProtocolBufferException {
        switch (action) {
            case "getroommodeinfo":
                return RoomMode.GetRoomModeInfoRsp.newBuilder().setRetCode(0).addModeTypeList(RoomMode.RoomModeType.PK.name()).build();
            case "getroommodestepinfo": {
                Pk pk = pk(RoomMode.GetRoomModeStepInfoReq.parseFrom(data).getRoomId());
                RoomMode.ModeStepInfo.Builder info = RoomMode.ModeStepInfo.newBuilder().setStep(pk.step).setCurrentTime(pk.time);
                if (pk.step == RoomMode.RoomModeStep.PK_STATISTIC) {
                    info.setData(RoomMode.RoomPKInfo.newBuilder().setRoundId(pk.roundId).setOpponentRoomId(pk.opponent)
                            .setScore(pk.score).setOpponentScore(pk(pk.opponent).score).build().toByteString());
                }
                return RoomMode.GetRoomModeStepInfoRsp.newBuilder().setRetCode(0).setStepInfo(info).build();
            }
            case "roommodeoperation": {
                RoomMode.RoomModeOperationReq req = RoomMode.RoomModeOperationReq.parseFrom(data);
                Pk pk = pk(req.getRoomId());
                RoomMode.RoomModeOperation op = req.getOperation();
                if (!rooms.manages(req.getRoomId(), req.getUid())) {
                    return RoomMode.RoomModeOperationRsp.newBuilder().setRetCode(Constant.RetCode.PK_OPERATE_FORBID_VALUE).build();
                }
                if (op == RoomMode.RoomModeOperation.START && pk.step == RoomMode.RoomModeStep.EMPTY) {
                    Long waiting = pks.entrySet().stream().filter(other -> other.getValue() != pk
                            && other.getValue().step == RoomMode.RoomModeStep.PK_MATCHING).map(Map.Entry::getKey).findFirst().orElse(null);
                    if (waiting == null) {
                        tell(req.getRoomId(), RoomMode.RoomModeStep.PK_MATCHING, push);
                    } else {
                        long round = ++roundIds;
                        fight(req.getRoomId(), waiting, round, push);
                        fight(waiting, req.getRoomId(), round, push);
                    }
                } else if (op == RoomMode.RoomModeOperation.CANCEL_MATCH && pk.step == RoomMode.RoomModeStep.PK_MATCHING) {
                    tell(req.getRoomId(), RoomMode.RoomModeStep.EMPTY, push);
                } else if (op == RoomMode.RoomModeOperation.CANCEL_PK && pk.step == RoomMode.RoomModeStep.PK_STATISTIC) {
                    finish(req.getRoomId(), RoomMode.RoomModeFinishReason.CANCEL_FINISH, push);
                    finish(pk.opponent, RoomMode.RoomModeFinishReason.CANCELED_FINISH, push);
                } else {
                    return RoomMode.RoomModeOperationRsp.newBuilder().setRetCode(Constant.RetCode.PK_OPERATE_CONFLICT_VALUE).build();
                }
                return RoomMode.RoomModeOperationRsp.newBuilder().setRetCode(0).build();
            }
            default:
                return null;
        }
    }

    /** A gift that passed in a room (its worth): in the fight it adds to the room's score, pushed to both rooms. */
    void gift(long roomId, long worth, BiConsumer<String, byte[]> push) {
        Pk pk = pks.get(roomId);
        if (pk == null || pk.step != RoomMode.RoomModeStep.PK_STATISTIC) {
            return;
        }
        pk.score += worth;
        Pk other = pk(pk.opponent);
        for (long[] side : new long[][]{{roomId, pk.score, other.score}, {pk.opponent, other.score, pk.score}}) {
            long now = stamp();
            push.accept(PushMsg.PushCmd.UPDATE_PK_SCORE.name(), PushMsg.PKScoreMessage.newBuilder().setRoomId(side[0])
                    .setRoomScore(side[1]).setOpponentScore(side[2]).setMsgId(now).setTimestamp(now).setUpdateTime(now).build().toByteArray());
        }
    }

    private Pk pk(long roomId) {
        return pks.computeIfAbsent(roomId, k -> {
            Pk pk = new Pk();
            pk.time = stamp();
            return pk;
        });
    }

    /** The room fights the round against the opponent room. */
    private void fight(long roomId, long opponent, long round, BiConsumer<String, byte[]> push) {
        Pk pk = pk(roomId);
        pk.roundId = round;
        pk.opponent = opponent;
        pk.score = 0;
        tell(roomId, RoomMode.RoomModeStep.PK_STATISTIC, push);
    }

    /** Keeps the room's new PK step and pushes it to the room. */
    private void tell(long roomId, RoomMode.RoomModeStep step, BiConsumer<String, byte[]> push) {
        Pk pk = pk(roomId);
        pk.step = step;
        pk.time = stamp();
        push.accept(PushMsg.PushCmd.PK_STEP_CHANGE.name(), RoomMode.PkStepChangeMessage.newBuilder().setRoomId(roomId)
                .setModeType(RoomMode.RoomModeType.PK).setToStep(step.getNumber()).setMsgId(pk.time).setCurrentTime(pk.time)
                .setTimestamp(pk.time).setUpdateTime(pk.time).build().toByteArray());
    }

    /** The round ends for the room for the reason given: the room is back to empty, and is told so (PK_FINISH). */
    private void finish(long roomId, RoomMode.RoomModeFinishReason reason, BiConsumer<String, byte[]> push) {
        Pk pk = pk(roomId);
        pk.step = RoomMode.RoomModeStep.EMPTY;
        pk.time = stamp();
        push.accept(PushMsg.PushCmd.PK_FINISH.name(), RoomMode.PkModeFinishMessage.newBuilder().setRoomId(roomId)
                .setModeType(RoomMode.RoomModeType.PK).setCode(reason).setCurrentStep(pk.step).setCurrentTime(pk.time)
                .setTimestamp(pk.time).setUpdateTime(pk.time).build().toByteArray());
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
