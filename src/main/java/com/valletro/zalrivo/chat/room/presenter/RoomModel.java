/*
 * Wraps room, seat, activity and recharge server commands in methods. Each builds a protobuf
 * request, sends it and returns a new LiveData that the reply fills in later. Most calls go
 * through RoomRequest, where a lambda parses the PacketData reply and posts the parsed message.
 * Errors from the instance methods go through failureCallback, which turns them into an ErrorBean
 * on the shared errorLiveData. The static request methods set no failure callback and handle
 * problems locally by logging, posting false or dropping the reply. The dispatch-order and
 * recharge calls instead subscribe a SimpleNetObserver to a NetObservable and report DataResult
 * values.
 */
package com.valletro.zalrivo.chat.room.presenter;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zalrivo.model.pb.Activity;
import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.DispatchOrder;
import com.zalrivo.model.pb.PageData;
import com.zalrivo.model.pb.Recharge;
import com.zalrivo.model.pb.Room;
import com.zalrivo.model.pb.Seat;
import com.google.protobuf.InvalidProtocolBufferException;
import com.mi.milink.sdk.aidl.PacketData;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.chat.room.request.RoomRequest;
import com.valletro.zalrivo.common.base.ToastUtils;
import com.valletro.zalrivo.common.base.rxjava.NetObservable;
import com.valletro.zalrivo.common.base.rxjava.RxUtil;
import com.valletro.zalrivo.common.base.rxjava.SimpleNetObserver;
import com.valletro.zalrivo.common.base.viewmodel.BaseViewModel;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;
import com.valletro.zalrivo.common.utils.LogInfo;
import io.reactivex.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

/**
 * Implements RoomRequest.FailureCallback, so instance methods can pass this as a request's failure
 * callback.
 */
public class RoomModel extends BaseViewModel implements RoomRequest.FailureCallback {
    /**
     * Shared error channel for all instance-method requests. One observer sees errors from every
     * command and tells them apart by ErrorBean.command. It is posted rather than set, so it may
     * be fed from network threads.
     */
    public MutableLiveData<RoomRequest.ErrorBean> errorLiveData = new MutableLiveData<>();

    /**
     * The returned LiveData receives the GetRoomRsp only when retCode is 0. Otherwise it stays
     * empty and the error goes to errorLiveData.
     */
    public final MutableLiveData<Room.GetRoomRsp> getRoom(long roomId) {
        final MutableLiveData<Room.GetRoomRsp> liveData = new MutableLiveData<>();
        Room.GetRoomReq req = Room.GetRoomReq.newBuilder().setRoomId(roomId).build();
        RoomRequest<Room.GetRoomRsp> request = new RoomRequest<Room.GetRoomRsp>()
                .setRequest(req, "zalrivo.room.getroom");
        // The command string is passed to the parser as well, so an ErrorBean names the command
        // that failed.
        request.successCallback = packetData -> parseRoomResponse(liveData, "zalrivo.room.getroom", packetData);
        request.failureCallback = this;
        request.send();
        return liveData;
    }

    /**
     * Example: a reply with retCode 5 and msg "x" posts an ErrorBean of type SERVER_CALLBACK_ERROR
     * with code 5 and message "x". Bytes that fail to parse give PARSEER_ERROR with code -1 and an
     * empty message.
     */
    private void parseRoomResponse(MutableLiveData<Room.GetRoomRsp> liveData, String cmd, PacketData packetData) {
        try {
            Room.GetRoomRsp rsp = Room.GetRoomRsp.parseFrom(packetData.getData());
            if (rsp.getRetCode() != 0) {
                failureCallback(RoomRequest.FailureType.SERVER_CALLBACK_ERROR, cmd, rsp.getRetCode(), rsp.getMsg());
                return;
            }
            liveData.postValue(rsp);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            failureCallback(RoomRequest.FailureType.PARSEER_ERROR, cmd, -1, "");
        }

    }

    /**
     * Asks whether the user is still in the room (after the network comes back). The reply's
     * retCode is the result: 0 in the room, or the code saying why not (user not found, kicked out,
     * room not found); a parse failure goes to errorLiveData.
     */
    public final MutableLiveData<DataResult<Integer>> verifyStatus(long roomId, long uid) {
        final MutableLiveData<DataResult<Integer>> liveData = new MutableLiveData<>();
        Room.VerifyInRoomReq req = Room.VerifyInRoomReq.newBuilder().setRoomId(roomId).setUid(uid).build();
        RoomRequest<Room.VerifyInRoomRsp> request = new RoomRequest<Room.VerifyInRoomRsp>()
                .setRequest(req, "zalrivo.room.verifyinroom");
        request.successCallback = packetData -> parseVerifyResponse(liveData, "zalrivo.room.verifyinroom", packetData);
        request.failureCallback = this;
        request.send();
        return liveData;
    }

    /**
     * Unlike parseRoomResponse, a non-zero retCode is not treated as an error here. Every parsed
     * code is posted as a success value, so the caller branches on it.
     */
    private void parseVerifyResponse(MutableLiveData<DataResult<Integer>> liveData, String cmd, PacketData packetData) {
        try {
            liveData.postValue(DataResult.success(Room.VerifyInRoomRsp.parseFrom(packetData.getData()).getRetCode()));
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            failureCallback(RoomRequest.FailureType.PARSEER_ERROR, cmd, -1, "");
        }
    }

    /**
     * Same flow as getRoom, for the activity detail command keyed by room and user.
     */
    public final MutableLiveData<Activity.GetStatusRsp> getActivityStatus(long roomId, long uid) {
        final MutableLiveData<Activity.GetStatusRsp> liveData = new MutableLiveData<>();
        Activity.GetStatusReq req = Activity.GetStatusReq.newBuilder().setRoomId(roomId).setUid(uid).build();
        RoomRequest<Activity.GetStatusRsp> request = new RoomRequest<Activity.GetStatusRsp>()
                .setRequest(req, "zalrivo.activity.getdetail");
        request.successCallback = packetData -> parseActivityStatusResponse(liveData, "zalrivo.activity.getdetail", packetData);
        request.failureCallback = this;
        request.send();
        return liveData;
    }


    private void parseActivityStatusResponse(MutableLiveData<Activity.GetStatusRsp> liveData, String cmd, PacketData packetData) {
        try {
            Activity.GetStatusRsp rsp = Activity.GetStatusRsp.parseFrom(packetData.getData());
            if (rsp.getRetCode() != 0) {
                failureCallback(RoomRequest.FailureType.SERVER_CALLBACK_ERROR, cmd, rsp.getRetCode(), rsp.getMsg());
                return;
            }
            liveData.postValue(rsp);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            failureCallback(RoomRequest.FailureType.PARSEER_ERROR, cmd, -1, "");
        }
    }

    /**
     * Static, so it cannot reach errorLiveData. A non-zero retCode or a parse failure is only
     * logged and the returned LiveData gets nothing. The parameters come uid first and roomId
     * second.
     */
    public static MutableLiveData<Seat.GetSeatStatusRsp> getSeatStatus(long uid, long roomId) {
        MutableLiveData<Seat.GetSeatStatusRsp> liveData = new MutableLiveData<>();
        Seat.GetSeatStatusReq req = Seat.GetSeatStatusReq.newBuilder().setRoomId(roomId).setUid(uid).build();
        RoomRequest<Seat.GetSeatStatusRsp> request = new RoomRequest<Seat.GetSeatStatusRsp>()
                .setRequest(req, "zalrivo.seat.getseatstatus");
        request.successCallback = packetData -> parseSeatStatusResponse(liveData, packetData);
        request.failureCallback = null;
        request.send();
        return liveData;
    }

    private static void parseSeatStatusResponse(MutableLiveData<Seat.GetSeatStatusRsp> liveData, PacketData packetData) {
        try {
            Seat.GetSeatStatusRsp rsp = Seat.GetSeatStatusRsp.parseFrom(packetData.getData());
            if (rsp.getRetCode() != 0) {
                LogInfo.log("获取座位信息出错 code: " + rsp.getRetCode() + " " + rsp.getMsg());
                return;
            }
            liveData.postValue(rsp);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            LogInfo.log("获取座位信息出错 解析错误");
        }
    }

    /**
     * Reports the outcome as a Boolean: true only for retCode 0, and false for any other code or
     * an unparseable reply.
     */
    public static MutableLiveData<Boolean> openAttraction(long uid, long roomId) {
        MutableLiveData<Boolean> liveData = new MutableLiveData<>();
        Room.OpenAttractionReq req = Room.OpenAttractionReq.newBuilder().setUid(uid).setRoomId(roomId).build();
        RoomRequest<Room.OpenAttractionRsp> request = new RoomRequest<Room.OpenAttractionRsp>()
                .setRequest(req, "zalrivo.room.openattraction");
        request.successCallback = packetData -> parseOpenAttractionResponse(liveData, packetData);
        request.failureCallback = null;
        request.send();
        return liveData;
    }

    private static void parseOpenAttractionResponse(MutableLiveData<Boolean> liveData, PacketData packetData) {
        try {
            Room.OpenAttractionRsp rsp = Room.OpenAttractionRsp.parseFrom(packetData.getData());
            int code = rsp.getRetCode();
            if (code != 0) {
                liveData.postValue(false);
                return;
            }
            liveData.postValue(true);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            liveData.postValue(false);
        }
    }

    /**
     * Mirror of openAttraction for the close command, with the same true/false mapping.
     */
    public static MutableLiveData<Boolean> closeAttraction(long uid, long roomId) {
        MutableLiveData<Boolean> liveData = new MutableLiveData<>();
        Room.CloseAttractionReq req = Room.CloseAttractionReq.newBuilder().setUid(uid).setRoomId(roomId).build();
        RoomRequest<Room.CloseAttractionRsp> request = new RoomRequest<Room.CloseAttractionRsp>()
                .setRequest(req, "zalrivo.room.closeattraction");
        request.successCallback = packetData -> parseCloseAttractionResponse(liveData, packetData);
        request.failureCallback = null;
        request.send();
        return liveData;
    }

    private static void parseCloseAttractionResponse(MutableLiveData<Boolean> liveData, PacketData packetData) {
        try {
            Room.CloseAttractionRsp rsp = Room.CloseAttractionRsp.parseFrom(packetData.getData());
            int code = rsp.getRetCode();
            if (code != 0) {
                liveData.postValue(false);
                return;
            }
            liveData.postValue(true);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            liveData.postValue(false);
        }
    }

    /**
     * Heartbeat whose reply is discarded. Both ids must be positive: for example, uid 0 or roomId
     * -1 skips the send and only logs the two values.
     */
    public static void sendRoomHeartbeat(long uid, long roomId) {
        if (uid > 0 && roomId > 0) {
            com.zalrivo.model.pb.System.RoomUserHeartbeatReq req = com.zalrivo.model.pb.System.RoomUserHeartbeatReq.newBuilder()
                    .setUid(uid).setRoomId(roomId).build();
            RoomRequest<com.zalrivo.model.pb.System.RoomUserHeartbeatRsp> request =
                    new RoomRequest<com.zalrivo.model.pb.System.RoomUserHeartbeatRsp>()
                            .setRequest(req, "zalrivo.system.roomheartbeat");
            request.successCallback = packetData -> ignoreResponse(packetData);
            request.failureCallback = null;
            request.send();
        } else {
            LogInfo.log("房间心跳参数出错 uid: " + uid + " roomId: " + roomId);
        }

    }

    /**
     * Empty success handler; nothing in the heartbeat reply is read.
     */
    private static void ignoreResponse(PacketData packetData) {
    }

    /**
     * Performs a seat action for uid in roomId, in the given apply queue, optionally aimed at
     * another user.
     */
    public final MutableLiveData<Seat.OperateRsp> operateSeat(long uid, long roomId, long targetUid, Constant.SeatAction action, Constant.SeatApplyQueueType queueType) {
        final MutableLiveData<Seat.OperateRsp> liveData = new MutableLiveData<>();
        Seat.OperateReq.Builder builder = Seat.OperateReq.newBuilder();
        // Passing -1 as targetUid leaves the target field unset in the request instead of sending
        // -1.
        if (targetUid != -1) {
            builder.setTargetUid(targetUid);
        }
        Seat.OperateReq req = builder
                .setUid(uid)
                .setRoomId(roomId)
                .setAction(action)
                .setQueueType(queueType)
                .build();
        RoomRequest<Seat.OperateRsp> request = new RoomRequest<Seat.OperateRsp>()
                .setRequest(req, "zalrivo.seat.operate");
        request.successCallback = packetData -> parseOperateSeatResponse(liveData, "zalrivo.seat.operate", packetData);
        request.failureCallback = this;
        request.send();
        return liveData;
    }

    private void parseOperateSeatResponse(MutableLiveData<Seat.OperateRsp> liveData, String cmd, PacketData packetData) {
        try {
            Seat.OperateRsp operateRsp = Seat.OperateRsp.parseFrom(packetData.getData());
            Timber.d("operateRsp <- " + operateRsp);
            int code = operateRsp.getRetCode();
            // Codes 0 and 4053 both deliver the response, so the caller must read retCode to tell
            // them apart. 4050 and 4023 show the seat_full toast, and 4058 shows the
            // user_already_seated toast; these post nothing and report no error. Any other code
            // goes to errorLiveData.
            if (code == 0 || code == 4053) {
                liveData.postValue(operateRsp);
            } else if (code == 4050 || code == 4023) {
                // The toast is scheduled onto the Android main thread rather than shown from the
                // thread running this callback.
                AndroidSchedulers.mainThread().scheduleDirect(RoomModel::showSeatFullToast);
            } else if (code == 4058) {
                AndroidSchedulers.mainThread().scheduleDirect(RoomModel::showUserAlreadySeatedToast);
            } else {
                failureCallback(RoomRequest.FailureType.SERVER_CALLBACK_ERROR, cmd, operateRsp.getRetCode(), operateRsp.getMsg());
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            failureCallback(RoomRequest.FailureType.PARSEER_ERROR, cmd, -1, "");
        }
    }

    private static void showSeatFullToast() {
        ToastUtils.showToastRes(R.string.seat_full);
    }

    private static void showUserAlreadySeatedToast() {
        ToastUtils.showToastRes(R.string.user_already_seated);
    }


    /**
     * Fetches the seat application queue of the given type.
     */
    public final MutableLiveData<Seat.ApplyListRsp> getApplyList(long uid, long roomId, Constant.SeatApplyQueueType type) {
        final MutableLiveData<Seat.ApplyListRsp> liveData = new MutableLiveData<>();
        Seat.ApplyListReq req = Seat.ApplyListReq.newBuilder().setRoomId(roomId).setUid(uid).setType(type).build();
        RoomRequest<Seat.ApplyListRsp> request = new RoomRequest<Seat.ApplyListRsp>()
                .setRequest(req, "zalrivo.seat.applylist");
        request.successCallback = t -> parseApplyListResponse(liveData, "zalrivo.seat.applylist", t);
        request.failureCallback = this;
        request.send();
        return liveData;
    }

    private void parseApplyListResponse(MutableLiveData<Seat.ApplyListRsp> liveData, String cmd, PacketData packetData) {
        try {
            Seat.ApplyListRsp rsp = Seat.ApplyListRsp.parseFrom(packetData.getData());
            if (rsp.getRetCode() == 0) {
                liveData.postValue(rsp);
            } else if (rsp.getRetCode() == 4050) {
                AndroidSchedulers.mainThread().scheduleDirect(RoomModel::showSeatFullToastForApplyList);
            } else {
                failureCallback(RoomRequest.FailureType.SERVER_CALLBACK_ERROR, cmd, rsp.getRetCode(), rsp.getMsg());
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            failureCallback(RoomRequest.FailureType.PARSEER_ERROR, cmd, -1, "");
        }
    }

    /**
     * Shows the same seat_full text as showSeatFullToast.
     */
    private static void showSeatFullToastForApplyList() {
        ToastUtils.showToastRes(R.string.seat_full);
    }

    /**
     * The reply is posted whatever its retCode, so the caller must check it. Only send and parse
     * failures reach errorLiveData.
     */
    public final LiveData<com.zalrivo.model.pb.System.GetUserPictureListRsp> getUserPictureList(long uid) {
        MutableLiveData<com.zalrivo.model.pb.System.GetUserPictureListRsp> liveData = new MutableLiveData<>();
        com.zalrivo.model.pb.System.GetUserPictureListReq req = com.zalrivo.model.pb.System.GetUserPictureListReq.newBuilder()
                .setUid(uid).build();
        RoomRequest<com.zalrivo.model.pb.System.GetUserPictureListRsp> request =
                new RoomRequest<com.zalrivo.model.pb.System.GetUserPictureListRsp>()
                        .setRequest(req, "zalrivo.system.getuserpicturelist");
        request.successCallback = t -> parseUserPictureListResponse(liveData, "zalrivo.system.getuserpicturelist", t);
        request.failureCallback = this;
        request.send();
        return liveData;
    }

    private void parseUserPictureListResponse(MutableLiveData<com.zalrivo.model.pb.System.GetUserPictureListRsp> liveData, String cmd, PacketData packetData) {
        try {
            com.zalrivo.model.pb.System.GetUserPictureListRsp rsp = com.zalrivo.model.pb.System.GetUserPictureListRsp.parseFrom(packetData.getData());
            Timber.d("getUserPic:  " + rsp);
            liveData.postValue(rsp);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            failureCallback(RoomRequest.FailureType.PARSEER_ERROR, cmd, -1, "");
        }
    }

    /**
     * Like getUserPictureList, this posts the host list without checking retCode.
     */
    public final LiveData<Room.GetHostListRsp> getHostList(long uid, long roomId) {
        MutableLiveData<Room.GetHostListRsp> liveData = new MutableLiveData<>();
        Room.GetHostListReq req = Room.GetHostListReq.newBuilder().setUid(uid).setRoomId(roomId).build();
        RoomRequest<Room.GetHostListRsp> request = new RoomRequest<Room.GetHostListRsp>()
                .setRequest(req, "zalrivo.room.gethostlist");
        request.successCallback = t -> parseHostListResponse(liveData, "zalrivo.room.gethostlist", t);
        request.failureCallback = this;
        request.send();
        return liveData;
    }

    private void parseHostListResponse(MutableLiveData<Room.GetHostListRsp> liveData, String cmd, PacketData packetData) {
        try {
            Room.GetHostListRsp rsp = Room.GetHostListRsp.parseFrom(packetData.getData());
            Timber.d("getHostList:  " + rsp);
            liveData.postValue(rsp);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            failureCallback(RoomRequest.FailureType.PARSEER_ERROR, cmd, -1, "");
        }
    }

    /**
     * Sets the target user's host flag in the room to the enable value. The reply is posted
     * whatever its retCode. Its parser is static, so an unparseable reply only prints a stack
     * trace and posts nothing.
     */
    public final LiveData<Room.UpdateHostRsp> updateHost(long uid, long roomId, long host, boolean enable) {
        MutableLiveData<Room.UpdateHostRsp> liveData = new MutableLiveData<>();
        Room.UpdateHostReq req = Room.UpdateHostReq.newBuilder().setUid(uid).setRoomId(roomId).setTargetUid(host).setEnable(enable).build();
        RoomRequest<Room.UpdateHostRsp> request = new RoomRequest<Room.UpdateHostRsp>()
                .setRequest(req, "zalrivo.room.updatehost");
        request.successCallback = t -> parseUpdateHostResponse(liveData, t);
        request.failureCallback = this;
        request.send();
        return liveData;
    }

    private static void parseUpdateHostResponse(MutableLiveData<Room.UpdateHostRsp> liveData, PacketData packetData) {
        try {
            Room.UpdateHostRsp rsp = Room.UpdateHostRsp.parseFrom(packetData.getData());
            Timber.d("updateHost:  " + rsp);
            liveData.postValue(rsp);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the room's daily cost top list, limited to 4 entries by setSize(4). roomId is an
     * int here, unlike the long ids elsewhere.
     */
    public static LiveData<PageData.GetTopListRsp> getTopList(int roomId) {
        MutableLiveData<PageData.GetTopListRsp> liveData = new MutableLiveData<>();
        PageData.GetTopListReq req = PageData.GetTopListReq.newBuilder().setSize(4).setRoomId(roomId).setType(PageData.TopListType.DAY_TOP_LIST_TYPE_COST).build();
        RoomRequest<PageData.GetTopListRsp> request = new RoomRequest<PageData.GetTopListRsp>()
                .setRequest(req, "zalrivo.pagedata.gettoplist");
        request.successCallback = t -> parseTopListResponse(liveData, t);
        request.failureCallback = null;
        request.send();
        return liveData;
    }

    private static void parseTopListResponse(MutableLiveData<PageData.GetTopListRsp> liveData, PacketData packetData) {
        try {
            PageData.GetTopListRsp rsp = PageData.GetTopListRsp.parseFrom(packetData.getData());
            // The LiveData stays empty unless the reply parses and has retCode 0.
            if (rsp != null && rsp.getRetCode() == 0) {
                liveData.postValue(rsp);
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the Rx path instead of RoomRequest. NetObservable carries the request, command and
     * reply parser, and a SimpleNetObserver built with the view model's disposables reports each
     * outcome as a DataResult. Errors never reach errorLiveData on this path.
     */
    public final MutableLiveData<DataResult<DispatchOrder.GetDispatchOrderRsp>> getDispatchOrder(long roomId, long uid) {
        MutableLiveData<DataResult<DispatchOrder.GetDispatchOrderRsp>> liveData = new MutableLiveData<>();
        RxUtil.subscribe(NetObservable.create(
                DispatchOrder.GetDispatchOrderReq.newBuilder()
                        .setRoomId(roomId)
                        .setUid(uid)
                        .build(),
                "zalrivo.dispatchOrder.get",
                DispatchOrder.GetDispatchOrderRsp.parser()
        ), new SimpleNetObserver<DispatchOrder.GetDispatchOrderRsp>(disposables) {

            // Supplies the reply's retCode to the base observer, which judges it with
            // isSuccessCode.
            @Override
            public final int extractCode(DispatchOrder.GetDispatchOrderRsp value) {
                return value.getRetCode();
            }

            @Override
            public final void onSuccess(DispatchOrder.GetDispatchOrderRsp value) {
                // Only retCode 0 becomes a success; any other code reaching onSuccess, 4004
                // included, becomes a failure with the server message.
                if (value.getRetCode() == 0) {
                    // setValue rather than postValue, so these callbacks must run on the main
                    // thread.
                    liveData.setValue(DataResult.success(value));
                } else {
                    liveData.setValue(DataResult.failure(value.getMsg()));
                }
            }

            @Override
            public final void onFailure(int retCode, String message) {
                // failureWithCode keeps the numeric code, so callers can react to specific
                // retCodes.
                liveData.setValue(DataResult.failureWithCode(retCode, message));
            }

            @Override
            public final void onException(Throwable e) {
                liveData.setValue(DataResult.failure(e.getMessage()));
            }

            @Override
            public final boolean isSuccessCode(int retCode) {
                // 4004 counts as a success code alongside 0.
                return retCode == 0 || retCode == 4004;
            }
        });
        return liveData;
    }

    /**
     * Delegates to the inherited requestResult helper, passing the request, command, reply parser
     * and a getRetCode extractor. Success and error handling happen there, not in this class.
     */
    public final MutableLiveData<DataResult<DispatchOrder.FinishDispatchOrderRsp>> finishDispatchOrder(long roomId, long uid) {
        return requestResult(DispatchOrder.FinishDispatchOrderReq.newBuilder().setRoomId(roomId).setUid(uid).build(),
                "zalrivo.dispatchOrder.finish", DispatchOrder.FinishDispatchOrderRsp.parser(), DispatchOrder.FinishDispatchOrderRsp::getRetCode);
    }

    /**
     * Single sink for RoomRequest failures and the parse helpers' errors. It packs type, command,
     * code and message into an ErrorBean and posts it, so it can be called from any thread. Parse
     * failures arrive with code -1 and an empty message.
     */
    @Override
    public void failureCallback(RoomRequest.FailureType type, String cmd, long code, String msg) {
        RoomRequest.ErrorBean bean = new RoomRequest.ErrorBean();
        bean.type = type;
        bean.command = cmd;
        bean.code = code;
        bean.message = msg;
        errorLiveData.postValue(bean);
    }

    /**
     * Rx-path request shaped like getDispatchOrder, with the request's edition set to 1.
     */
    public final MutableLiveData<DataResult<Recharge.QueryPreferentialRsp>> queryPreferential(long uid) {
        MutableLiveData<DataResult<Recharge.QueryPreferentialRsp>> liveData = new MutableLiveData<>();
        RxUtil.subscribe(NetObservable.create(
                Recharge.QueryPreferentialReq.newBuilder()
                        .setUid(uid)
                        .setEdition(1)
                        .build(),
                "zalrivo.recharge.querypreferential",
                Recharge.QueryPreferentialRsp.parser()
        ), new SimpleNetObserver<Recharge.QueryPreferentialRsp>(disposables) {

            @Override
            public final int extractCode(Recharge.QueryPreferentialRsp value) {
                return value.getRetCode();
            }

            @Override
            public final void onSuccess(Recharge.QueryPreferentialRsp value) {
                if (value.getRetCode() == 0) {
                    liveData.setValue(DataResult.success(value));
                } else {
                    liveData.setValue(DataResult.failure(value.getMsg()));
                }
            }

            @Override
            public final void onFailure(int retCode, String message) {
                liveData.setValue(DataResult.failureWithCode(retCode, message));
            }

            @Override
            public final void onException(Throwable e) {
                liveData.setValue(DataResult.failure(e.getMessage()));
            }

            @Override
            public final boolean isSuccessCode(int retCode) {
                // Only 0 is a success code here, with no 4004 exception.
                return retCode == 0;
            }
        });
        return liveData;
    }
}
