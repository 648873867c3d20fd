/*
 * Builds a SeatedReq from the user, room and seat position ids and sends it to the
 * "zalrivo.seat.seated" server method through MilinkServiceLocator. The reply goes to the caller's
 * ResponseListener.
 */
package com.xiaomi.gamecenter.sdk;

import com.zalrivo.model.pb.Seat;
import com.mi.milink.sdk.session.common.ResponseListener;

public final class SeatedRequest {

    public static void sendSeated(long roomId, long uid, long positionId, ResponseListener callback) {
        Seat.SeatedReq payload = Seat.SeatedReq.newBuilder()
                .setUid(uid)
                .setRoomId(roomId)
                .setPositionId(positionId)
                .build();

        String requestUri = "zalrivo.seat.seated";
        MilinkServiceLocator.getInstance().sendRequest(requestUri, callback, payload);

    }
}
