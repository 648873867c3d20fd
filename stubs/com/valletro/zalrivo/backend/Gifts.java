// Part of the plain stand-in for the app's backend (BackendStandIn): the payment check of a gift sent
// ("zalrivo.gift.sendgift", "sendseatedgift"). A bag gift needs as many of it in the sender's bag as the
// stand-in answers zalrivo.gift.getbaggifts with, else BAG_NOT_ENOUGH; any other gift needs its price (from
// the gift list the stand-in answers zalrivo.gift.getgifts with) within the diamond balance that it answers
// zalrivo.account.getwallet with, else BALANCE_NOT_ENOUGH. A gift missing from that list is not known to be
// free and is refused too. Nothing here stores a balance or fills a bag, so a paid gift never passes.
package com.valletro.zalrivo.backend;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.mi.milink.sdk.aidl.PacketData;
import com.zalrivo.model.pb.Account;
import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.Gift;

import java.util.function.Function;

final class Gifts {

    /** The refusal of a gift sent that does not pass, or null when it passes (or for another action). */
    static Message check(String action, byte[] data, Function<PacketData, PacketData> backend) throws InvalidProtocolBufferException {
        int code;
        if ("sendgift".equals(action)) {
            Gift.SendGiftReq req = Gift.SendGiftReq.parseFrom(data);
            code = refusal(req.getUid(), req.getRoomId(), req.getGiftId(), (long) Math.max(req.getCount(), 1), req.getBag(), backend);
            return code == 0 ? null : Gift.SendGiftRsp.newBuilder().setRetCode(code).build();
        }
        if ("sendseatedgift".equals(action)) {
            Gift.SendSeatedGiftReq req = Gift.SendSeatedGiftReq.parseFrom(data);
            long count = (long) Math.max(req.getCount(), 1) * Math.max(req.getTargetUidCount(), 1);
            code = refusal(req.getUid(), req.getRoomId(), req.getGiftId(), count, req.getBag(), backend);
            return code == 0 ? null : Gift.SendSeatedGiftRsp.newBuilder().setRetCode(code).build();
        }
        return null;
    }

    private static int refusal(long uid, long roomId, long giftId, long count, boolean bag,
                               Function<PacketData, PacketData> backend) throws InvalidProtocolBufferException {
        if (bag) {
            Gift.GetBagGiftsRsp rsp = Gift.GetBagGiftsRsp.parseFrom(ask(backend, "zalrivo.gift.getbaggifts",
                    Gift.GetBagGiftsReq.newBuilder().setUid(uid).setRoomId(roomId).build()));
            long held = 0;
            for (Gift.GiftBagItem item : rsp.getItemsList()) {
                if (item.getGiftInfo().getId() == giftId) {
                    held += item.getCount();
                }
            }
            return held >= count ? 0 : Constant.RetCode.BAG_NOT_ENOUGH_VALUE;
        }
        Gift.GetGiftsRsp gifts = Gift.GetGiftsRsp.parseFrom(ask(backend, "zalrivo.gift.getgifts",
                Gift.GetGiftsReq.newBuilder().setUid(uid).build()));
        Long price = null;
        for (Gift.GiftInfo info : gifts.getGiftList()) {
            if (info.getId() == giftId) {
                price = info.getRealPrice();
            }
        }
        if (price != null && price == 0) {
            return 0;
        }
        Account.WalletRsp wallet = Account.WalletRsp.parseFrom(ask(backend, "zalrivo.account.getwallet",
                Account.WalletReq.newBuilder().setUid(uid).build()));
        return price != null && wallet.getWallet().getDiamondBalance() >= price * count
                ? 0 : Constant.RetCode.BALANCE_NOT_ENOUGH_VALUE;
    }

    private static byte[] ask(Function<PacketData, PacketData> backend, String command, Message req) {
        PacketData packet = new PacketData();
        packet.setCommand(command);
        packet.setData(req.toByteArray());
        byte[] data = backend.apply(packet).getData();
        return data == null ? new byte[0] : data;
    }
}
