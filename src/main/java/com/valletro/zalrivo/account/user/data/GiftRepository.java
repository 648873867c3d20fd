package com.valletro.zalrivo.account.user.data;

import com.google.protobuf.InvalidProtocolBufferException;
import com.mi.milink.sdk.aidl.PacketData;
import com.xiaomi.gamecenter.sdk.RequestSender;
import com.zalrivo.model.pb.Gift;

import timber.log.Timber;

/**
 * The gifts a user has received (their gift wall).
 */
public class GiftRepository {

    /**
     * Sent synchronously on the calling thread; null when there is no reply or it cannot be parsed.
     */
    public static Gift.GetReceivedRsp getReceivedGifts(long uid) {
        Gift.GetReceivedReq req = Gift.GetReceivedReq.newBuilder().setUid(uid).build();
        PacketData data = RequestSender.SenderHolder.getInstance().sendRequest("zalrivo.gift.getreceived", req);
        if (data != null && data.getData() != null) {
            try {
                return Gift.GetReceivedRsp.parseFrom(data.getData());
            } catch (InvalidProtocolBufferException e) {
                Timber.d(e);
            }
        }
        return null;
    }
}
