/*
 * Locks a seat position as one link in a chain of signal request handlers. It copies the room id,
 * uid, position id and force flag from a LockPosRequest into a lock packet and waits for the reply
 * synchronously. Success means the reply arrived, parsed and has return code 0. Otherwise a
 * LiveException stops the chain, and only on success is the same request passed to the next
 * handler.
 */
package com.valletro.zalrivo.livefunction.signalnformation.mangersignal;

import com.zalrivo.model.pb.Seat;
import com.google.protobuf.InvalidProtocolBufferException;
import com.mi.milink.sdk.aidl.PacketData;
import com.valletro.zalrivo.livefunction.LiveLog;
import com.valletro.zalrivo.livefunction.liveexception.LiveException;
import com.valletro.zalrivo.livefunction.signalnformation.SignalRequestHandler;
import com.xiaomi.gamecenter.sdk.SignalRequest;
import com.xiaomi.gamecenter.sdk.MilinkServiceLocator;

public class SignalLockPosRequestHandler<T extends LockPosRequest> extends SignalRequestHandler {
    @Override
    public final void handle(SignalRequest signalRequest) throws LiveException {
        LockPosRequest signalLockPosRequest = (LockPosRequest) signalRequest;
        boolean isSuccess = false;
        PacketData packetData = new PacketData();
        Seat.LockReq req = Seat.LockReq.newBuilder()
                .setRoomId(signalLockPosRequest.roomId)
                .setUid(signalLockPosRequest.uid)
                .setPositionId(signalLockPosRequest.positionId)
                .setForce(signalLockPosRequest.force)
                .build();
        packetData.setData(req.toByteArray());
        packetData.setCommand("zalrivo.seat.lock");
        PacketData syncSendData = MilinkServiceLocator.getInstance().sendPacket(packetData, 3000);
        // A null reply from sendPacket skips parsing entirely and is handled the same way as a
        // lock refused by the server.
        if (syncSendData != null) {
            try {
                Seat.LockRsp lockRsp = Seat.LockRsp.parseFrom(syncSendData.getData());
                if (lockRsp.getRetCode() == 0) {
                    isSuccess = true;
                    LiveLog.d("SignalLockPosRequestHandler is " + lockRsp.getRetCode());
                } else {
                    LiveLog.d("SignalLockPosRequestHandler is " + lockRsp.getRetCode() + " err is " + lockRsp.getMsg());
                }
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }
        if (!isSuccess) {
            throw new LiveException("SignalLockPosRequestHandler Exception");
        }
        // next is inherited from SignalRequestHandler; when it is null, this handler ends the
        // chain.
        if (null != next) {
            next.handle(signalLockPosRequest);
        }
    }
}
