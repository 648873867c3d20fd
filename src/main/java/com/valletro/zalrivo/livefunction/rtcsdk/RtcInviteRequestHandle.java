/*
 * Chain step for taking a seat after an invite: it sets client role 1, sends a SeatedReq with the
 * request's room, uid and position under command zalrivo.seat.seated, and waits for the SeatedRsp.
 * Only a parsed reply with retCode 0 lets the request pass to the next handler; every other
 * outcome throws LiveException.
 */
package com.valletro.zalrivo.livefunction.rtcsdk;

import com.zalrivo.model.pb.Seat;
import com.google.protobuf.InvalidProtocolBufferException;
import com.mi.milink.sdk.aidl.PacketData;
import com.valletro.zalrivo.livefunction.LiveLog;
import com.valletro.zalrivo.livefunction.liveexception.LiveException;
import com.valletro.zalrivo.livefunction.signalnformation.SignalRequestHandler;
import com.valletro.zalrivo.livefunction.signalnformation.mangersignal.InviteRequest;
import com.xiaomi.gamecenter.sdk.LiveRtcManager;
import com.xiaomi.gamecenter.sdk.SignalRequest;
import com.xiaomi.gamecenter.sdk.MilinkServiceLocator;

public class RtcInviteRequestHandle<T extends InviteRequest> extends SignalRequestHandler {

    @Override
    public final void handle(SignalRequest request) throws LiveException {
        InviteRequest r = (InviteRequest) request;
        int ret = LiveRtcManager.getInstance().setClientRole(1);
        if (ret != 0) {
            throw  new LiveException("RtcInviteRequestHandle Exception");
        }
        if (ret == 0) {
            PacketData d = new PacketData();
            Seat.SeatedReq req = Seat.SeatedReq.newBuilder()
                    .setRoomId(r.roomId)
                    .setUid(r.uid)
                    .setPositionId(r.positionId)
                    .build();
            d.setData(req.toByteArray());
            d.setCommand("zalrivo.seat.seated");
            // Blocking send with 3000 as its timeout argument; a null reply is treated as failure.
            PacketData data = MilinkServiceLocator.getInstance().sendPacket(d, 3000);
            Seat.SeatedRsp rsp = null;
            // Stays false unless a reply arrives, parses and carries retCode 0.
            boolean isSuccess = false;
            try {
                if (data != null) {
                    rsp = Seat.SeatedRsp.parseFrom(data.getData());
                    if (rsp.getRetCode() == 0) {
                        LiveLog.d("RtcInviteRequestHandle Seat.SeatedRsp is " + rsp.getRetCode());
                        isSuccess = true;
                    } else {
                        LiveLog.d("RtcInviteRequestHandle Seat.SeatedRsp is " + rsp.getRetCode() + " r.getroomId() " + r.roomId + " r.getuId() " + r.uid + " err is " + rsp.getMsg());
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // A malformed reply is only printed, leaving isSuccess false so the throw below
                // fires.
                e.printStackTrace();
            }
            if(!isSuccess){
                // Nothing here undoes the role change made above when this throws.
                throw  new LiveException("RtcInviteRequestHandle Exception");
            }
            if (next != null) {
                next.handle(r);
            }
        }
    }
}
