// Plain stand-in for the app's own backend (not rebuilt; GUIDE.md "Servers and outside services").
// It answers each "zalrivo.*" command with a reply of the command's reply type (the protobuf message
// named after the command, e.g. zalrivo.room.getroom -> GetRoomRsp), built only from the request and
// from what earlier requests stored: same-named request fields are copied; what a write command
// (set/update/add/send/...) sends is kept, and read commands get it back in same-named fields and in
// fields of the same message type; a list a write sends for its user (e.g. the photo wall, the tags) is
// that user's whole list, read back under the same name by a read that names the user. Anything else is
// an empty success (retCode set to 0 where the reply has one).
// Sign-in (zalrivo.account.login / loginbyphone) registers the account named by the request (phone
// number, or account type with open id or auth code) under a user id of its own, kept for later
// sign-ins, and hands out session tokens; no password or code is checked. account.refreshh5token hands
// a signed-in user id a fresh H5 token. The wallet config (account.getwalletconfig) is the server's
// setting: the system properties zalrivo.wallet.exchange and zalrivo.wallet.withdraw, both enabled
// unless set to false. Private messages
// ("opensdk.usermsg.*") are kept by UserMessages, follows, visits and blocks ("zalrivo.relation.*") by
// Relations, the comments on voice posts by VoiceComments, the user's own voice by Voices, the mic
// seats of the rooms by Seats, the rooms themselves by Rooms. Gifts keeps the gift list (the server's setting: the
// system property zalrivo.gift.list names its file) and each user's wallet (zalrivo.account.getwallet answers its
// diamond balance, 0 until a test's own creditForTest call adds to it); a gift sent passes only as Gifts allows
// (bag count, or price within the wallet balance, which it then takes).
// It runs in-process (MiLinkClient) or on 127.0.0.1 through serve(port).
// The new-user room guide (zalrivo.appuser.queryguide, reportguiderecord) is answered by Guides.
// The wallet (zalrivo.account.getwallet, getbills), recharge orders, the exchange, nobility products and magic boxes
// (zalrivo.recharge.*, nobility.*, magicbox.*) are answered by Recharges, which bills each movement of a wallet;
// skill orders, their comments and dispatch orders (zalrivo.order.*, ordercomment.*, dispatchOrder.*), on the
// providers' skills that Skills keeps, by Orders.
// Each user's own dress-ups (zalrivo.dressup.tabs, list, wear, cancel) are kept by Dressups; only a test's own
// grantDressupForTest call gives one.
// The voice posts and their topics (zalrivo.voice.publishvoicetrack and the post lists, likes and deletes;
// zalrivo.topic.*) are kept by Posts, the answers to guild invitations (zalrivo.appuser.operateinvitation)
// by Invitations; the match tab, the voice cards and the match page's switches (zalrivo.system.pageswitch)
// are answered by Voices.
// The skills users applied for and the home feed (zalrivo.skill.*, zalrivo.feed.gettemplatedata) are kept by Skills;
// the search, the real-name identity, the customer-service token, the account cancellation and the report reasons by
// Directory.
// PrivateChat answers what the private chat asks besides the messages (a chat gift's message, presence, match
// questions, GIFs) and, through StarMates, the star-mate pairs.
// RedPackets keeps the rooms' red packets (zalrivo.redpacket.*); RoomPlays the rooms' plays: the blind-date steps and
// picks (zalrivo.roomsense.*), the mic-PK rounds (zalrivo.roommode.*) and the treasure hunt's list.
package com.valletro.zalrivo.backend;

import com.google.protobuf.Descriptors.FieldDescriptor;
import com.google.protobuf.Message;
import com.mi.milink.sdk.aidl.PacketData;
import com.mi.milink.sdk.client.MiLinkClient;
import com.zalrivo.model.pb.Account;
import com.zalrivo.model.pb.Room;
import com.zalrivo.model.pb.User;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class BackendStandIn {
    private static final BackendStandIn INSTANCE = new BackendStandIn();
    private static final String[] OUTERS = {
            "com.zalrivo.model.pb.Account",
            "com.zalrivo.model.pb.Activity",
            "com.zalrivo.model.pb.AppMessage",
            "com.zalrivo.model.pb.AppUser",
            "com.zalrivo.model.pb.DispatchOrder",
            "com.zalrivo.model.pb.Dressup",
            "com.zalrivo.model.pb.Feed",
            "com.zalrivo.model.pb.FeedBack",
            "com.zalrivo.model.pb.Filter",
            "com.zalrivo.model.pb.GameCategoryPb",
            "com.zalrivo.model.pb.Gif",
            "com.zalrivo.model.pb.Gift",
            "com.zalrivo.model.pb.Home",
            "com.zalrivo.model.pb.Horn",
            "com.zalrivo.model.pb.MagicBox",
            "com.zalrivo.model.pb.Nobility",
            "com.zalrivo.model.pb.Order",
            "com.zalrivo.model.pb.OrderComment",
            "com.zalrivo.model.pb.PageData",
            "com.zalrivo.model.pb.PushMsg",
            "com.zalrivo.model.pb.Recharge",
            "com.zalrivo.model.pb.RedPacket",
            "com.zalrivo.model.pb.RelationC2S",
            "com.zalrivo.model.pb.ResponsibleMsg",
            "com.zalrivo.model.pb.Room",
            "com.zalrivo.model.pb.RoomMode",
            "com.zalrivo.model.pb.RoomSense",
            "com.zalrivo.model.pb.Seat",
            "com.zalrivo.model.pb.Skill",
            "com.zalrivo.model.pb.System",
            "com.zalrivo.model.pb.Topic",
            "com.zalrivo.model.pb.TreasureHunt",
            "com.zalrivo.model.pb.User",
            "com.zalrivo.model.pb.UserMate",
            "com.zalrivo.model.pb.Voice",
            "com.zalrivo.model.pb.VoiceComment",
            "com.zalrivo.model.pb.VoiceDynamic",
            "com.zalrivo.model.pb.VoiceQuestion",
            "com.zalrivo.model.pb.account.Account",
            "com.zalrivo.model.pb.account.GameLogin",
            "com.zalrivo.model.pb.account.UserInfoOuterClass",
            "com.zalrivo.model.pb.michat.MichatMsg",
            "org.xiaomi.gamecenter.milink.msg.AbroadAccount",
            "org.xiaomi.gamecenter.milink.msg.AccountProto",
            "org.xiaomi.gamecenter.milink.msg.OrderProto",
    };
    private static final String[] WRITE_VERBS = {"set", "update", "modify", "save", "edit", "add", "publish",
            "send", "create", "upload", "bind", "follow", "apply", "submit", "post", "put", "report", "like"};
    private static final String[] RSP_SUFFIXES = {"rsp", "resp", "response"};
    private static final String[] REQ_SUFFIXES = {"req", "request"};

    /** Scalar values that write commands sent, by field name. */
    private final Map<String, Object> scalars = new HashMap<>();
    /** The same, for messages that name their user (a "uid" field), by that user id. */
    private final Map<Object, Map<String, Object>> scalarsByUid = new HashMap<>();
    /** The user ids a read request asks about (targetUid, else uid, else uids), or null. */
    private List<Object> readTargets;
    /** Messages that write commands sent, by message type. */
    private final Map<String, List<Message>> messages = new HashMap<>();
    /** The lists a write sent for its user (a request with a uid), by user id and field name: the user's whole list. */
    private final Map<Object, Map<String, List<?>>> listsByUid = new HashMap<>();
    private final Map<String, Class<?>> classCache = new HashMap<>();
    /** Signed-in accounts: account key to user id. */
    private final Map<String, Long> accounts = new HashMap<>();
    private final UserMessages userMessages = new UserMessages();
    private final Relations relations = new Relations();
    private final VoiceComments voiceComments = new VoiceComments();
    private final Voices voices = new Voices();
    private final Seats seats = new Seats(this::push);
    private final Rooms rooms = new Rooms();
    private final Gifts gifts = new Gifts();
    private final Guides guides = new Guides();
    private final Dressups dressups = new Dressups();
    private final Posts posts = new Posts();
    private final Invitations invitations = new Invitations();
    private final Skills skills = new Skills();
    private final Directory directory = new Directory();
    private final PrivateChat privateChat = new PrivateChat();
    private final RedPackets redPackets = new RedPackets();
    private final RoomPlays roomPlays = new RoomPlays();
    private final Recharges recharges = new Recharges(gifts);
    private final Orders orders = new Orders(gifts, skills, recharges, userMessages, this::push);
    {
        gifts.paid = (roomId, worth) -> roomPlays.gift(roomId, worth, this::push);
        gifts.push = this::push;
        userMessages.push = this::push;
        userMessages.blocks = relations::blocks;
        gifts.profiles = this::profile;
        seats.profiles = this::profile;
        seats.kept = rooms;
        rooms.skills = skills;
        seats.app = rooms.app = uid -> String.valueOf(uid).equals(userMessages.appUser);
    }
    private static final long FIRST_UID = 100001L;
    private static final String[] SIGN_IN_ACTIONS = {"login", "loginbyphone"};
    private static final String[] ACCOUNT_KEYS = {"phoneNum", "openid", "code"};
    private static final String[] TOKEN_FIELDS = {"serviceToken", "securityKey", "passToken", "h5ServiceToken", "h5Token"};

    public static BackendStandIn getInstance() {
        return INSTANCE;
    }

    public synchronized void reset() {
        scalars.clear();
        scalarsByUid.clear();
        messages.clear();
        listsByUid.clear();
        accounts.clear();
        userMessages.reset();
        relations.reset();
        voiceComments.reset();
        voices.reset();
        seats.reset();
        rooms.reset();
        gifts.reset();
        guides.reset();
        dressups.reset();
        posts.reset();
        invitations.reset();
        skills.reset();
        directory.reset();
        privateChat.reset();
        redPackets.reset();
        roomPlays.reset();
        recharges.reset();
        orders.reset();
    }

    /** Adds diamonds to a user's wallet: only a test calls this (no payment ever does). */
    public static void creditForTest(long uid, long diamonds) {
        synchronized (INSTANCE) {
            INSTANCE.recharges.creditForTest(uid, diamonds);
        }
    }

    /** Gives a user a dress-up (a User.UserImageFrame or User.UserChatBubbleInfo): only a test calls this (no order is ever paid). */
    public static void grantDressupForTest(long uid, Message item) {
        synchronized (INSTANCE) {
            INSTANCE.dressups.grant(uid, item);
        }
    }

    public void logoff() {
    }

    /** Sends a packet to the app as a server push. */
    public void push(String command, byte[] data) {
        PacketData packet = new PacketData();
        packet.setCommand(command);
        packet.setData(data);
        packet.setIsPushPacket(true);
        MiLinkClient.deliverPush(packet);
    }

    public synchronized PacketData handle(PacketData request) {
        PacketData reply = new PacketData();
        reply.setCommand(request.getCommand());
        reply.setData(new byte[0]);
        String command = request.getCommand() == null ? "" : request.getCommand();
        String[] parts = command.split("\\.");
        if (parts.length < 3) {
            return reply;
        }
        String module = parts[parts.length - 2];
        String action = parts[parts.length - 1];
        if (command.startsWith("opensdk.usermsg.")) {
            try {
                Message rsp = userMessages.handle(action, request.getData() == null ? new byte[0] : request.getData());
                if (rsp != null) {
                    reply.setData(rsp.toByteArray());
                }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                reply.setBusiCode(-1);
            }
            return reply;
        }
        try {
            Message own = own(command, module, action, request.getData() == null ? new byte[0] : request.getData());
            if (own != null) {
                reply.setData(own.toByteArray());
                return reply;
            }
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            reply.setBusiCode(-1);
            return reply;
        }
        Message req = null;
        Class<?> reqClass = find(module, action, REQ_SUFFIXES);
        if (reqClass != null && request.getData() != null) {
            try {
                req = (Message) reqClass.getMethod("parseFrom", byte[].class).invoke(null, (Object) request.getData());
            } catch (ReflectiveOperationException e) {
                req = null;
            }
        }
        boolean write = startsWithAny(action, WRITE_VERBS);
        if (req != null && write) {
            store(req);
            keepLists(req);
        }
        readTargets = req == null || write ? null : targetsOf(req);
        Class<?> rspClass = find(module, action, RSP_SUFFIXES);
        if (rspClass != null) {
            try {
                Message.Builder builder = (Message.Builder) rspClass.getMethod("newBuilder").invoke(null);
                fill(builder, req, !write, 0);
                if ("room".equals(module) || "appuser".equals(module)) {
                    rooms.complete(action, req, builder, seats);
                }
                if (req instanceof Room.GetRealtimeRoomUserStatusReq
                        && ((Room.GetRealtimeRoomUserStatusReq) req).getTargetId() == ((Room.GetRealtimeRoomUserStatusReq) req).getUid()) {
                    userMessages.appUser = String.valueOf(((Room.GetRealtimeRoomUserStatusReq) req).getUid());
                }
                if ("appuser".equals(module)) {
                    guides.complete(action, req, builder, this::handle);
                }
                FieldDescriptor retCode = builder.getDescriptorForType().findFieldByName("retCode");
                if (retCode != null && retCode.getJavaType() == FieldDescriptor.JavaType.INT && !builder.hasField(retCode)) {
                    builder.setField(retCode, 0);
                }
                if ("account".equals(module) && java.util.Arrays.asList(SIGN_IN_ACTIONS).contains(action) && req != null) {
                    signIn(builder, req);
                } else if ("account".equals(module) && "refreshh5token".equals(action) && req != null
                        && accounts.containsValue(uidOf(req))) {
                    freshTokens(builder);
                } else if ("account".equals(module) && "getwalletconfig".equals(action)) {
                    walletConfig(builder);
                }
                reply.setData(builder.build().toByteArray());
            } catch (ReflectiveOperationException e) {
                reply.setData(new byte[0]);
            }
        }
        return reply;
    }

    /** The reply of the module that keeps what the command asks about, or null for the generic answer. */
    private Message own(String command, String module, String action, byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        Message rsp = recharges.handle(module, action, data);
        if (rsp == null) {
            rsp = orders.handle(module, action, data, this::profile);
        }
        if (rsp == null) {
            rsp = privateChat.handle(command, data, gifts, userMessages, this::handle, this::profile);
        }
        if (rsp == null && ("relation".equals(module) || "voice".equals(module) || "seat".equals(module) || "room".equals(module)
                || "gift".equals(module) || "dressup".equals(module) || "topic".equals(module)
                || "system".equals(module) || "appuser".equals(module) || "redpacket".equals(module) || "horn".equals(module)
                || "roomsense".equals(module) || "treasurehunt".equals(module) || "user".equals(module) || "roommode".equals(module))) {
            rsp = "relation".equals(module) ? relations.handle(action, data, this::profile)
                    : "seat".equals(module) ? seats.handle(action, data, this::profile, rooms)
                    : "room".equals(module) ? rooms.handle(action, data, this::profile, this::push)
                    : "gift".equals(module) ? gifts.handle(action, data, this::handle)
                    : "dressup".equals(module) ? dressups.handle(action, data)
                    : "appuser".equals(module) ? invitations.handle(action, data)
                    : "redpacket".equals(module) ? redPackets.handle(action, data, this::profile, gifts, this::push)
                    : "user".equals(module) ? rooms.visibility(action, data, voices)
                    : "horn".equals(module) ? ("send".equals(action) ? rooms.horn(data, this::profile, this::push)
                            : "getuserhorninfo".equals(action) ? rooms.hornInfo(data) : null)
                    : "voice".equals(module) ? voiceComments.handle(action, data, this::profile)
                    : "topic".equals(module) || "system".equals(module) ? null
                    : roomPlays.handle(module, action, data, this::profile, seats, rooms, this::push);
            if (rsp == null && ("voice".equals(module) || "system".equals(module))) {
                rsp = voices.handle(action, data, this::profile);
            }
            if (rsp == null && ("voice".equals(module) || "topic".equals(module))) {
                rsp = posts.handle(module, action, data, this::profile, relations, voiceComments);
            }
        }
        if (rsp == null) {
            rsp = "skill".equals(module) || "feed".equals(module) ? skills.handle(action, data, scalarsByUid, this::profile)
                    : directory.handle(module + "." + action, data, scalarsByUid, accounts, this::profile, this::handle);
        }
        return rsp;
    }

    /** Gives the reply the user id registered for the request's account (a new one on first sign-in) and fresh tokens. */
    private void signIn(Message.Builder rsp, Message req) {
        StringBuilder key = new StringBuilder();
        FieldDescriptor type = req.getDescriptorForType().findFieldByName("accountType");
        if (type != null) {
            key.append(req.getField(type)).append(':');
        }
        for (String name : ACCOUNT_KEYS) {
            FieldDescriptor fd = req.getDescriptorForType().findFieldByName(name);
            if (fd != null && req.hasField(fd) && !String.valueOf(req.getField(fd)).isEmpty()) {
                key.append(name).append('=').append(req.getField(fd));
                break;
            }
        }
        Long uid = accounts.get(key.toString());
        if (uid == null) {
            uid = FIRST_UID + accounts.size();
            accounts.put(key.toString(), uid);
        }
        userMessages.appUser = String.valueOf(uid);
        for (String name : new String[]{"uid", "uuid"}) {
            FieldDescriptor fd = rsp.getDescriptorForType().findFieldByName(name);
            if (fd != null && fd.getJavaType() == FieldDescriptor.JavaType.LONG) {
                rsp.setField(fd, uid);
            }
        }
        freshTokens(rsp);
    }

    /** Sets each token field of the reply to a new token. */
    private static void freshTokens(Message.Builder rsp) {
        for (String name : TOKEN_FIELDS) {
            FieldDescriptor fd = rsp.getDescriptorForType().findFieldByName(name);
            if (fd != null && fd.getJavaType() == FieldDescriptor.JavaType.STRING) {
                rsp.setField(fd, java.util.UUID.randomUUID().toString());
            }
        }
    }

    /** The server's wallet setting: exchange and withdraw enabled unless their system property says false. */
    private static void walletConfig(Message.Builder rsp) {
        rsp.setField(rsp.getDescriptorForType().findFieldByName("enableExchange"),
                Boolean.parseBoolean(System.getProperty("zalrivo.wallet.exchange", "true")));
        rsp.setField(rsp.getDescriptorForType().findFieldByName("enableWithdraw"),
                Boolean.parseBoolean(System.getProperty("zalrivo.wallet.withdraw", "true")));
    }

    private static boolean startsWithAny(String action, String[] verbs) {
        for (String v : verbs) {
            if (action.startsWith(v)) {
                return true;
            }
        }
        return false;
    }

    private void store(Message msg) {
        for (Map.Entry<FieldDescriptor, Object> e : msg.getAllFields().entrySet()) {
            FieldDescriptor fd = e.getKey();
            if (fd.getJavaType() == FieldDescriptor.JavaType.MESSAGE) {
                List<?> values = fd.isRepeated() ? (List<?>) e.getValue() : java.util.Collections.singletonList(e.getValue());
                for (Object v : values) {
                    keep((Message) v);
                }
            } else if (!fd.isRepeated()) {
                scalars.put(fd.getName(), e.getValue());
            }
        }
    }

    /** Keeps each list of a request that names its user as that user's list (an empty list clears one kept before). */
    private void keepLists(Message req) {
        Object uid = uidOf(req);
        if (uid == null) {
            return;
        }
        Map<String, List<?>> own = listsByUid.computeIfAbsent(uid, k -> new HashMap<>());
        for (FieldDescriptor fd : req.getDescriptorForType().getFields()) {
            if (fd.isRepeated() && fd.getJavaType() != FieldDescriptor.JavaType.ENUM
                    && (req.getRepeatedFieldCount(fd) > 0 || own.containsKey(fd.getName()))) {
                own.put(fd.getName(), new ArrayList<>((List<?>) req.getField(fd)));
            }
        }
    }

    /**
     * For a read that names one user: the list a write kept under this field's name for that user; an empty
     * one when only other users have such a list; null when no user has.
     */
    private List<?> listOfTarget(FieldDescriptor fd) {
        if (readTargets == null || readTargets.size() != 1) {
            return null;
        }
        List<?> found = null;
        for (Map.Entry<Object, Map<String, List<?>>> user : listsByUid.entrySet()) {
            List<?> list = user.getValue().get(fd.getName());
            if (list != null && (list.isEmpty() || (fd.getJavaType() == FieldDescriptor.JavaType.MESSAGE
                    ? list.get(0) instanceof Message && ((Message) list.get(0)).getDescriptorForType().getFullName()
                    .equals(fd.getMessageType().getFullName()) : javaTypeOf(list.get(0)) == fd.getJavaType()))) {
                if (readTargets.get(0).equals(user.getKey())) {
                    return list;
                }
                found = java.util.Collections.emptyList();
            }
        }
        return found;
    }

    /** Keeps a message; one that names its user is merged into what was kept for that user (a partial update keeps the rest). */
    private void keep(Message m) {
        List<Message> list = messages.computeIfAbsent(m.getDescriptorForType().getFullName(), k -> new ArrayList<>());
        Object uid = uidOf(m);
        Message merged = m;
        for (int i = 0; uid != null && i < list.size(); i++) {
            if (uid.equals(uidOf(list.get(i)))) {
                Message.Builder b = list.remove(i).toBuilder();
                for (Map.Entry<FieldDescriptor, Object> e : m.getAllFields().entrySet()) {
                    b.setField(e.getKey(), e.getValue());
                }
                merged = b.build();
                break;
            }
        }
        if (uid != null) {
            Map<String, Object> own = scalarsByUid.computeIfAbsent(uid, k -> new HashMap<>());
            for (Map.Entry<FieldDescriptor, Object> e : m.getAllFields().entrySet()) {
                if (!e.getKey().isRepeated() && e.getKey().getJavaType() != FieldDescriptor.JavaType.MESSAGE) {
                    own.put(e.getKey().getName(), e.getValue());
                }
            }
        }
        list.add(merged);
        if (list.size() > 500) {
            list.remove(0);
        }
        store(m);
    }

    /** Sets each field of the reply from the request, or (for reads) from what was stored. */
    private boolean fill(Message.Builder builder, Message req, boolean read, int depth) {
        boolean any = false;
        for (FieldDescriptor fd : builder.getDescriptorForType().getFields()) {
            FieldDescriptor same = req == null ? null : req.getDescriptorForType().findFieldByName(fd.getName());
            boolean sameType = same != null && same.isRepeated() == fd.isRepeated() && same.getJavaType() == fd.getJavaType()
                    && (fd.getJavaType() != FieldDescriptor.JavaType.MESSAGE
                    || same.getMessageType().getFullName().equals(fd.getMessageType().getFullName()))
                    && (fd.getJavaType() != FieldDescriptor.JavaType.ENUM
                    || same.getEnumType().getFullName().equals(fd.getEnumType().getFullName()));
            if (read && depth > 0 && "uid".equals(fd.getName()) && readTargets != null && readTargets.size() == 1
                    && javaTypeOf(readTargets.get(0)) == fd.getJavaType()) {
                builder.setField(fd, readTargets.get(0)); // a user the read returns is the one it asks about
                any = true;
            } else if (sameType && (fd.isRepeated() ? req.getRepeatedFieldCount(same) > 0 : req.hasField(same))) {
                builder.setField(fd, req.getField(same));
                any = true;
            } else if (read && fd.isRepeated() && fd.getJavaType() != FieldDescriptor.JavaType.ENUM && listOfTarget(fd) != null) {
                builder.setField(fd, listOfTarget(fd));
                any = true;
            } else if (fd.getJavaType() == FieldDescriptor.JavaType.MESSAGE) {
                List<Message> kept = read ? forTargets(messages.get(fd.getMessageType().getFullName()), fd.isRepeated()) : null;
                if (kept != null && !kept.isEmpty()) {
                    if (fd.isRepeated()) {
                        for (Message m : kept) {
                            builder.addRepeatedField(fd, m);
                        }
                    } else {
                        builder.setField(fd, kept.get(kept.size() - 1));
                    }
                    any = true;
                } else if (!fd.isRepeated() && depth < 3) {
                    Message.Builder sub = builder.newBuilderForField(fd);
                    if (fill(sub, req, read, depth + 1)) {
                        if (read && sub instanceof User.UserInfo.Builder && readTargets != null && readTargets.size() == 1 && readTargets.get(0) instanceof Long) {
                            profile(sub, (Long) readTargets.get(0)); // a user read carries its profile
                        }
                        builder.setField(fd, sub.build());
                        any = true;
                    }
                }
            } else if (read && !fd.isRepeated() && fd.getJavaType() != FieldDescriptor.JavaType.ENUM) {
                Map<String, Object> from = scalars;
                if (depth > 0 && readTargets != null && readTargets.size() == 1 && !scalarsByUid.isEmpty()
                        && builder.getDescriptorForType().findFieldByName("uid") != null) {
                    from = scalarsByUid.getOrDefault(readTargets.get(0), java.util.Collections.emptyMap());
                }
                Object v = from.get(fd.getName());
                if (v != null && javaTypeOf(v) == fd.getJavaType()) {
                    builder.setField(fd, v);
                    any = true;
                }
            }
        }
        return any;
    }

    /** Sets a user's fields from the same-named values that writes stored for that user, and a profile's level from the business info. */
    private synchronized void profile(Message.Builder user, long uid) {
        if (user instanceof User.UserInfo.Builder) {
            ((User.UserInfo.Builder) user).setLevel(ServerData.<Account.BusinessInfoRsp.Builder>of(Account.BusinessInfoRsp.getDefaultInstance()).getLevel());
        }
        for (Map.Entry<String, Object> e : scalarsByUid.getOrDefault(uid, java.util.Collections.emptyMap()).entrySet()) {
            FieldDescriptor fd = user.getDescriptorForType().findFieldByName(e.getKey());
            if (fd != null && !fd.isRepeated() && javaTypeOf(e.getValue()) == fd.getJavaType()) {
                user.setField(fd, e.getValue());
            }
        }
    }

    private static Object uidOf(Message m) {
        FieldDescriptor fd = m.getDescriptorForType().findFieldByName("uid");
        return fd != null && !fd.isRepeated() && m.hasField(fd) ? m.getField(fd) : null;
    }

    /** The users a read asks about: its targetUid, else its uid, else its uids list. */
    private static List<Object> targetsOf(Message req) {
        FieldDescriptor uids = req.getDescriptorForType().findFieldByName("uids");
        for (String name : new String[]{"targetUid", "uid"}) {
            FieldDescriptor fd = req.getDescriptorForType().findFieldByName(name);
            if (fd != null && !fd.isRepeated() && req.hasField(fd)) {
                return java.util.Collections.singletonList(req.getField(fd));
            }
        }
        if (uids != null && uids.isRepeated() && req.getRepeatedFieldCount(uids) > 0) {
            return new ArrayList<>((List<?>) req.getField(uids));
        }
        return null;
    }

    /**
     * Of the kept messages that name their user, those of the users the read asks about: a single reply
     * field when the read names one user, a list when it names several (else those that name no user);
     * other reads get all that was kept.
     */
    private List<Message> forTargets(List<Message> kept, boolean repeated) {
        if (kept == null || kept.isEmpty() || readTargets == null || repeated == (readTargets.size() == 1)
                || kept.get(0).getDescriptorForType().findFieldByName("uid") == null) {
            return kept;
        }
        List<Message> own = new ArrayList<>();
        List<Message> unowned = new ArrayList<>();
        for (Message m : kept) {
            if (readTargets.contains(uidOf(m))) {
                own.add(m);
            } else if (uidOf(m) == null) {
                unowned.add(m);
            }
        }
        return own.isEmpty() ? unowned : own;
    }

    private static FieldDescriptor.JavaType javaTypeOf(Object v) {
        if (v instanceof Integer) return FieldDescriptor.JavaType.INT;
        if (v instanceof Long) return FieldDescriptor.JavaType.LONG;
        if (v instanceof Boolean) return FieldDescriptor.JavaType.BOOLEAN;
        if (v instanceof Float) return FieldDescriptor.JavaType.FLOAT;
        if (v instanceof Double) return FieldDescriptor.JavaType.DOUBLE;
        if (v instanceof String) return FieldDescriptor.JavaType.STRING;
        if (v instanceof com.google.protobuf.ByteString) return FieldDescriptor.JavaType.BYTE_STRING;
        return null;
    }

    /** The message class named after the command's action, preferring the module's own outer class. */
    private Class<?> find(String module, String action, String[] suffixes) {
        String key = module + "." + action + "." + suffixes[0];
        if (classCache.containsKey(key)) {
            return classCache.get(key);
        }
        Class<?> found = null;
        for (int pass = 0; pass < 2 && found == null; pass++) {
            for (String outer : OUTERS) {
                String simple = outer.substring(outer.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
                if ((pass == 0) != simple.startsWith(module)) {
                    continue;
                }
                try {
                    for (Class<?> c : Class.forName(outer).getDeclaredClasses()) {
                        if (!Message.class.isAssignableFrom(c)) {
                            continue;
                        }
                        String name = c.getSimpleName().toLowerCase(Locale.ROOT);
                        for (String s : suffixes) {
                            if (name.equals(action + s)) {
                                found = c;
                            }
                        }
                    }
                } catch (ClassNotFoundException | LinkageError e) {
                    // an outer class that is not in this build
                }
                if (found != null) {
                    break;
                }
            }
        }
        classCache.put(key, found);
        return found;
    }

    // ------------------------------------------------------------ 127.0.0.1 mode

    /** Serves the stand-in on 127.0.0.1:port (daemon thread); returns the bound port. */
    public static int serve(int port) throws IOException {
        ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket s = server.accept()) {
                    PacketData req = readPacket(new DataInputStream(s.getInputStream()));
                    writePacket(new DataOutputStream(s.getOutputStream()), INSTANCE.handle(req));
                } catch (IOException e) {
                    // the client went away; serve the next one
                }
            }
        }, "backend-stand-in");
        t.setDaemon(true);
        t.start();
        return server.getLocalPort();
    }

    public static void writePacket(DataOutputStream out, PacketData p) throws IOException {
        out.writeUTF(p.getCommand() == null ? "" : p.getCommand());
        out.writeInt(p.getMnsCode());
        out.writeInt(p.getBusiCode());
        byte[] data = p.getData() == null ? new byte[0] : p.getData();
        out.writeInt(data.length);
        out.write(data);
        out.flush();
    }

    public static PacketData readPacket(DataInputStream in) throws IOException {
        PacketData p = new PacketData();
        p.setCommand(in.readUTF());
        p.setMnsCode(in.readInt());
        p.setBusiCode(in.readInt());
        byte[] data = new byte[in.readInt()];
        in.readFully(data);
        p.setData(data);
        return p;
    }
}
