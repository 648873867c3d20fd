// Part of the plain stand-in for the app's backend (BackendStandIn): the rooms' red packets ("zalrivo.redpacket.*").
// The gifts a red packet may hold (getredpacketgifts) and how long its rain lasts are the server's own: the data file's
// sections GetRedPacketGiftsRsp and RedPacketInfo (its name, and endTime as the rain's length in ms) (ServerData).
// A packet sent (sendredpacket) costs its gifts' prices times their numbers, taken from the sender's diamond wallet
// (Gifts.credit after a Gifts.balance check; too little is BALANCE_NOT_ENOUGH with the message of the data file's
// SendRedPacketRsp section, a gift not on the list PARAMS_INVALID);
// it is kept for its room, rains from then on for the rain's length, and the room is told (ROOM_RED_PACKET_MESSAGE).
// Its amount is shared out over its number of shares (giftNumber): a grab (grabredpacket) takes the remaining amount
// over the remaining shares (the remainder to the first grabs) into the grabber's wallet, once per user
// (DUPLICATE_NOT_ALLOW, with the message of the data file's GrabRedPacketRsp section), while shares are left
// (RESOURCE_EXPIRED after); the room is told (ROOM_RED_PACKET_RECORD_MESSAGE).
// roomredpacketinfo answers the room's packets still raining or to rain; redpacketrecord answers the user's sent
// packets (SEND) or grabbed shares (RECEIVE) in the room, newest first, those before lastId, size at a time.
package com.valletro.zalrivo.backend;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.Gift;
import com.zalrivo.model.pb.PushMsg;
import com.zalrivo.model.pb.RedPacket;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

final class RedPackets {
    private static final long FIRST_ID = 300001L;
    /** A packet sent: its room, sender, what is left of it and who grabbed it. */
    private static final class Packet {
        RedPacket.RedPacketInfo info;
        long sender;
        long amount;
        int shares;
        long left;
        int sharesLeft;
        final Map<Long, RedPacket.RedPacketRecord> grabs = new LinkedHashMap<>();
    }

    private final Map<Long, Packet> packets = new LinkedHashMap<>();
    /** The time stamp of the last answer about the rooms' packets: each later one is later (the app keeps the newest). */
    private long stamp;

    void reset() {
        packets.clear();
        stamp = 0;
    }

    private long stamp() {
        stamp = Math.max(stamp + 1, System.currentTimeMillis());
        return stamp;
    }

    /** The reply to a "zalrivo.redpacket.<action>" command, or null for another action. */
    Message handle(String action, byte[] data, Relations.Profiles profiles, Gifts gifts, BiConsumer<String, byte[]> push)
            throws InvalidProtocolBufferException {
        switch (action) {
            case "getredpacketgifts":
                return ServerData.<RedPacket.GetRedPacketGiftsRsp.Builder>of(RedPacket.GetRedPacketGiftsRsp.getDefaultInstance())
                        .setRetCode(0).build();
            case "sendredpacket":
                return send(RedPacket.SendRedPacketReq.parseFrom(data), gifts, push);
            case "grabredpacket":
                return grab(RedPacket.GrabRedPacketReq.parseFrom(data), profiles, gifts, push);
            case "roomredpacketinfo": {
                long roomId = RedPacket.RoomRedPacketInfoReq.parseFrom(data).getRoomId();
                List<Packet> raining = raining(roomId);
                RedPacket.RoomRedPacketInfoRsp.Builder rsp = RedPacket.RoomRedPacketInfoRsp.newBuilder().setRetCode(0)
                        .setTimestamp(stamp()).setQueueSize(raining.size());
                return (raining.isEmpty() ? rsp : rsp.setRedPacketInfo(raining.get(0).info)).build();
            }
            case "redpacketrecord":
                return records(RedPacket.RedPacketRecordReq.parseFrom(data), profiles);
            default:
                return null;
        }
    }

    private Message send(RedPacket.SendRedPacketReq req, Gifts gifts, BiConsumer<String, byte[]> push) {
        Map<Long, Long> prices = new HashMap<>();
        for (Gift.GiftInfo gift : ServerData.<RedPacket.GetRedPacketGiftsRsp.Builder>of(
                RedPacket.GetRedPacketGiftsRsp.getDefaultInstance()).getGiftList()) {
            prices.put(gift.getId(), gift.getRealPrice());
        }
        long amount = 0;
        for (RedPacket.RedPacketGift gift : req.getGiftsList()) {
            if (!prices.containsKey(gift.getGiftId())) {
                return RedPacket.SendRedPacketRsp.newBuilder().setRetCode(Constant.RetCode.PARAMS_INVALID_VALUE).build();
            }
            amount += prices.get(gift.getGiftId()) * Math.max(gift.getNumber(), 1);
        }
        if (req.getGiftsCount() == 0 || req.getGiftNumber() <= 0) {
            return RedPacket.SendRedPacketRsp.newBuilder().setRetCode(Constant.RetCode.PARAMS_INVALID_VALUE).build();
        }
        if (gifts.balance(req.getUid()) < amount) {
            return ServerData.<RedPacket.SendRedPacketRsp.Builder>of(RedPacket.SendRedPacketRsp.getDefaultInstance())
                    .setRetCode(Constant.RetCode.BALANCE_NOT_ENOUGH_VALUE).build();
        }
        gifts.credit(req.getUid(), -amount);
        RedPacket.RedPacketInfo rain = ServerData.<RedPacket.RedPacketInfo.Builder>of(RedPacket.RedPacketInfo.getDefaultInstance()).build();
        long now = System.currentTimeMillis();
        Packet packet = new Packet();
        packet.info = RedPacket.RedPacketInfo.newBuilder(rain).setId(FIRST_ID + packets.size()).setRoomId(req.getRoomId())
                .setStartTime(now).setEndTime(now + rain.getEndTime()).build();
        packet.sender = req.getUid();
        packet.amount = amount;
        packet.left = amount;
        packet.shares = req.getGiftNumber();
        packet.sharesLeft = req.getGiftNumber();
        packets.put(packet.info.getId(), packet);
        List<Packet> raining = raining(req.getRoomId());
        push.accept(PushMsg.PushCmd.ROOM_RED_PACKET_MESSAGE.name(), PushMsg.RoomRedPacketMessage.newBuilder()
                .setQueueSize(raining.size()).setRedPacketInfo(raining.get(0).info).setTimestamp(stamp()).build().toByteArray());
        return RedPacket.SendRedPacketRsp.newBuilder().setRetCode(0).build();
    }

    private Message grab(RedPacket.GrabRedPacketReq req, Relations.Profiles profiles, Gifts gifts, BiConsumer<String, byte[]> push) {
        Packet packet = packets.get(req.getRedPacketId());
        int code = packet == null || packet.info.getRoomId() != req.getRoomId() ? Constant.RetCode.RESOURCE_NOT_FOUND_VALUE
                : packet.grabs.containsKey(req.getUid()) ? Constant.RetCode.DUPLICATE_NOT_ALLOW_VALUE
                : packet.sharesLeft == 0 ? Constant.RetCode.RESOURCE_EXPIRED_VALUE : 0;
        if (code != 0) {
            return (code == Constant.RetCode.DUPLICATE_NOT_ALLOW_VALUE ? ServerData.<RedPacket.GrabRedPacketRsp.Builder>of(
                    RedPacket.GrabRedPacketRsp.getDefaultInstance()) : RedPacket.GrabRedPacketRsp.newBuilder()).setRetCode(code).build();
        }
        long share = packet.left / packet.sharesLeft + (packet.left % packet.sharesLeft > 0 ? 1 : 0);
        packet.left -= share;
        packet.sharesLeft--;
        gifts.credit(req.getUid(), share);
        packet.grabs.put(req.getUid(), RedPacket.RedPacketRecord.newBuilder().setId(packet.info.getId()).setAmount(share)
                .setTime(System.currentTimeMillis()).setNumber(1).setUser(Rooms.user(profiles, packet.sender)).build());
        push.accept(PushMsg.PushCmd.ROOM_RED_PACKET_RECORD_MESSAGE.name(), PushMsg.RoomRedPacketRecordMessage.newBuilder()
                .setAmount(share).setReceiver(Rooms.user(profiles, req.getUid())).setSender(Rooms.user(profiles, packet.sender))
                .build().toByteArray());
        return RedPacket.GrabRedPacketRsp.newBuilder().setRetCode(0).setAmount(share).build();
    }

    private Message records(RedPacket.RedPacketRecordReq req, Relations.Profiles profiles) {
        List<RedPacket.RedPacketRecord> all = new ArrayList<>();
        for (Packet packet : packets.values()) {
            if (packet.info.getRoomId() != req.getRoomId()) {
                continue;
            }
            if (req.getRecordType() == RedPacket.RecordType.SEND && packet.sender == req.getUid()) {
                all.add(0, RedPacket.RedPacketRecord.newBuilder().setId(packet.info.getId()).setAmount(packet.amount)
                        .setTime(packet.info.getStartTime()).setNumber(packet.shares).setUser(Rooms.user(profiles, packet.sender)).build());
            } else if (req.getRecordType() == RedPacket.RecordType.RECEIVE && packet.grabs.containsKey(req.getUid())) {
                all.add(0, packet.grabs.get(req.getUid()));
            }
        }
        RedPacket.RedPacketRecordRsp.Builder rsp = RedPacket.RedPacketRecordRsp.newBuilder().setRetCode(0);
        for (RedPacket.RedPacketRecord record : all) {
            if ((!req.hasLastId() || record.getId() < req.getLastId()) && (req.getSize() <= 0 || rsp.getRecordsCount() < req.getSize())) {
                rsp.addRecords(record);
            }
        }
        return rsp.build();
    }

    /** The room's packets whose rain has not ended, in the order sent. */
    private List<Packet> raining(long roomId) {
        List<Packet> raining = new ArrayList<>();
        for (Packet packet : packets.values()) {
            if (packet.info.getRoomId() == roomId && packet.info.getEndTime() > System.currentTimeMillis()) {
                raining.add(packet);
            }
        }
        return raining;
    }
}
