/*
 * Requests the normal seat-apply queue for a room and routes the outcome to the SeatApplyListener
 * in view. Each reply branch is dispatched through BackgroundExecutor. A zero code delivers the
 * list, code 4050 shows a seat-full toast without touching view, and any other code, a parse error
 * or a transport failure asks view to refresh.
 */
package com.valletro.zalrivo.chat.room.presenter;

import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.Seat;
import com.google.protobuf.InvalidProtocolBufferException;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.chat.room.request.RoomRequest;
import com.valletro.zalrivo.common.base.ToastUtils;
import com.xiaomi.gamecenter.sdk.BackgroundExecutor;
import com.xiaomi.gamecenter.sdk.SeatApplyListener;

public class ApplyQueuePresenter {

    /**
     * Must be set before loadApplyList is called, since every reply path except the 4050 toast
     * calls it without a null check.
     */
    public SeatApplyListener view;

    /**
     * The queue type is fixed to SAQT_NORMAL, and the argument order is roomId then uid, the
     * reverse of BaseRoomModel.loadApplyList.
     */
    public final void loadApplyList(long roomId, long uid) {
        Seat.ApplyListReq req = Seat.ApplyListReq.newBuilder()
                                            .setRoomId(roomId)
                                            .setUid(uid)
                                            .setType(Constant.SeatApplyQueueType.SAQT_NORMAL)
                                            .build();
        RoomRequest request = new RoomRequest<>().setRequest(req, "zalrivo.seat.applylist");
        request.successCallback = data -> {
                    try {
                        Seat.ApplyListRsp rsp = Seat.ApplyListRsp.parseFrom(data.getData());
                        if (rsp.getRetCode() == 0) {
                            BackgroundExecutor.getInstance().execute(() -> showApplyList(rsp));
                        }
                        else {
                            // 4050: no free seat left
                            if (rsp.getRetCode() == 4050) {
                                BackgroundExecutor.getInstance().execute(ApplyQueuePresenter::showSeatFullToast);
                            }
                            else {
                                BackgroundExecutor.getInstance().execute(this::onServerError);
                            }
                        }
                    }
                    catch (InvalidProtocolBufferException e) {
                        e.printStackTrace();
                        BackgroundExecutor.getInstance().execute(this::onParseFailed);
                    }
                };
        // Transport failures ignore type, command, code and message, and end in the same refresh
        // as server and parse errors.
        request.failureCallback = this::onRequestFailed;
        request.send();
    }

    private void showApplyList(Seat.ApplyListRsp rsp) {
        view.onApplyListLoaded(rsp);
    }

    /**
     * Static because it needs no view; for code 4050 the toast is the only feedback.
     */
    private static void showSeatFullToast() {
        ToastUtils.showToastRes(R.string.seat_full);
    }

    private void onServerError() {
        view.onRefresh();
    }

    private void onParseFailed() {
        view.onRefresh();
    }

    private void onLoadFailed() {
        view.onRefresh();
    }

    private void onRequestFailed(RoomRequest.FailureType type, String command, long code, String msg) {
        BackgroundExecutor.getInstance().execute(this::onLoadFailed);
    }

}
