/*
 * Sends the host's room requests and publishes each reply through its own LiveData, which the
 * dialogs observe. The seat candidate list and the online list go through ResultObserver.send with
 * a retCode extractor. The invite goes through InviteListPresenter and a SimpleNetObserver. The
 * rename reply arrives through RoomInfoViewModel$updateRoom$1, which writes straight into
 * updateRoomResult. Each request also gets the model's disposables.
 */
package com.valletro.zalrivo.chat.presenter;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.Room;
import com.zalrivo.model.pb.Seat;
import com.valletro.zalrivo.chat.room.presenter.InviteListPresenter;
import com.valletro.zalrivo.common.base.rxjava.ResultObserver;
import com.valletro.zalrivo.common.base.rxjava.RxUtil;
import com.valletro.zalrivo.common.base.rxjava.SimpleNetObserver;
import com.valletro.zalrivo.common.base.viewmodel.BaseViewModel;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;

import kotlin.Pair;

/**
 * The host's lists in a room (written from its callers, the invite and online-list dialogs): who
 * may be invited to a seat, inviting one of them, the room's online users, and renaming the room
 * (the reply comes through RoomInfoViewModel$updateRoom$1).
 */
public class RoomInfoViewModel extends BaseViewModel {

    /**
     * The MutableLiveData fields stay private or package-only; callers see them only as read-only
     * LiveData through the accessors below.
     */
    private final MutableLiveData<DataResult<Seat.GetSeatCandidateListRsp>> seatCandidateList = new MutableLiveData<>();
    private final MutableLiveData<DataResult<Room.GetOnlineListRsp>> onlineList = new MutableLiveData<>();
    private final MutableLiveData<DataResult<Pair<Seat.InitInvitationRsp, Long>>> inviteResult = new MutableLiveData<>();
    /**
     * Package-private rather than private so that RoomInfoViewModel$updateRoom$1, in the same
     * package, can post the rename reply into it.
     */
    final MutableLiveData<DataResult<Room.UpdateRoomRsp>> updateRoomResult = new MutableLiveData<>();

    public final LiveData<DataResult<Seat.GetSeatCandidateListRsp>> seatCandidateListData() {
        return seatCandidateList;
    }

    public final LiveData<DataResult<Room.GetOnlineListRsp>> onlineListData() {
        return onlineList;
    }

    public final LiveData<DataResult<Pair<Seat.InitInvitationRsp, Long>>> inviteResultData() {
        return inviteResult;
    }

    public final LiveData<DataResult<Room.UpdateRoomRsp>> getUpdateRoomResult() {
        return updateRoomResult;
    }

    /**
     * Returns the same LiveData as onlineListData, so observers of either accessor see the same
     * results.
     */
    public final LiveData<DataResult<Room.GetOnlineListRsp>> getOnlineListResult() {
        return onlineList;
    }

    /** The request carries no page: each page asks for the whole list. */
    public final void getSeatCandidateList(long roomId, long uid, Constant.SeatApplyQueueType queueType, int page, int pageSize) {
        Seat.GetSeatCandidateListReq req = Seat.GetSeatCandidateListReq.newBuilder()
                .setRoomId(roomId).setUid(uid).setQueueType(queueType).build();
        // getRetCode is handed over as the code to judge each reply by. Results, both success and
        // failure, land in seatCandidateList.
        ResultObserver.send(req, "zalrivo.seat.getseatcandidatelist", Seat.GetSeatCandidateListRsp.PARSER,
                Seat.GetSeatCandidateListRsp::getRetCode, seatCandidateList, disposables);
    }

    /** Invites a user to the seat; the reply is paired with the invited user's id. */
    public final void InviteUser(long roomId, long uid, long targetUid, long positionId) {
        // SimpleNetObserver sorts the reply: extractCode gives the code it checks, and onSuccess,
        // onFailure or onException then sets inviteResult.
        RxUtil.subscribe(InviteListPresenter.initInvitation(roomId, uid, targetUid, positionId),
                new SimpleNetObserver<Seat.InitInvitationRsp>(disposables) {
                    @Override
                    public int extractCode(Seat.InitInvitationRsp rsp) {
                        return rsp.getRetCode();
                    }

                    @Override
                    public void onSuccess(Seat.InitInvitationRsp rsp) {
                        // Pairing the reply with targetUid lets an observer tell which user an
                        // answer belongs to, even when several invites are in flight.
                        inviteResult.setValue(DataResult.success(new Pair<>(rsp, targetUid)));
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        // setValue, unlike postValue, must run on the main thread, so these
                        // callbacks have to be delivered there.
                        inviteResult.setValue(DataResult.failureWithCode(code, message));
                    }

                    @Override
                    public void onException(Throwable e) {
                        inviteResult.setValue(DataResult.failure(e.getMessage()));
                    }
                });
    }

    /** The request carries no page: each page asks for the whole list. */
    public final void getOnlineList(long roomId, long uid, int page, int pageSize) {
        Room.GetOnlineListReq req = Room.GetOnlineListReq.newBuilder().setRoomId(roomId).setUid(uid).build();
        ResultObserver.send(req, "zalrivo.room.getonlinelist", Room.GetOnlineListRsp.PARSER, Room.GetOnlineListRsp::getRetCode,
                onlineList, disposables);
    }

    public final void loadOnlineList(long roomId, long uid) {
        // The 1 and 0 fill the page arguments only; the request built by getOnlineList is the same
        // for any values.
        getOnlineList(roomId, uid, 1, 0);
    }
}
