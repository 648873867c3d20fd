/*
 * Starts a seat invitation as one link in a chain of signal request handlers. It packs the room
 * id, uid, target uid and position id from an InviteRequest into an init-invitation packet and
 * sends it synchronously. A reply counts as success only when it parses and carries return code 0.
 * Every other outcome, including no reply at all, raises a LiveException, so later handlers never
 * run. The transaction id in the reply is only logged; it is not stored on the request.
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

public class InviteRequestHandler<T extends InviteRequest> extends SignalRequestHandler {
    @Override
    public final void handle(SignalRequest signalRequest) throws LiveException {
        InviteRequest signalInviteSeatRequest = (InviteRequest) signalRequest;
        boolean isSuccess = false;
        PacketData packetData = new PacketData();
        Seat.InitInvitationReq req = Seat.InitInvitationReq.newBuilder()
                .setRoomId(signalInviteSeatRequest.roomId)
                .setUid(signalInviteSeatRequest.uid)
                .setTargetUid(signalInviteSeatRequest.targetUid)
                .setPositionId(signalInviteSeatRequest.positionId)
                .build();
        packetData.setData(req.toByteArray());
        packetData.setCommand("zalrivo.seat.initinvitation");
        PacketData syncSendData = MilinkServiceLocator.getInstance().sendPacket(packetData, 3000);
        if (syncSendData != null) {
            try {
                Seat.InitInvitationRsp initInvitationRsp = Seat.InitInvitationRsp.parseFrom(syncSendData.getData());
                // A zero return code sets isSuccess; the reply's transaction id is written to the
                // log in both branches.
                if (initInvitationRsp.getRetCode() == 0) {
                    isSuccess = true;
                    LiveLog.d("InviteRequestHandler is " + initInvitationRsp.getRetCode() + "  rsp.getTransactionId() " + initInvitationRsp.getTransactionId());
                } else {
                    LiveLog.d("InviteRequestHandlers is " + initInvitationRsp.getRetCode() + " err is " + initInvitationRsp.getMsg() + "  rsp.getTransactionId() " + initInvitationRsp.getTransactionId());
                }
            } catch (InvalidProtocolBufferException e) {
                // A malformed reply is printed and swallowed here, so isSuccess stays false and
                // the throw below handles it.
                e.printStackTrace();
            }
        }
        if (!isSuccess) {
            throw new LiveException("SignalLockPosRequestHandler Exception");
        }
        if (null != next) {
            next.handle(signalInviteSeatRequest);
        }
    }
}
