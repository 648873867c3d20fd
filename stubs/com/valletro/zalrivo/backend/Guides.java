// Part of the plain stand-in for the app's backend (BackendStandIn): the new-user room guide. It answers
// "zalrivo.appuser.queryguide" with showGuide true until the user has sent "zalrivo.appuser.reportguiderecord",
// then false, and with the id of a gift the user's bag holds (as the stand-in answers zalrivo.gift.getbaggifts
// for that user and room), else with no gift id.
package com.valletro.zalrivo.backend;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.mi.milink.sdk.aidl.PacketData;
import com.zalrivo.model.pb.AppUser;
import com.zalrivo.model.pb.Gift;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Function;

final class Guides {
    /** The users who reported their guide. */
    private final Set<Long> reported = new HashSet<>();

    void reset() {
        reported.clear();
    }

    void complete(String action, Message req, Message.Builder rsp, Function<PacketData, PacketData> backend) {
        if ("reportguiderecord".equals(action) && req instanceof AppUser.ReportGuideRecordReq) {
            reported.add(((AppUser.ReportGuideRecordReq) req).getUid());
        } else if ("queryguide".equals(action) && req instanceof AppUser.QueryGuideReq) {
            AppUser.QueryGuideReq asked = (AppUser.QueryGuideReq) req;
            AppUser.QueryGuideRsp.Builder guide = ((AppUser.QueryGuideRsp.Builder) rsp)
                    .setShowGuide(!reported.contains(asked.getUid())).clearGiftId();
            PacketData bag = new PacketData();
            bag.setCommand("zalrivo.gift.getbaggifts");
            bag.setData(Gift.GetBagGiftsReq.newBuilder().setUid(asked.getUid()).setRoomId(asked.getRoomId()).build().toByteArray());
            try {
                for (Gift.GiftBagItem item : Gift.GetBagGiftsRsp.parseFrom(backend.apply(bag).getData()).getItemsList()) {
                    if (item.getCount() > 0 && item.getGiftInfo().hasId()) {
                        guide.setGiftId(item.getGiftInfo().getId());
                        break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // no bag read: no gift id
            }
        }
    }
}
