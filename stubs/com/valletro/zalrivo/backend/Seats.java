// Part of the plain stand-in for the app's backend (BackendStandIn): the mic seats of a room
// ("zalrivo.seat.seated", "quitseat", "initexpel", "lock", "unlock", "getseatstatus"). A user seated on a position is
// kept there (leaving any other seat of that room; seated where the user sits, nothing changes), with the user's
// stored profile, until the user quits, is expelled or is kicked out of the room (Rooms); a locked position stays
// locked until unlocked. A seat left or unlocked is kept idle. The seat status of a room lists each seat the data file
// gives a room of its play type (GetSeatStatusRsp: positions 0, the host seat, to the one given), as kept, else idle.
// Each change of a seat is pushed to the room (UPDATE_SEAT_STATUS).
// An application for a seat ("operate" with SA_APPLY and its queue type; "apply" asks for a seat at once
// and is followed by "seated", so it is no application kept) by the room's owner or a host for the free host seat, or
// outside a blind-date room for a free seat, seats the applicant at once (with no place in a queue); else it is kept in
// its room's queue until accepted, refused, cancelled or cleared ("operate"; SA_APPLY_ACCEPTALL and SA_APPLY_CLEAR
// empty the queue named, SAQT_CURR_ROOM_ALL all of the room's queues); SA_APPLY_STICKYONTOP moves it to
// the front. The reply to an application carries its place in its queue (queueIndex, from 1). An application takes only
// a seat of its kind: the data file gives a role to some seats of a play type (provider: the provider queue's; host: the
// room's managers'), and a seat of no role is any other application's. An accepted application seats the applicant on
// the position applied for where it is free, else on the first free seat of its kind after the host seat; outside a
// blind-date room the first in the queue whose kind it is takes a seat after the host seat as it turns idle. An
// application accepted, refused or so seated is pushed to its applicant (APPLY_RESULT); accepting, refusing or moving to the
// front a user in no queue is answered USER_NOT_IN_QUEUE. A user who leaves the room or is kicked out of it (Rooms) is dropped from
// its queues.
// The application list ("applylist") lists the queue asked for, each user with the stored profile, and the asker's
// place in it (queueIndex, 0: none).
// The seat candidates ("getseatcandidatelist") are the users the rooms keep in the room who hold no seat there, the
// asker left out, each with the stored profile.
// An invitation to a seat (initinvitation) is pushed to the invited user (INVITE_SEAT) and kept under a transaction id of
// its own until the invited user accepts it (acceptinvite: the user is seated on the position) or refuses it
// (refuseinvite); an answer to no standing invitation of that user is RESOURCE_NOT_FOUND.
// Who may sit is the server's rule: not made up here. A push to a user reaches the app when the user is the app's
// signed-in user (UserMessages.appUser).
package com.valletro.zalrivo.backend;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.PushMsg;
import com.zalrivo.model.pb.Seat;
import com.zalrivo.model.pb.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.function.BiConsumer;
import java.util.function.LongPredicate;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class Seats {
    /** Room id to its kept seats by position. */
    private final Map<Long, TreeMap<Long, Seat.SeatStatus>> rooms = new HashMap<>();
    /** Room id to its applications, in queue order: each the applicant's user id, the queue type and the position applied for (-1: any). */
    private final Map<Long, List<long[]>> applications = new HashMap<>();
    /** Transaction id (1, 2, ...) to the invitation to a seat it stands for, until the invited user answers it (then null). */
    private final Map<Long, Seat.InitInvitationReq> invitations = new HashMap<>();
    private final BiConsumer<String, byte[]> push;
    /** The users' stored profiles, the rooms kept and whether a user is the app's signed-in user (BackendStandIn sets them). */
    Relations.Profiles profiles;
    Rooms kept;
    LongPredicate app;

    Seats(BiConsumer<String, byte[]> push) {
        this.push = push;
    }

    void reset() {
        rooms.clear();
        applications.clear();
        invitations.clear();
    }

    /** The reply to a "zalrivo.seat.<action>" command it keeps, or null for another action. */
    Message handle(String action, byte[] data, Relations.Profiles profiles, Rooms rooms) throws InvalidProtocolBufferException {
        switch (action) {
            case "seated": {
                Seat.SeatedReq req = Seat.SeatedReq.parseFrom(data);
                sit(req.getRoomId(), req.getUid(), req.getPositionId());
                return Seat.SeatedRsp.newBuilder().setRetCode(0).build();
            }
            case "quitseat": {
                Seat.QuitSeatReq req = Seat.QuitSeatReq.parseFrom(data);
                leave(req.getRoomId(), req.getUid());
                return Seat.QuitSeatRsp.newBuilder().setRetCode(0).build();
            }
            case "initexpel": {
                Seat.InitExpelReq req = Seat.InitExpelReq.parseFrom(data);
                leave(req.getRoomId(), req.getTargetUid());
                return Seat.InitExpelRsp.newBuilder().setRetCode(0).build();
            }
            case "lock": {
                Seat.LockReq req = Seat.LockReq.parseFrom(data);
                seatsOf(req.getRoomId()).put(req.getPositionId(),
                        seat(req.getRoomId(), req.getPositionId(), Constant.SeatState.LOCKED).build());
                tell(seatsOf(req.getRoomId()).get(req.getPositionId()));
                return Seat.LockRsp.newBuilder().setRetCode(0).setState(Constant.SeatState.LOCKED).build();
            }
            case "unlock": {
                Seat.UnlockReq req = Seat.UnlockReq.parseFrom(data);
                seatsOf(req.getRoomId()).put(req.getPositionId(),
                        seat(req.getRoomId(), req.getPositionId(), Constant.SeatState.IDLE).build());
                tell(seatsOf(req.getRoomId()).get(req.getPositionId()));
                return Seat.UnlockRsp.newBuilder().setRetCode(0).setState(Constant.SeatState.IDLE).build();
            }
            case "getseatstatus": {
                Seat.GetSeatStatusReq req = Seat.GetSeatStatusReq.parseFrom(data);
                return Seat.GetSeatStatusRsp.newBuilder().setRetCode(0).addAllStatus(allSeatsOf(req.getRoomId(), rooms).values()).build();
            }
            case "initinvitation": {
                Seat.InitInvitationReq req = Seat.InitInvitationReq.parseFrom(data);
                long transactionId = invitations.size() + 1L;
                invitations.put(transactionId, req);
                if (app.test(req.getTargetUid())) {
                    push.accept("INVITE_SEAT", PushMsg.InviteSeat.newBuilder().setRoomId(req.getRoomId())
                            .setPositionId(req.getPositionId()).setTransactionId(transactionId).build().toByteArray());
                }
                return Seat.InitInvitationRsp.newBuilder().setRetCode(0).setTransactionId(transactionId).build();
            }
            case "acceptinvite": {
                Seat.AcceptInviteReq req = Seat.AcceptInviteReq.parseFrom(data);
                Seat.InitInvitationReq invited = invitations.get(req.getTransactionId());
                if (invited == null || invited.getTargetUid() != req.getUid()) {
                    return Seat.AcceptInviteRsp.newBuilder().setRetCode(Constant.RetCode.RESOURCE_NOT_FOUND_VALUE).build();
                }
                invitations.put(req.getTransactionId(), null);
                sit(invited.getRoomId(), req.getUid(), invited.getPositionId());
                return Seat.AcceptInviteRsp.newBuilder().setRetCode(0).build();
            }
            case "refuseinvite": {
                Seat.RefuseInviteReq req = Seat.RefuseInviteReq.parseFrom(data);
                Seat.InitInvitationReq invited = invitations.get(req.getTransactionId());
                if (invited == null || invited.getTargetUid() != req.getUid()) {
                    return Seat.RefuseInviteRsp.newBuilder().setRetCode(Constant.RetCode.RESOURCE_NOT_FOUND_VALUE).build();
                }
                invitations.put(req.getTransactionId(), null);
                return Seat.RefuseInviteRsp.newBuilder().setRetCode(0).build();
            }
            case "getseatcandidatelist": {
                Seat.GetSeatCandidateListReq req = Seat.GetSeatCandidateListReq.parseFrom(data);
                Seat.GetSeatCandidateListRsp.Builder rsp = Seat.GetSeatCandidateListRsp.newBuilder().setRetCode(0);
                for (long uid : rooms.usersIn(req.getRoomId())) {
                    if (uid != req.getUid() && positionOf(req.getRoomId(), uid) == null) {
                        User.UserInfo.Builder user = User.UserInfo.newBuilder();
                        profiles.fill(user, uid);
                        rsp.addUsers(user.setUid(uid));
                    }
                }
                return rsp.build();
            }
            case "operate": {
                Seat.OperateReq req = Seat.OperateReq.parseFrom(data);
                List<long[]> queue = applications.computeIfAbsent(req.getRoomId(), k -> new ArrayList<>());
                long applicant = req.hasTargetUid() ? req.getTargetUid() : req.getUid();
                Seat.OperateRsp.Builder rsp = Seat.OperateRsp.newBuilder().setRetCode(0).setQueueType(req.getQueueType());
                if ((req.getAction() == Constant.SeatAction.SA_APPLY_ACCEPT || req.getAction() == Constant.SeatAction.SA_APPLY_REFUSE
                        || req.getAction() == Constant.SeatAction.SA_APPLY_STICKYONTOP) && queue.stream().noneMatch(a -> a[0] == applicant)) {
                    return rsp.setRetCode(Constant.RetCode.USER_NOT_IN_QUEUE_VALUE).build();
                }
                switch (req.getAction()) {
                    case SA_APPLY:
                        long position = req.hasPositionId() ? req.getPositionId() : -1;
                        Long free = free(req.getRoomId(), new long[]{req.getUid(), req.getQueueType().getNumber(), position});
                        if (free != null && (free == 0 && position == 0 && rooms.manages(req.getRoomId(), req.getUid())
                                || free > 0 && rooms.room(req.getRoomId()).getPlayType() != Constant.RoomPlayType.ROOM_TYPE_DATING)) {
                            sit(req.getRoomId(), req.getUid(), free);
                        } else {
                            rsp.setQueueIndex(apply(req.getRoomId(), req.getUid(), req.getQueueType(), position));
                        }
                        break;
                    case SA_APPLY_ACCEPT:
                        seatAccepted(req.getRoomId(), queue, a -> a[0] == applicant);
                        break;
                    case SA_APPLY_ACCEPTALL:
                        seatAccepted(req.getRoomId(), queue, a -> inQueue(a, req.getQueueType()));
                        break;
                    case SA_APPLY_REFUSE:
                    case SA_APPLY_CANCEL:
                        if (req.getAction() == Constant.SeatAction.SA_APPLY_REFUSE) {
                            answer(req.getRoomId(), applicant, Constant.ApplyResult.SAS_REFUSE);
                        }
                        queue.removeIf(a -> a[0] == applicant);
                        break;
                    case SA_APPLY_CLEAR:
                        queue.removeIf(a -> inQueue(a, req.getQueueType()));
                        break;
                    case SA_APPLY_STICKYONTOP:
                        List<long[]> top = new ArrayList<>();
                        queue.removeIf(a -> a[0] == applicant && top.add(a));
                        queue.addAll(0, top);
                        break;
                    default:
                        break;
                }
                return rsp.build();
            }
            case "applylist": {
                Seat.ApplyListReq req = Seat.ApplyListReq.parseFrom(data);
                Seat.ApplyListRsp.Builder rsp = Seat.ApplyListRsp.newBuilder().setRetCode(0)
                        .setQueueIndex(place(req.getRoomId(), req.getUid(), req.getType()));
                for (long[] a : applications.getOrDefault(req.getRoomId(), new ArrayList<>())) {
                    if (inQueue(a, req.getType())) {
                        User.UserInfo.Builder user = User.UserInfo.newBuilder();
                        profiles.fill(user, a[0]);
                        rsp.addUserInfos(user.setUid(a[0]));
                    }
                }
                return rsp.build();
            }
            default:
                return null;
        }
    }

    /** Keeps the user's application in the room's queue of that type (once: a repeat keeps its place); its place there, from 1. */
    private long apply(long roomId, long uid, Constant.SeatApplyQueueType type, long position) {
        List<long[]> queue = applications.computeIfAbsent(roomId, k -> new ArrayList<>());
        queue.removeIf(a -> a[0] == uid && a[1] != type.getNumber());
        if (queue.stream().noneMatch(a -> a[0] == uid)) {
            queue.add(new long[]{uid, type.getNumber(), position});
        }
        return place(roomId, uid, type);
    }

    /** The user's place in the room's queue of that type, from 1 (0: not in it). */
    private long place(long roomId, long uid, Constant.SeatApplyQueueType type) {
        return applications.getOrDefault(roomId, new ArrayList<>()).stream().filter(a -> inQueue(a, type)).map(a -> a[0])
                .collect(Collectors.toList()).indexOf(uid) + 1L;
    }

    /**
     * Drops the accepted applications from the queue and seats each applicant, in queue order, on the position applied
     * for where it is free, else on the first free seat after the host seat (none free: not seated).
     */
    private void seatAccepted(long roomId, List<long[]> queue, Predicate<long[]> accepted) {
        List<long[]> seated = new ArrayList<>();
        queue.removeIf(a -> accepted.test(a) && seated.add(a));
        for (long[] a : seated) {
            answer(roomId, a[0], Constant.ApplyResult.SAS_AGREE);
            Long free = free(roomId, a);
            if (free != null) {
                sit(roomId, a[0], free);
            }
        }
    }

    /**
     * The position the application (applicant, queue type, position) names where it is free and the applicant's to take,
     * else the first such free seat after the host seat, else null.
     */
    private Long free(long roomId, long[] application) {
        Map<Long, Seat.SeatStatus> seats = allSeatsOf(roomId, kept);
        Predicate<Seat.SeatStatus> free = s -> s.getSeatState() == Constant.SeatState.IDLE && takes(roomId, application, s.getPositionId());
        return seats.containsKey(application[2]) && free.test(seats.get(application[2])) ? Long.valueOf(application[2])
                : seats.values().stream().filter(s -> s.getPositionId() > 0 && free.test(s))
                .map(Seat.SeatStatus::getPositionId).findFirst().orElse(null);
    }

    /**
     * Whether the application may take the position: the host seat, a seat of its kind (a provider seat for the provider
     * queue, a seat of no role for the others), or a managers' seat where the applicant manages the room.
     */
    private boolean takes(long roomId, long[] application, long position) {
        Constant.RoomUserRole kind = kindOf(roomId, position);
        return position == 0 || kind == (application[1] == Constant.SeatApplyQueueType.SAQT_PROVIDER_VALUE ? Constant.RoomUserRole.ROOM_USER_PROVIDER : null)
                || kind == Constant.RoomUserRole.ROOM_USER_HOST && kept.manages(roomId, application[0]);
    }

    /** The role whose seat the position is, as the data file gives the seats of the room's play type (null: no role). */
    private Constant.RoomUserRole kindOf(long roomId, long position) {
        return ServerData.<Seat.GetSeatStatusRsp.Builder>of(Seat.GetSeatStatusRsp.getDefaultInstance()).getStatusList().stream()
                .filter(s -> s.getRoomUserStatus().getRoomPlayType() == kept.room(roomId).getPlayType() && s.getPositionId() >= position)
                .findFirst().filter(s -> s.getRoomUserStatus().hasRole()).map(s -> s.getRoomUserStatus().getRole()).orElse(null);
    }

    /**
     * Seats the user on the position (leaving any other seat and application of the room), with the stored profile; a user
     * seated there already stays as is.
     */
    private void sit(long roomId, long uid, long position) {
        if (Long.valueOf(position).equals(positionOf(roomId, uid))) {
            return;
        }
        drop(roomId, uid);
        leave(roomId, uid);
        User.UserInfo.Builder user = User.UserInfo.newBuilder();
        profiles.fill(user, uid);
        seatsOf(roomId).put(position, seat(roomId, position, Constant.SeatState.BUSY).setUid(uid).setUserinfo(user.setUid(uid)).build());
        tell(seatsOf(roomId).get(position));
    }

    /** Pushes the result of the user's application to the user. */
    private void answer(long roomId, long uid, Constant.ApplyResult result) {
        if (app.test(uid)) {
            push.accept("APPLY_RESULT", PushMsg.SeatApplyResult.newBuilder().setRoomId(roomId)
                    .setResult(PushMsg.SeatApplyResult.Result.newBuilder().setNumber(result.getNumber())).build().toByteArray());
        }
    }

    /** Whether an application stands in the queue of that type (SAQT_CURR_ROOM_ALL: any of the room's). */
    private static boolean inQueue(long[] application, Constant.SeatApplyQueueType type) {
        return type == Constant.SeatApplyQueueType.SAQT_CURR_ROOM_ALL || application[1] == type.getNumber();
    }

    /** The user leaves any seat kept for the user in the room; the seat left is pushed to the room. */
    void leave(long roomId, long uid) {
        Long position = positionOf(roomId, uid);
        leave(seatsOf(roomId), uid);
        if (position != null) {
            tell(seatsOf(roomId).get(position));
        }
    }

    /** The user's applications in the room are dropped (the user took a seat, left the room or was kicked out of it). */
    void drop(long roomId, long uid) {
        applications.getOrDefault(roomId, new ArrayList<>()).removeIf(a -> a[0] == uid);
    }

    /**
     * Pushes a seat's change to the users in its room; outside a blind-date room, the first in the queue that may take a
     * seat turned idle takes it.
     */
    private void tell(Seat.SeatStatus seat) {
        push.accept(PushMsg.PushCmd.UPDATE_SEAT_STATUS.name(), seat.toByteArray());
        Optional<long[]> next = applications.getOrDefault(seat.getRoomId(), new ArrayList<>()).stream()
                .filter(a -> takes(seat.getRoomId(), a, seat.getPositionId())).findFirst();
        if (seat.getSeatState() == Constant.SeatState.IDLE && seat.getPositionId() > 0 && next.isPresent()
                && kept.room(seat.getRoomId()).getPlayType() != Constant.RoomPlayType.ROOM_TYPE_DATING) {
            answer(seat.getRoomId(), next.get()[0], Constant.ApplyResult.SAS_AGREE);
            sit(seat.getRoomId(), next.get()[0], seat.getPositionId());
        }
    }

    /** The room's seats: each the data file gives a room of its play type, as kept, else idle; and any other kept. */
    private TreeMap<Long, Seat.SeatStatus> allSeatsOf(long roomId, Rooms rooms) {
        TreeMap<Long, Seat.SeatStatus> seats = new TreeMap<>(seatsOf(roomId));
        for (Seat.SeatStatus last : ServerData.<Seat.GetSeatStatusRsp.Builder>of(Seat.GetSeatStatusRsp.getDefaultInstance()).getStatusList()) {
            if (last.getRoomUserStatus().getRoomPlayType() == rooms.room(roomId).getPlayType()) {
                for (long position = 0; position <= last.getPositionId(); position++) {
                    seats.putIfAbsent(position, seat(roomId, position, Constant.SeatState.IDLE).build());
                }
            }
        }
        return seats;
    }

    /** The seats the user is kept seated on become idle. */
    private static void leave(TreeMap<Long, Seat.SeatStatus> seats, long uid) {
        seats.replaceAll((position, s) -> s.getSeatState() == Constant.SeatState.BUSY && s.getUid() == uid
                ? seat(s.getRoomId(), position, Constant.SeatState.IDLE).build() : s);
    }

    /** The position the user is kept seated on in the room, or null. */
    Long positionOf(long roomId, long uid) {
        for (Seat.SeatStatus seat : seatsOf(roomId).values()) {
            if (seat.getSeatState() == Constant.SeatState.BUSY && seat.getUid() == uid) {
                return seat.getPositionId();
            }
        }
        return null;
    }

    private TreeMap<Long, Seat.SeatStatus> seatsOf(long roomId) {
        return rooms.computeIfAbsent(roomId, k -> new TreeMap<>());
    }

    private static Seat.SeatStatus.Builder seat(long roomId, long positionId, Constant.SeatState state) {
        return Seat.SeatStatus.newBuilder().setRoomId(roomId).setPositionId(positionId).setSeatState(state)
                .setUpdateTime(System.currentTimeMillis());
    }
}
