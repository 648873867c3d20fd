/*
 * Base view model for room screens that sends seat requests through RoomRequest and reports each
 * outcome as a DataResult posted to a fresh LiveData for each call. A reply must parse and carry a
 * ret code. Zero, and also 1006 for seat operations, becomes success. Other codes become
 * failureWithCode with text from a lazily built message provider. Missing codes, parse errors and
 * transport failures become plain failures with fixed text. As a RoomRequest.FailureCallback it
 * also turns any failure handed to it into an ErrorBean on errorLiveData.
 */
package com.valletro.zalrivo.chat.room.presenter;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.Seat;
import com.google.protobuf.InvalidProtocolBufferException;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.chat.room.request.RoomRequest;
import com.valletro.zalrivo.common.base.viewmodel.BaseMessageProvider;
import com.valletro.zalrivo.common.base.viewmodel.BaseViewModel;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;
import com.valletro.zalrivo.common.utils.AppContextProvider;
import com.valletro.zalrivo.common.utils.ConfigUtil;

public class BaseRoomModel extends BaseViewModel implements RoomRequest.FailureCallback {

    /**
     * Receives one ErrorBean per failureCallback call; because postValue is used, several posts
     * made before the main thread dispatches collapse to the last one.
     */
    private MutableLiveData<RoomRequest.ErrorBean> errorLiveData = new MutableLiveData<>();

    /**
     * Copies the four failure fields into a new ErrorBean; postValue lets this run on a non-main
     * thread.
     */
    @Override
    public void failureCallback(RoomRequest.FailureType type, String command, long code, String msg) {
        RoomRequest.ErrorBean bean = new RoomRequest.ErrorBean();
        bean.type = type;
        bean.command = command;
        bean.code = code;
        bean.message = msg;
        errorLiveData.postValue(bean);
    }

    /**
     * Created on first use by getErrorMessage and then reused for every later lookup.
     */
    private BaseMessageProvider messageProvider;

    /**
     * Takes an int code and hands it to provide, which this anonymous subclass answers through
     * findMessage with a long. The seven codes below get fixed text, and any other code makes
     * findMessage return null, leaving the result to BaseMessageProvider.
     */
    protected final String getErrorMessage(int code) {
        if (messageProvider == null) {
            messageProvider = new BaseMessageProvider(AppContextProvider.getContext()) {
                @Override
                public final String findMessage(long code) {
                    if (code == 4050L) {
                        return "暂无空麦位";
                    }
                    if (code == 6005L) {
                        return "用户已离开房间";
                    }
                    if (code == 4053L) {
                        return "用户不在申请队列中";
                    }
                    if (code == 1003L) {
                        return "此阶段不能操作";
                    }
                    if (code == 6101L) {
                        return "该阶段已过期";
                    }
                    if (code == 4057L) {
                        return "操作无效，请重试";
                    }
                    if (code == 4058L) {
                        // Only 4058 reads from string resources through ConfigUtil.application;
                        // the other codes use inline literals.
                        return ConfigUtil.application.getString(R.string.user_already_seated);
                    }
                    return null;
                }
            };
        }
        return messageProvider.provide(code);
    }

    /**
     * Each call returns its own LiveData, so a caller must observe the returned instance. The
     * parameters come as uid then roomId, and the queue type is chosen by the caller.
     */
    public final LiveData<DataResult<Seat.ApplyListRsp>> loadApplyList(long uid, long roomId, Constant.SeatApplyQueueType type) {
        MutableLiveData<DataResult<Seat.ApplyListRsp>> liveData = new MutableLiveData<>();
        Seat.ApplyListReq req = Seat.ApplyListReq.newBuilder()
                .setUid(uid)
                .setRoomId(roomId)
                .setType(type)
                .build();
        RoomRequest request = new RoomRequest<>().setRequest(req, "zalrivo.seat.applylist");
        request.successCallback = packetData -> {
                    Seat.ApplyListRsp rsp = null;
                    try {
                        rsp = Seat.ApplyListRsp.parseFrom(packetData.getData());
                        // A reply with no ret code set is treated like a malformed one, not as
                        // success.
                        if (rsp != null && rsp.hasRetCode()) {
                            if (rsp.getRetCode() == 0) {
                                liveData.postValue(DataResult.success(rsp));
                            }
                            else {
                                // Example: ret code 4053 posts failureWithCode(4053, ...) carrying
                                // the provider's text for that code.
                                liveData.postValue(DataResult.failureWithCode(rsp.getRetCode(), getErrorMessage(rsp.getRetCode())));
                            }
                        }
                        else {
                            liveData.postValue(DataResult.failure("请求异常"));
                        }
                    } catch (InvalidProtocolBufferException e) {
                        e.printStackTrace();
                        liveData.postValue(DataResult.failure("请求异常"));
                    }
                };
        // Transport failures here use the same generic text as parse errors, unlike in
        // operateSeat.
        request.failureCallback = (type12, command, code, msg) -> liveData.postValue(DataResult.failure("请求异常"));
        request.send();
        return liveData;
    }

    /**
     * targetUid and positionId are boxed so callers can pass null; a null skips the setter, so
     * that field stays at its unset default in the request.
     */
    public final LiveData<DataResult<Seat.OperateRsp>> operateSeat(long uid, long roomId, Constant.SeatAction action, Constant.SeatApplyQueueType type, Long targetUid, Long positionId) {
        MutableLiveData<DataResult<Seat.OperateRsp>> liveData = new MutableLiveData<>();
        Seat.OperateReq.Builder builder = Seat.OperateReq.newBuilder().setUid(uid).setRoomId(roomId).setAction(action).setQueueType(type);
        if (targetUid != null) {
            builder.setTargetUid(targetUid);
        }
        if (positionId != null) {
            builder.setPositionId(positionId);
        }
        Seat.OperateReq req = builder.build();
        RoomRequest request = new RoomRequest<>().setRequest(req, "zalrivo.seat.operate");
        request.successCallback = packetData -> {
                    Seat.OperateRsp rsp = null;
                    try {
                        rsp = Seat.OperateRsp.parseFrom(packetData.getData());
                        if (rsp != null && rsp.hasRetCode()) {
                            // 1006 is treated as success as well
                            if (rsp.getRetCode() == 0 || rsp.getRetCode() == 1006) {
                                liveData.postValue(DataResult.success(rsp));
                            }
                            else {
                                // Example: ret code 4058 posts failureWithCode(4058, ...) with the
                                // user_already_seated string resource.
                                liveData.postValue(DataResult.failureWithCode(rsp.getRetCode(), getErrorMessage(rsp.getRetCode())));
                            }
                        }
                        else {
                            liveData.postValue(DataResult.failure("请求异常"));
                        }
                    } catch (InvalidProtocolBufferException e) {
                        e.printStackTrace();
                        liveData.postValue(DataResult.failure("请求异常"));
                    }
                };
        // Transport failures get a distinct network-error text, so callers can tell them apart
        // from bad or empty replies.
        request.failureCallback = (type1, command, code, msg) -> liveData.postValue(DataResult.failure("网络异常"));
        request.send();
        return liveData;
    }
}
