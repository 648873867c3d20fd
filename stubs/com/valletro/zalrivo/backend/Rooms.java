// Part of the plain stand-in for the app's backend (BackendStandIn): the rooms ("zalrivo.room.*"). A
// room created is kept under a room id of its own, with its name, type and owner (the owner's stored
// profile as host); a rename, a new type or an announcement is kept for its room, and a destroyed room is dropped.
// An announcement set is pushed to the room with the room (UPDATE_ROOM_ANNOUNCEMENT), a rename or new type so too (UPDATE_ROOM_INFO).
// A user entering a kept room not already in it, not unseen, is pushed (ENTER_ROOM, the stored profile) when the app's signed-in
// user is in the room and is not that user.
// A host set or cancelled (updatehost) is kept for its room; the room's host list (gethostlist) lists the
// hosts so kept, each with the stored profile.
// Reads of a room (getroom, enterroom; a room not kept is refused, ROOM_NOT_FOUND), the room list, the owner's own room (getroompermission:
// created, roomId) and a user's status in a kept room (getrealtimeroomuserstatus: its owner, a kept host, a provider (a skill kept) or a visitor,
// seated where the seats keep the user) answer from what was kept. Whether a user may create a room is the server's rule:
// the data file's (getroompermission: GetRoomPermissionRsp). The room a user is in is the one the user's own
// createroom or enterroom named, until a leaveroom, or until a user command KICKOUT (sendusercommand) removes the user from it, seat and all;
// leaving it or being kicked out drops the user's applications for a seat there. getinroom answers with the room the
// user is in while it is kept, else with no room. The seats ask who is in a room (usersIn); the
// online list (getonlinelist) lists those users, each with the stored profile.
// Whether a user enters rooms unseen (zalrivo.user.updateroominvisible) is kept and told in the user's business info
// (zalrivo.user.getbusinessinfo: invisible, false until the user has set it); such a user is left out of the online
// list that others ask for. A room created holds the data file's room settings (RoomInfo: its push strategy) and
// what the data file gives a room of the type chosen (GetRoomListRsp: its play type); gettypelist answers the data
// file's room types (GetTypeListRsp).
// A user command MUTE keeps the user muted in the room (from then, for its duration in seconds, 0: until an UNMUTE);
// the user's status (getrealtimeroomuserstatus) carries it as the room user setting's mute. A BAN keeps the user from
// sending horns in the room until a CANCELBAN.
// A user's horns (zalrivo.horn.getuserhorninfo) are the data file's counts (UserHornInfo) less the horns of each type
// the user sent; a horn of a type with none left is refused (USER_HORN_IS_EMPTY).
// A text message sent (sendmessage) is kept for its room, numbered in order, with the sender's stored profile (its level
// the business info's) and the users it mentions; pullmessage answers the room's messages numbered after lastMsgSeq. The message kept is pushed
// (opensdk.roommsg.push, as the room chat's push strategy hears it) when the app's signed-in user is in the room and
// is not its sender.
package com.valletro.zalrivo.backend;

import com.google.protobuf.Descriptors.FieldDescriptor;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.mi.mimsgsdk.proto.MiMsgProto;
import com.zalrivo.model.pb.Account;
import com.zalrivo.model.pb.AppUser;
import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.Horn;
import com.zalrivo.model.pb.PushMsg;
import com.zalrivo.model.pb.Room;
import com.zalrivo.model.pb.User;
import com.zalrivo.model.pb.michat.MichatMsg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.LongPredicate;

final class Rooms {
    private static final long FIRST_ROOM_ID = 200001L;
    private final Map<Long, Room.RoomInfo> rooms = new LinkedHashMap<>();
    /** Room id to the user ids of its hosts, in the order they were set. */
    private final Map<Long, Set<Long>> hosts = new HashMap<>();
    /** User id to the id of the room the user created or entered last, until the user leaves it. */
    private final Map<Long, Long> inRoom = new LinkedHashMap<>();
    /** User id to whether the user enters rooms unseen. */
    private final Map<Long, Boolean> invisible = new HashMap<>();
    /** "roomId:uid" to the mute a user command MUTE set on the user in that room, until an UNMUTE. */
    private final Map<String, Room.RoomUserSetting.Mute> mutes = new HashMap<>();
    /** "roomId:uid" of the users a user command BAN keeps from speaking in that room, until a CANCELBAN. */
    private final Set<String> bans = new LinkedHashSet<>();
    /** "uid:hornType" to the horns of that type the user has sent. */
    private final Map<String, Integer> hornsSent = new HashMap<>();
    /** Room id to the text messages sent in it, each numbered by its place (msgSeq 1, 2, ...). */
    private final Map<Long, List<MichatMsg.Message>> messages = new HashMap<>();
    private long created;
    /** The skills users applied for: a user holding one is a provider in a room not the user's own or hosted. */
    Skills skills;
    /** Whether a user is the app's signed-in user (BackendStandIn sets it). */
    LongPredicate app;

    void reset() {
        rooms.clear();
        hosts.clear();
        inRoom.clear();
        messages.clear();
        mutes.clear();
        bans.clear();
        hornsSent.clear();
        invisible.clear();
        created = 0;
    }

    /** The reply to a room command it keeps (createroom, updateroom, setannouncement, destroyroom, updatehost, gethostlist, pullmessage, getonlinelist) or the data file's type list (gettypelist), or null. */
    Message handle(String action, byte[] data, Relations.Profiles profiles, BiConsumer<String, byte[]> push) throws InvalidProtocolBufferException {
        switch (action) {
            case "createroom": {
                Room.CreateRoomReq req = Room.CreateRoomReq.parseFrom(data);
                long roomId = FIRST_ROOM_ID + created++;
                User.UserInfo.Builder host = User.UserInfo.newBuilder();
                profiles.fill(host, req.getUid());
                Room.RoomInfo.Builder made = ServerData.of(Room.RoomInfo.getDefaultInstance());
                for (Room.RoomInfo kind : ServerData.<Room.GetRoomListRsp.Builder>of(Room.GetRoomListRsp.getDefaultInstance()).getRoomsList()) {
                    if (kind.getType() == req.getTypeId()) {
                        made.mergeFrom(kind);
                    }
                }
                Room.RoomInfo room = made.setRoomId(roomId).setName(req.getName()).setType((int) req.getTypeId())
                        .setOwner(Room.RoomInfo.Owner.newBuilder().setUid(req.getUid())).setHostUser(host.setUid(req.getUid())).build();
                rooms.put(roomId, room);
                inRoom.put(req.getUid(), roomId);
                return Room.CreateRoomRsp.newBuilder().setRetCode(0).setRoomId(roomId).setRoom(room).build();
            }
            case "updateroom": {
                Room.UpdateRoomReq req = Room.UpdateRoomReq.parseFrom(data);
                Room.RoomInfo.Builder room = room(req.getRoomId()).toBuilder().setName(req.getName());
                rooms.put(req.getRoomId(), (req.hasType() ? room.setType(req.getType()) : room).build());
                push.accept(PushMsg.PushCmd.UPDATE_ROOM_INFO.name(), room(req.getRoomId()).toByteArray());
                return Room.UpdateRoomRsp.newBuilder().setRetCode(0).build();
            }
            case "setannouncement": {
                Room.SetAnnouncementReq req = Room.SetAnnouncementReq.parseFrom(data);
                rooms.put(req.getRoomId(), room(req.getRoomId()).toBuilder().setAnnouncement(req.getContent()).build());
                push.accept(PushMsg.PushCmd.UPDATE_ROOM_ANNOUNCEMENT.name(), room(req.getRoomId()).toByteArray());
                return Room.SetAnnouncementRsp.newBuilder().setRetCode(0).build();
            }
            case "destroyroom": {
                rooms.remove(Room.DestroyRoomReq.parseFrom(data).getRoomId());
                return Room.DestroyRoomRsp.newBuilder().setRetCode(0).build();
            }
            case "updatehost": {
                Room.UpdateHostReq req = Room.UpdateHostReq.parseFrom(data);
                Set<Long> own = hosts.computeIfAbsent(req.getRoomId(), k -> new LinkedHashSet<>());
                if (req.getEnable()) {
                    own.add(req.getTargetUid());
                } else {
                    own.remove(req.getTargetUid());
                }
                return Room.UpdateHostRsp.newBuilder().setRetCode(0).addAllUsers(hostsOf(req.getRoomId(), profiles)).build();
            }
            case "enterroom": {
                Room.EnterRoomReq req = Room.EnterRoomReq.parseFrom(data);
                if (rooms.containsKey(req.getRoomId()) && !Long.valueOf(req.getRoomId()).equals(inRoom.get(req.getUid()))
                        && !invisible.getOrDefault(req.getUid(), false)
                        && usersIn(req.getRoomId()).stream().anyMatch(uid -> uid != req.getUid() && app.test(uid))) {
                    push.accept(PushMsg.PushCmd.ENTER_ROOM.name(), PushMsg.EnterRoomMessage.newBuilder().setRoomId(req.getRoomId())
                            .setUser(user(profiles, req.getUid())).build().toByteArray());
                }
                return null;
            }
            case "sendmessage": {
                Room.SendMessageReq req = Room.SendMessageReq.parseFrom(data);
                if (req.getType() == Constant.MessageType.TEXT) {
                    User.UserInfo.Builder from = User.UserInfo.newBuilder();
                    profiles.fill(from, req.getUid());
                    Room.TextBodyExtra.Builder extra = Room.TextBodyExtra.newBuilder();
                    for (long at : req.getAtList()) {
                        User.UserInfo.Builder user = User.UserInfo.newBuilder();
                        profiles.fill(user, at);
                        extra.addAt(user.setUid(at));
                    }
                    List<MichatMsg.Message> chat = messages.computeIfAbsent(req.getRoomId(), k -> new ArrayList<>());
                    chat.add(MichatMsg.Message.newBuilder().setMsgSeq(chat.size() + 1L).setBodyType(1).setContent(req.getContent())
                            .setUserInfo(from.setUid(req.getUid())).setBody(MichatMsg.TextBody.newBuilder().setText(req.getContent())
                                    .setContent(from.build().toByteString()).setExtra(extra.build().toByteString()).build().toByteString())
                            .build());
                    MichatMsg.Message kept = chat.get(chat.size() - 1);
                    if (usersIn(req.getRoomId()).stream().anyMatch(uid -> uid != req.getUid() && app.test(uid))) {
                        push.accept("opensdk.roommsg.push", MiMsgProto.PushRoomMsg.newBuilder().setMsg(MiMsgProto.Message.newBuilder()
                                .setMsgSeq(kept.getMsgSeq()).setBodyType(kept.getBodyType()).setBody(kept.getBody())).build().toByteArray());
                    }
                }
                return null;
            }
            case "pullmessage": {
                Room.PullMessageReq req = Room.PullMessageReq.parseFrom(data);
                List<MichatMsg.Message> chat = messages.getOrDefault(req.getRoomId(), new ArrayList<>());
                return Room.PullMessageRsp.newBuilder().setRetCode(0)
                        .addAllMsgs(chat.subList((int) Math.min(Math.max(req.getLastMsgSeq(), 0), chat.size()), chat.size())).build();
            }
            case "getonlinelist": {
                Room.GetOnlineListReq req = Room.GetOnlineListReq.parseFrom(data);
                Room.GetOnlineListRsp.Builder rsp = Room.GetOnlineListRsp.newBuilder().setRetCode(0);
                for (long uid : usersIn(req.getRoomId())) {
                    if (uid == req.getUid() || !invisible.getOrDefault(uid, false)) {
                        rsp.addUsers(user(profiles, uid));
                    }
                }
                return rsp.build();
            }
            case "gettypelist":
                return ServerData.<Room.GetTypeListRsp.Builder>of(Room.GetTypeListRsp.getDefaultInstance()).setRetCode(0).build();
            case "gethostlist":
                return Room.GetHostListRsp.newBuilder().setRetCode(0)
                        .addAllUsers(hostsOf(Room.GetHostListReq.parseFrom(data).getRoomId(), profiles)).build();
            default:
                return null;
        }
    }

    /**
     * A horn sent (zalrivo.horn.send, answered as the app reads it, a Room.SendMessageRsp): its banner (a MT_TRUMPET
     * marquee with the sender's stored profile and room) is pushed to each kept room for a SUPER horn, to the
     * sender's room for a REGION horn. A user banned in the room (a user command BAN) is refused (ROOM_USER_BAN), a
     * user with none of that type left (hornInfo) USER_HORN_IS_EMPTY; a horn sent is counted off the user's.
     */
    Message horn(byte[] data, Relations.Profiles profiles, BiConsumer<String, byte[]> push) throws InvalidProtocolBufferException {
        Horn.SendUserHornReq req = Horn.SendUserHornReq.parseFrom(data);
        if (bans.contains(req.getRoomId() + ":" + req.getUid())) {
            return Room.SendMessageRsp.newBuilder().setRetCode(Constant.RetCode.ROOM_USER_BAN_VALUE).build();
        }
        Horn.UserHornInfo left = horns(req.getUid());
        if ((req.getHornType() == Constant.HornType.SUPER ? left.getSuperHorn() : left.getRegionHorn()) == 0) {
            return Room.SendMessageRsp.newBuilder().setRetCode(Constant.RetCode.USER_HORN_IS_EMPTY_VALUE).build();
        }
        hornsSent.merge(req.getUid() + ":" + req.getHornType(), 1, Integer::sum);
        PushMsg.TrumpetMarqueeMessage banner = PushMsg.TrumpetMarqueeMessage.newBuilder().setContent(req.getMessage())
                .setHornType(req.getHornType()).setUser(user(profiles, req.getUid())).setRoom(room(req.getRoomId())).build();
        for (long roomId : req.getHornType() == Constant.HornType.SUPER ? new ArrayList<>(rooms.keySet())
                : java.util.Collections.singletonList(req.getRoomId())) {
            push.accept(PushMsg.PushCmd.MARQUEE_MESSAGE.name(), PushMsg.MarqueeMessage.newBuilder().setRoomId(roomId)
                    .setType(PushMsg.MarqueeType.MT_TRUMPET).setData(banner.toByteString()).build().toByteArray());
        }
        return Room.SendMessageRsp.newBuilder().setRetCode(0).build();
    }

    /** A user's horns (zalrivo.horn.getuserhorninfo): the data file's counts less the horns of each type the user sent. */
    Message hornInfo(byte[] data) throws InvalidProtocolBufferException {
        return Horn.GetUserHornInfoRsp.newBuilder().setRetCode(0).setUserHornInfo(horns(Horn.GetUserHornInfoReq.parseFrom(data).getUid())).build();
    }

    private Horn.UserHornInfo horns(long uid) {
        Horn.UserHornInfo.Builder own = ServerData.of(Horn.UserHornInfo.getDefaultInstance());
        return own.setUid(uid).setSuperHorn(own.getSuperHorn() - hornsSent.getOrDefault(uid + ":" + Constant.HornType.SUPER, 0))
                .setRegionHorn(own.getRegionHorn() - hornsSent.getOrDefault(uid + ":" + Constant.HornType.REGION, 0)).build();
    }

    /**
     * Whether a user enters rooms unseen: kept as the user sets it (zalrivo.user.updateroominvisible) and told in the
     * user's business info (zalrivo.user.getbusinessinfo: the data file's, with invisible, false until the user has set
     * it, and the user's voice intro as Voices keeps it); else null.
     */
    Message visibility(String action, byte[] data, Voices voices) throws InvalidProtocolBufferException {
        if ("updateroominvisible".equals(action)) {
            Account.UpdateRoomInvisibleReq req = Account.UpdateRoomInvisibleReq.parseFrom(data);
            invisible.put(req.getUid(), req.getInvisible());
            return Account.UpdateRoomInvisibleRsp.newBuilder().setRetCode(0).build();
        }
        if ("getbusinessinfo".equals(action)) {
            long uid = Account.BusinessInfoReq.parseFrom(data).getTargetUid();
            return ServerData.<Account.BusinessInfoRsp.Builder>of(Account.BusinessInfoRsp.getDefaultInstance()).setRetCode(0)
                    .setInvisible(invisible.getOrDefault(uid, false))
                    .addAllSpeechIntro(voices.intro(uid)).build();
        }
        return null;
    }

    /** The users kept as in the room, in the order they came. */
    List<Long> usersIn(long roomId) {
        List<Long> users = new ArrayList<>();
        inRoom.forEach((uid, in) -> {
            if (in == roomId) {
                users.add(uid);
            }
        });
        return users;
    }

    /** Whether the user is the room's owner or one of its kept hosts. */
    boolean manages(long roomId, long uid) {
        return room(roomId).getOwner().getUid() == uid || hosts.getOrDefault(roomId, new LinkedHashSet<>()).contains(uid);
    }

    /** The kept hosts of a room, each with the stored profile. */
    private List<User.UserInfo> hostsOf(long roomId, Relations.Profiles profiles) {
        List<User.UserInfo> users = new ArrayList<>();
        for (long uid : hosts.getOrDefault(roomId, new LinkedHashSet<>())) {
            users.add(user(profiles, uid));
        }
        return users;
    }

    /** The user with the stored profile. */
    static User.UserInfo user(Relations.Profiles profiles, long uid) {
        User.UserInfo.Builder user = User.UserInfo.newBuilder();
        profiles.fill(user, uid);
        return user.setUid(uid).build();
    }

    /** Gives a room read its answer from the kept rooms: the room it names, the room list, the owner's own room, the room a user is in. */
    void complete(String action, Message req, Message.Builder rsp, Seats seats) {
        FieldDescriptor roomId = req == null ? null : req.getDescriptorForType().findFieldByName("roomId");
        FieldDescriptor room = rsp.getDescriptorForType().findFieldByName("room");
        if (("getroom".equals(action) || "enterroom".equals(action)) && roomId != null && room != null
                && !rooms.containsKey(req.getField(roomId))) {
            rsp.setField(rsp.getDescriptorForType().findFieldByName("retCode"), Constant.RetCode.ROOM_NOT_FOUND_VALUE);
        } else if (("getroom".equals(action) || "enterroom".equals(action)) && roomId != null && room != null) {
            rsp.setField(room, rooms.get(req.getField(roomId)));
            if ("enterroom".equals(action) && req instanceof Room.EnterRoomReq) {
                inRoom.put(((Room.EnterRoomReq) req).getUid(), ((Room.EnterRoomReq) req).getRoomId());
            }
        } else if ("leaveroom".equals(action) && req instanceof Room.LeaveRoomReq) {
            inRoom.remove(((Room.LeaveRoomReq) req).getUid(), ((Room.LeaveRoomReq) req).getRoomId());
            seats.drop(((Room.LeaveRoomReq) req).getRoomId(), ((Room.LeaveRoomReq) req).getUid());
        } else if ("sendusercommand".equals(action) && req instanceof Room.SendUserCommandReq
                && ((Room.SendUserCommandReq) req).getCmd() == Constant.RoomUserCommand.KICKOUT) {
            Room.SendUserCommandReq kick = (Room.SendUserCommandReq) req;
            inRoom.remove(kick.getToUid(), kick.getRoomId());
            seats.drop(kick.getRoomId(), kick.getToUid());
            seats.leave(kick.getRoomId(), kick.getToUid());
        } else if ("sendusercommand".equals(action) && req instanceof Room.SendUserCommandReq) {
            Room.SendUserCommandReq command = (Room.SendUserCommandReq) req;
            String key = command.getRoomId() + ":" + command.getToUid();
            if (command.getCmd() == Constant.RoomUserCommand.MUTE) {
                mutes.put(key, Room.RoomUserSetting.Mute.newBuilder().setStartTime(System.currentTimeMillis())
                        .setDuration(command.getDuration()).build());
            } else if (command.getCmd() == Constant.RoomUserCommand.UNMUTE) {
                mutes.remove(key);
            } else if (command.getCmd() == Constant.RoomUserCommand.BAN) {
                bans.add(key);
            } else if (command.getCmd() == Constant.RoomUserCommand.CANCELBAN) {
                bans.remove(key);
            }
        } else if ("getinroom".equals(action) && rsp instanceof AppUser.GetInRoomRsp.Builder) {
            Long in = req instanceof AppUser.GetInRoomReq ? inRoom.get(((AppUser.GetInRoomReq) req).getUid()) : null;
            ((AppUser.GetInRoomRsp.Builder) rsp).clearRoom();
            if (in != null && rooms.containsKey(in)) {
                ((AppUser.GetInRoomRsp.Builder) rsp).setRoom(rooms.get(in));
            }
        } else if ("getroomlist".equals(action) && rsp instanceof Room.GetRoomListRsp.Builder) {
            Room.GetRoomListReq list = req instanceof Room.GetRoomListReq ? (Room.GetRoomListReq) req
                    : Room.GetRoomListReq.getDefaultInstance();
            List<Room.RoomInfo> all = new ArrayList<>(rooms.values());
            int from = Math.min(Math.max(list.getOffset(), 0), all.size());
            int to = list.getSize() <= 0 ? all.size() : Math.min(all.size(), from + list.getSize());
            ((Room.GetRoomListRsp.Builder) rsp).clearRooms().addAllRooms(all.subList(from, to));
        } else if ("getrealtimeroomuserstatus".equals(action) && req instanceof Room.GetRealtimeRoomUserStatusReq
                && rooms.containsKey(((Room.GetRealtimeRoomUserStatusReq) req).getRoomId())) {
            Room.GetRealtimeRoomUserStatusReq asked = (Room.GetRealtimeRoomUserStatusReq) req;
            Room.RealtimeRoomUserStatus.Builder status = Room.RealtimeRoomUserStatus.newBuilder().setRoomId(asked.getRoomId())
                    .setUid(asked.getTargetId()).setRole(room(asked.getRoomId()).getOwner().getUid() == asked.getTargetId()
                            ? Constant.RoomUserRole.ROOM_USER_OWNER : manages(asked.getRoomId(), asked.getTargetId())
                            ? Constant.RoomUserRole.ROOM_USER_HOST : skills.skillsOf(asked.getTargetId()).isEmpty()
                            ? Constant.RoomUserRole.ROOM_USER_VISITOR : Constant.RoomUserRole.ROOM_USER_PROVIDER);
            Room.RoomUserSetting.Mute mute = mutes.get(asked.getRoomId() + ":" + asked.getTargetId());
            if (mute != null) {
                status.setRoomUserSetting(Room.RoomUserSetting.newBuilder().setMute(mute));
            }
            Long position = seats.positionOf(asked.getRoomId(), asked.getTargetId());
            if (position != null) {
                status.setRoomUserState(Constant.RoomUserState.SEATED).setPositionId(position);
            }
            ((Room.GetRealtimeRoomUserStatusRsp.Builder) rsp).clearStatus().addStatus(status);
        } else if ("getroompermission".equals(action) && req instanceof Room.GetRoomPermissionReq
                && rsp instanceof Room.GetRoomPermissionRsp.Builder) {
            long uid = ((Room.GetRoomPermissionReq) req).getUid();
            rsp.mergeFrom(ServerData.<Room.GetRoomPermissionRsp.Builder>of(Room.GetRoomPermissionRsp.getDefaultInstance()).build());
            for (Room.RoomInfo own : rooms.values()) {
                if (own.getOwner().getUid() == uid) {
                    ((Room.GetRoomPermissionRsp.Builder) rsp).setCreated(true).setRoomId(own.getRoomId());
                }
            }
        }
    }

    Room.RoomInfo room(long roomId) {
        return rooms.getOrDefault(roomId, Room.RoomInfo.newBuilder().setRoomId(roomId).build());
    }
}
