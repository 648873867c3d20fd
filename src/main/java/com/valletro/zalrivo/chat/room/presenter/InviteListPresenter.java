/*
 * Loads users for a room's invite list and starts invitations. The two list loads send raw
 * PacketData through MilinkServiceLocator and report to the UserListCallback in view. The online
 * list goes through OnlineListResponseListener and the seat candidates through an inline listener,
 * and both read view when the reply arrives. initInvitation is static and returns an Observable
 * from NetObservable instead of using view.
 */
package com.valletro.zalrivo.chat.room.presenter;

import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.Room;
import com.zalrivo.model.pb.Seat;
import com.google.protobuf.InvalidProtocolBufferException;
import com.mi.milink.sdk.aidl.PacketData;
import com.mi.milink.sdk.session.common.ResponseListener;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.common.base.rxjava.NetObservable;
import com.valletro.zalrivo.common.utils.AppContextProvider;
import com.valletro.zalrivo.common.utils.LogInfo;
import com.xiaomi.gamecenter.sdk.MilinkServiceLocator;
import com.xiaomi.gamecenter.sdk.UserListCallback;

import io.reactivex.Observable;

public class InviteListPresenter {

    /**
     * Read at reply time, not at send time, so clearing it before a reply arrives suppresses the
     * callback on both list loads.
     */
    public UserListCallback view;

    /** Online list of the room: the reply listener hands the users to the view. */
    public final void loadOnlineUserList(long roomId, long uid) {
        PacketData packetData = new PacketData();
        packetData.setData(Room.GetOnlineListReq.newBuilder().setRoomId(roomId).setUid(uid).build().toByteArray());
        packetData.setCommand("zalrivo.room.getonlinelist");
        // The listener holds this presenter and reads its view field when the reply comes back.
        MilinkServiceLocator.getInstance().send(packetData, new OnlineListResponseListener(this));
    }

    public final void loadCandidates(long roomId, long uid, Constant.SeatApplyQueueType type) {
        Seat.GetSeatCandidateListReq req = Seat.GetSeatCandidateListReq.newBuilder()
                                                             .setRoomId(roomId)
                                                             .setUid(uid)
                                                             .setQueueType(type)
                                                             .build();
        PacketData packetData = new PacketData();
        packetData.setData(req.toByteArray());
        packetData.setCommand("zalrivo.seat.getseatcandidatelist");
        MilinkServiceLocator.getInstance().send(packetData, new ResponseListener() {
            @Override
            public final void onDataSendSuccess(int i, PacketData packetData) {
                // With no view, the reply is dropped without being parsed.
                if (view == null) {
                    return;
                }
                // Only i == 0 is handled; any other value returns without calling view, so the
                // caller gets neither users nor a failure.
                if (i == 0) {
                    try {
                        Seat.GetSeatCandidateListRsp rsp =
                                Seat.GetSeatCandidateListRsp.parseFrom(packetData.getData());
                        // A parsed reply with a nonzero ret code falls through to the same generic
                        // failure as a parse error.
                        if (rsp != null && rsp.getRetCode() == 0) {
                            view.onUsersLoaded(rsp.getUsersList());
                            return;
                        }
                    }
                    catch (InvalidProtocolBufferException e) {
                        e.printStackTrace();
                    }
                    view.onLoadFailed(new Exception(AppContextProvider.getContext().getString(R.string.common_communication_failed)));
                }
            }

            @Override
            public final void onDataSendFailed(int i, String s) {
                // Unlike the success path, the transport message s is passed to the view as the
                // exception text.
                LogInfo.log("获取可邀请用户列表失败 i : " + i + " s: " + s);
                if (view != null) {
                    view.onLoadFailed(new Exception(s));
                }
            }
        });
    }

    /**
     * Builds the invitation request for targetUid at positionId and hands it, with the command and
     * the InitInvitationRsp parser, to NetObservable; the reply reaches the caller through the
     * returned Observable.
     */
    public static Observable<Seat.InitInvitationRsp> initInvitation(long roomId, long uid, long targetUid, long positionId) {
        Seat.InitInvitationReq req = Seat.InitInvitationReq.newBuilder()
                                                 .setUid(uid)
                                                 .setTargetUid(targetUid)
                                                 .setRoomId(roomId)
                                                 .setPositionId(positionId)
                                                 .build();
        return NetObservable.create(req, "zalrivo.seat.initinvitation", Seat.InitInvitationRsp.PARSER);
    }

}
