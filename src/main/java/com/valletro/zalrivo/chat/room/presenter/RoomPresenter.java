/*
 * Holds the view that response handlers report to, and sends a seat-status request through the
 * shared packet service. getSeatStatus builds a protobuf request for a room and user and sends it
 * asynchronously under the seat status command. A parsed reply goes to view.a(rsp), while send
 * failures and parse errors go to view.a(code, message). Each callback checks view for null first,
 * so clearing it drops later results.
 */
package com.valletro.zalrivo.chat.room.presenter;

import com.zalrivo.model.pb.Seat;
import com.google.protobuf.InvalidProtocolBufferException;
import com.mi.milink.sdk.aidl.PacketData;
import com.mi.milink.sdk.session.common.ResponseListener;
import com.valletro.zalrivo.chat.presenter.RoomTypeRequest;
import com.valletro.zalrivo.common.utils.LogInfo;
import com.xiaomi.gamecenter.sdk.yi;
import com.xiaomi.gamecenter.sdk.MilinkServiceLocator;

public class RoomPresenter extends RoomTypeRequest {




    /**
     * Callbacks read this field when they run rather than capturing its value, so setting it to
     * null after a request still silences that request's reply.
     */
    public yi view;

    public final void getSeatStatus(long roomId, long uid) {
        Seat.GetSeatStatusReq req = Seat.GetSeatStatusReq.newBuilder().setRoomId(roomId).setUid(uid).build();
        PacketData packetData = new PacketData();
        packetData.setData(req.toByteArray());
        packetData.setCommand("zalrivo.seat.getseatstatus");
        MilinkServiceLocator.getInstance().sendPacketAsync(packetData, new ResponseListener() {
            @Override
            public void onDataSendSuccess(final int id, PacketData data) {
                LogInfo.log("get seates success");
                // A non-zero id on success returns without reporting anything to the view.
                if (id != 0) {
                    return;
                }
                try {
                    final Seat.GetSeatStatusRsp rsp = Seat.GetSeatStatusRsp.parseFrom(data.getData());
                    if (view != null) {
                        view.a(rsp);
                    }
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                    if (view != null) {
                        // id is always zero here, since non-zero ids returned earlier.
                        view.a(id, e.getMessage());
                    }
                }

            }

            @Override
            public void onDataSendFailed(int id, String s) {
                LogInfo.log("getSeatsStatus data send failed i : " + id + " s: " + s);
                if (view != null) {
                    view.a(id, s);
                }
            }
        });

    }


}
