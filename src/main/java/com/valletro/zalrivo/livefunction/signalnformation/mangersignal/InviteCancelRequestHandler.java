/*
 * Cancels a pending seat invitation as one link in a chain of signal request handlers. It casts
 * the incoming request to InviteRequest, sends that request's transaction id and uid as a
 * cancel-invite packet, and blocks on sendPacket for the reply. Only a reply that arrives, parses
 * and has return code 0 counts as success. A null reply, an unparsable payload or a non-zero code
 * all end in a LiveException, and the next handler runs only after success.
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

public class InviteCancelRequestHandler<T extends InviteRequest> extends SignalRequestHandler {
    @Override
    public final void handle(SignalRequest signalRequest) throws LiveException {
        // The cast fails with a ClassCastException for any request that is not an InviteRequest,
        // whatever the type parameter T says.
        InviteRequest signalInviteSeatRequest = (InviteRequest) signalRequest;
        boolean isSuccess = false;
        PacketData packetData = new PacketData();
        Seat.CancelInviteReq req = Seat.CancelInviteReq.newBuilder()
                .setTransactionId(signalInviteSeatRequest.transactionId)
                .setUid(signalInviteSeatRequest.uid)
                .build();
        packetData.setData(req.toByteArray());
        packetData.setCommand("zalrivo.seat.cancelinvite");
        PacketData syncSendData = MilinkServiceLocator.getInstance().sendPacket(packetData, 3000);
        if (syncSendData != null) {
            try {
                Seat.CancelInviteRsp inviteRsp = Seat.CancelInviteRsp.parseFrom(syncSendData.getData());
                // Zero is the only success code; any other value leaves isSuccess false and is
                // logged with the server message.
                if (inviteRsp.getRetCode() == 0) {
                    isSuccess = true;
                    LiveLog.d("InviteCancelRequestHandler is " + inviteRsp.getRetCode());
                } else {
                    LiveLog.d("InviteCancelRequestHandler is " + inviteRsp.getRetCode() + " err is " + inviteRsp.getMsg());
                }
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }
        if (!isSuccess) {
            throw new LiveException("InviteCancelRequestHandler Exception");
        }
        if (null != next) {
            next.handle(signalInviteSeatRequest);
        }
    }
}
