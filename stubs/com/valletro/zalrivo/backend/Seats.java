// Part of the plain stand-in for the app's backend (BackendStandIn): the mic seats of a room
// ("zalrivo.seat.seated", "quitseat", "lock", "unlock", "getseatstatus"). A user seated on a position is
// kept there (leaving any other seat of that room), with the user's stored profile, until the user quits;
// a locked position stays locked until unlocked. The seat status of a room lists the seats so kept.
// How many seats a room has, who may sit and the queue of applications are the server's rules: not
// made up here.
package com.valletro.zalrivo.backend;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.Seat;
import com.zalrivo.model.pb.User;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

final class Seats {
    /** Room id to its kept seats by position. */
    private final Map<Long, TreeMap<Long, Seat.SeatStatus>> rooms = new HashMap<>();

    void reset() {
        rooms.clear();
    }

    /** The reply to a "zalrivo.seat.<action>" command it keeps, or null for another action. */
    Message handle(String action, byte[] data, Relations.Profiles profiles) throws InvalidProtocolBufferException {
        switch (action) {
            case "seated": {
                Seat.SeatedReq req = Seat.SeatedReq.parseFrom(data);
                TreeMap<Long, Seat.SeatStatus> seats = seatsOf(req.getRoomId());
                seats.values().removeIf(s -> s.getSeatState() == Constant.SeatState.BUSY && s.getUid() == req.getUid());
                User.UserInfo.Builder user = User.UserInfo.newBuilder();
                profiles.fill(user, req.getUid());
                seats.put(req.getPositionId(), seat(req.getRoomId(), req.getPositionId(), Constant.SeatState.BUSY)
                        .setUid(req.getUid()).setUserinfo(user.setUid(req.getUid())).build());
                return Seat.SeatedRsp.newBuilder().setRetCode(0).build();
            }
            case "quitseat": {
                Seat.QuitSeatReq req = Seat.QuitSeatReq.parseFrom(data);
                seatsOf(req.getRoomId()).values().removeIf(s -> s.getSeatState() == Constant.SeatState.BUSY && s.getUid() == req.getUid());
                return Seat.QuitSeatRsp.newBuilder().setRetCode(0).build();
            }
            case "lock": {
                Seat.LockReq req = Seat.LockReq.parseFrom(data);
                seatsOf(req.getRoomId()).put(req.getPositionId(),
                        seat(req.getRoomId(), req.getPositionId(), Constant.SeatState.LOCKED).build());
                return Seat.LockRsp.newBuilder().setRetCode(0).setState(Constant.SeatState.LOCKED).build();
            }
            case "unlock": {
                Seat.UnlockReq req = Seat.UnlockReq.parseFrom(data);
                seatsOf(req.getRoomId()).remove(req.getPositionId());
                return Seat.UnlockRsp.newBuilder().setRetCode(0).setState(Constant.SeatState.IDLE).build();
            }
            case "getseatstatus": {
                Seat.GetSeatStatusReq req = Seat.GetSeatStatusReq.parseFrom(data);
                return Seat.GetSeatStatusRsp.newBuilder().setRetCode(0).addAllStatus(seatsOf(req.getRoomId()).values()).build();
            }
            default:
                return null;
        }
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
