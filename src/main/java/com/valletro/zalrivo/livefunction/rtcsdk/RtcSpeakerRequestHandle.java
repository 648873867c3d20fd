/*
 * Chain step for enabling speech: it sets client role 1, then claims the seat with the same
 * zalrivo.seat.seated request the invite handler sends, built from the request's room id, uid and
 * position. The request reaches the next handler only after a SeatedRsp with retCode 0; a missing
 * or malformed reply or any other code throws LiveException.
 */
package com.valletro.zalrivo.livefunction.rtcsdk;

import com.zalrivo.model.pb.Seat;
import com.google.protobuf.InvalidProtocolBufferException;
import com.mi.milink.sdk.aidl.PacketData;
import com.valletro.zalrivo.livefunction.LiveLog;
import com.valletro.zalrivo.livefunction.liveexception.LiveException;
import com.valletro.zalrivo.livefunction.signalnformation.EnableSpeakSignalRequest;
import com.valletro.zalrivo.livefunction.signalnformation.SignalRequestHandler;
import com.xiaomi.gamecenter.sdk.LiveRtcManager;
import com.xiaomi.gamecenter.sdk.SignalRequest;
import com.xiaomi.gamecenter.sdk.MilinkServiceLocator;

public class RtcSpeakerRequestHandle<T extends EnableSpeakSignalRequest> extends SignalRequestHandler {


    @Override
    public final void handle(SignalRequest request) throws LiveException {
        EnableSpeakSignalRequest r = (EnableSpeakSignalRequest) request;
        // Failing here stops before any seat request is sent.
        int ret = LiveRtcManager.getInstance().setClientRole(1);
        if (ret != 0) {
            throw  new LiveException("RtcSpeakerRequestHandle Exception");
        }
        if (ret == 0) {
            PacketData d = new PacketData();
            Seat.SeatedReq req = Seat.SeatedReq.newBuilder()
                    .setRoomId(r.getRoomId())
                    .setUid(r.getUid())
                    .setPositionId(r.position)
                    .build();
            d.setData(req.toByteArray());
            d.setCommand("zalrivo.seat.seated");
            // Waits for the reply with 3000 as the timeout argument; null means no usable reply.
            PacketData data = MilinkServiceLocator.getInstance().sendPacket(d, 3000);
            Seat.SeatedRsp rsp = null;
            boolean isSuccess = false;
            try {
                if (data != null) {
                    rsp = Seat.SeatedRsp.parseFrom(data.getData());
                    // Only retCode 0 counts; any other code is logged with the room, uid and
                    // server message.
                    if (rsp.getRetCode() == 0) {
                        LiveLog.d("Seat.SeatedRsp is " + rsp.getRetCode());
                        isSuccess = true;
                    } else {
                        LiveLog.d("Seat.SeatedRsp is " + rsp.getRetCode() + " r.getroomId() " + r.getRoomId() + " r.getuId() " + r.getUid() + " err is " + rsp.getMsg());
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Parse errors are only printed, leaving isSuccess false.
                e.printStackTrace();
            }
            if(!isSuccess){
                throw  new LiveException("RtcSpeakerRequestHandle Exception");
            }
            // Reached only after a successful seat reply.
            if (next != null) {
                next.handle(r);
            }
        }
    }

}
