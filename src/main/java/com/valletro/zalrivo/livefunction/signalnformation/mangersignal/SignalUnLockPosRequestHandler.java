/*
 * Unlocks a seat position as one link in a chain of signal request handlers. It reuses
 * LockPosRequest as input but sends only its room id, uid and position id. The reply must arrive,
 * parse and carry return code 0, or a LiveException is thrown before the next handler sees the
 * request.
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

public class SignalUnLockPosRequestHandler<T extends LockPosRequest> extends SignalRequestHandler {
    @Override
    public final void handle(SignalRequest signalRequest) throws LiveException {
        LockPosRequest signalLockPosRequest = (LockPosRequest) signalRequest;
        boolean isSuccess = false;
        PacketData packetData = new PacketData();
        // No setForce call is made here, so a LockPosRequest built with force set to true produces
        // the same unlock packet as one built with false.
        Seat.UnlockReq req = Seat.UnlockReq.newBuilder()
                .setRoomId(signalLockPosRequest.roomId)
                .setUid(signalLockPosRequest.uid)
                .setPositionId(signalLockPosRequest.positionId)
                .build();
        packetData.setData(req.toByteArray());
        packetData.setCommand("zalrivo.seat.unlock");
        PacketData syncSendData = MilinkServiceLocator.getInstance().sendPacket(packetData, 3000);
        if (syncSendData != null) {
            try {
                Seat.UnlockRsp unLockRsp = Seat.UnlockRsp.parseFrom(syncSendData.getData());
                if (unLockRsp.getRetCode() == 0) {
                    isSuccess = true;
                    LiveLog.d("SignalUnLockPosRequestHandler is " + unLockRsp.getRetCode());
                } else {
                    LiveLog.d("SignalUnLockPosRequestHandler is " + unLockRsp.getRetCode() + " err is " + unLockRsp.getMsg());
                }
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }
        // Throwing here means a failed unlock never reaches later handlers in the chain.
        if (!isSuccess) {
            throw new LiveException("SignalUnLockPosRequestHandler Exception");
        }
        if (null != next) {
            next.handle(signalLockPosRequest);
        }
    }
}
