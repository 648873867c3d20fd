// Part of the plain stand-in for the app's backend (BackendStandIn): the gift list, the wallets and the payment check
// of a gift sent ("zalrivo.gift.getgifts", "getbaggifts", "sendgift", "sendseatedgift").
// The gift list is the server's setting: the system property zalrivo.gift.list names a file that holds the reply
// (GetGiftsRsp) in protobuf text format, e.g. `gift { id: 1 name: "rose" realPrice: 100 }`; with none set it is the
// list of the stand-in's data file (ServerData).
// Each user's wallet holds a diamond balance that starts at 0; only a test's own call (creditForTest) adds new diamonds
// to it (red-packet shares and order refunds move diamonds between wallets); Recharges answers it
// (zalrivo.account.getwallet) and bills each change of it. A user's bag ("getbaggifts") is the data file's
// (GetBagGiftsRsp) less the bag gifts the user sent, totalAmount the worth left at the gift list's prices.
// A bag gift sent needs as many of it in the sender's bag as the stand-in answers zalrivo.gift.getbaggifts with, else
// BAG_NOT_ENOUGH, and is counted off the bag when it passes; any other gift
// needs its price (from the gift list) times the count within the balance, else BALANCE_NOT_ENOUGH, and a gift that
// passes takes its price from the balance. A gift missing from the list is not known to be free and is refused too.
// A gift that passes is told to paid with its room and its worth (its price from the list times the count); one sent in
// a room is pushed to it (SEND_GIFT: the sender, the gift from the list, the count and the receivers, with the stored
// profiles). Each gift that passes counts for its receivers; "getreceived" answers the gifts a user received, each
// with its count, in the gift list's order.
package com.valletro.zalrivo.backend;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.mi.milink.sdk.aidl.PacketData;
import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.Gift;
import com.zalrivo.model.pb.PushMsg;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;

final class Gifts {
    /** The diamond balance of each user's wallet, by user id. */
    private final Map<Long, Long> wallets = new HashMap<>();
    /** The count of each gift each user received, by user id and gift id. */
    private final Map<Long, Map<Long, Long>> received = new HashMap<>();
    /** "uid:giftId" to the gifts of that id the user has sent from the bag. */
    private final Map<String, Long> bagSent = new HashMap<>();
    /** Told of each change of a wallet: the user and the diamonds added (taken when negative). */
    BiConsumer<Long, Long> onCredit = (uid, diamonds) -> { };
    /** Told of each gift that passes: its room id and its worth. */
    BiConsumer<Long, Long> paid = (roomId, worth) -> { };
    /** Delivers a push to the app; the stored profiles. */
    BiConsumer<String, byte[]> push = (command, data) -> { };
    Relations.Profiles profiles = (user, uid) -> { };

    void reset() {
        wallets.clear();
        received.clear();
        bagSent.clear();
    }

    void credit(long uid, long diamonds) {
        wallets.merge(uid, diamonds, Long::sum);
        onCredit.accept(uid, diamonds);
    }

    long balance(long uid) {
        return wallets.getOrDefault(uid, 0L);
    }

    /** The reply to the gift list or the gifts received, or the refusal of a gift sent that does not pass; else null. */
    Message handle(String action, byte[] data, Function<PacketData, PacketData> backend) throws InvalidProtocolBufferException {
        int code;
        if ("getgifts".equals(action)) {
            return list();
        }
        if ("getbaggifts".equals(action)) {
            return bag(Gift.GetBagGiftsReq.parseFrom(data).getUid());
        }
        if ("getreceived".equals(action)) {
            Map<Long, Long> counts = received.getOrDefault(Gift.GetReceivedReq.parseFrom(data).getUid(), Collections.emptyMap());
            Gift.GetReceivedRsp.Builder rsp = Gift.GetReceivedRsp.newBuilder().setRetCode(0);
            for (Gift.GiftInfo info : list().getGiftList()) {
                if (counts.containsKey(info.getId())) {
                    rsp.addReceived(Gift.Received.newBuilder().setAmount(counts.get(info.getId())).setName(info.getName())
                            .setSnapUrl(info.getSnapUrl()));
                }
            }
            return rsp.build();
        }
        if ("sendgift".equals(action)) {
            Gift.SendGiftReq req = Gift.SendGiftReq.parseFrom(data);
            code = pay(req.getUid(), req.getRoomId(), req.getGiftId(), (long) Math.max(req.getCount(), 1), req.getBag(), backend);
            if (code == 0) {
                sent(req.getUid(), req.getRoomId(), req.getGiftId(), req.getCount(), Collections.singletonList(req.getTargetUid()));
            }
            return code == 0 ? null : Gift.SendGiftRsp.newBuilder().setRetCode(code).build();
        }
        if ("sendseatedgift".equals(action)) {
            Gift.SendSeatedGiftReq req = Gift.SendSeatedGiftReq.parseFrom(data);
            long count = (long) Math.max(req.getCount(), 1) * Math.max(req.getTargetUidCount(), 1);
            code = pay(req.getUid(), req.getRoomId(), req.getGiftId(), count, req.getBag(), backend);
            if (code == 0) {
                sent(req.getUid(), req.getRoomId(), req.getGiftId(), req.getCount(), req.getTargetUidList());
            }
            return code == 0 ? null : Gift.SendSeatedGiftRsp.newBuilder().setRetCode(code).build();
        }
        return null;
    }

    /**
     * Counts the gift for each receiver; pushes one sent in a room to the room (SEND_GIFT): one receiver as toUser, more
     * as toMultiUsers.
     */
    private void sent(long uid, long roomId, long giftId, int count, List<Long> targets) {
        for (long target : targets) {
            received.computeIfAbsent(target, t -> new HashMap<>()).merge(giftId, (long) Math.max(count, 1), Long::sum);
        }
        if (roomId == 0) {
            return;
        }
        PushMsg.GiftMessage.Builder gift = PushMsg.GiftMessage.newBuilder().setRoomId(roomId).setCount(Math.max(count, 1))
                .setFromUser(Rooms.user(profiles, uid)).setGift(Gift.GiftInfo.newBuilder().setId(giftId));
        for (Gift.GiftInfo info : list().getGiftList()) {
            if (info.getId() == giftId) {
                gift.setGift(info);
            }
        }
        for (long target : targets) {
            if (targets.size() == 1) {
                gift.setToUser(Rooms.user(profiles, target));
            } else {
                gift.addToMultiUsers(Rooms.user(profiles, target));
            }
        }
        push.accept(PushMsg.PushCmd.SEND_GIFT.name(), gift.build().toByteArray());
    }

    /** The gift list of the file zalrivo.gift.list names, else the stand-in's data file's (ServerData). */
    private static Gift.GetGiftsRsp list() {
        String file = System.getProperty("zalrivo.gift.list");
        Gift.GetGiftsRsp.Builder rsp;
        if (file != null) {
            rsp = Gift.GetGiftsRsp.newBuilder();
            ServerData.mergeFile(file, rsp);
        } else {
            rsp = ServerData.of(Gift.GetGiftsRsp.getDefaultInstance());
        }
        return rsp.setRetCode(0).build();
    }

    /** The gift's price in the list, null when the list does not hold it. */
    private static Long price(long giftId) {
        Long price = null;
        for (Gift.GiftInfo info : list().getGiftList()) {
            if (info.getId() == giftId) {
                price = info.getRealPrice();
            }
        }
        return price;
    }

    /** A user's bag: the data file's less the bag gifts the user sent (one with none left drops out), and the worth left. */
    private Gift.GetBagGiftsRsp bag(long uid) {
        Gift.GetBagGiftsRsp.Builder rsp = Gift.GetBagGiftsRsp.newBuilder().setRetCode(0);
        Gift.GetBagGiftsRsp.Builder own = ServerData.of(Gift.GetBagGiftsRsp.getDefaultInstance());
        for (Gift.GiftBagItem item : own.getItemsList()) {
            long left = item.getCount() - bagSent.getOrDefault(uid + ":" + item.getGiftInfo().getId(), 0L);
            if (left > 0) {
                Long price = price(item.getGiftInfo().getId());
                rsp.addItems(item.toBuilder().setCount((int) left)).setTotalAmount(rsp.getTotalAmount() + (price == null ? 0L : left * price));
            }
        }
        return rsp.build();
    }

    /** 0 when the gift passes (a paid one is taken from the wallet; either is told to paid), else the refusal's code. */
    private int pay(long uid, long roomId, long giftId, long count, boolean bag,
                    Function<PacketData, PacketData> backend) throws InvalidProtocolBufferException {
        Long price = price(giftId);
        if (bag) {
            Gift.GetBagGiftsRsp rsp = Gift.GetBagGiftsRsp.parseFrom(ask(backend, "zalrivo.gift.getbaggifts",
                    Gift.GetBagGiftsReq.newBuilder().setUid(uid).setRoomId(roomId).build()));
            long held = 0;
            for (Gift.GiftBagItem item : rsp.getItemsList()) {
                if (item.getGiftInfo().getId() == giftId) {
                    held += item.getCount();
                }
            }
            if (held < count) {
                return Constant.RetCode.BAG_NOT_ENOUGH_VALUE;
            }
            bagSent.merge(uid + ":" + giftId, count, Long::sum);
        } else if (price == null || balance(uid) < price * count) {
            return Constant.RetCode.BALANCE_NOT_ENOUGH_VALUE;
        } else {
            credit(uid, -price * count);
        }
        paid.accept(roomId, price == null ? 0L : price * count);
        return 0;
    }

    static byte[] ask(Function<PacketData, PacketData> backend, String command, Message req) {
        PacketData packet = new PacketData();
        packet.setCommand(command);
        packet.setData(req.toByteArray());
        byte[] data = backend.apply(packet).getData();
        return data == null ? new byte[0] : data;
    }
}
