/*
 * Adds the dating-room requests on top of BaseRoomModel: fetching the current dating step, the
 * seat matching for a step, matching a user, changing the step and publishing matched users. Each
 * method builds its protobuf request, sends it through RoomRequest and posts a DataResult to a new
 * LiveData by the base-class rules: zero is success, other codes go through getErrorMessage, and
 * missing codes, parse errors and transport failures post a generic failure. The four methods that
 * take a stepId also notify expiredListener when the server answers 6101; getDatingSenseStep does
 * not.
 */
package com.valletro.zalrivo.chat.room.presenter;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zalrivo.model.pb.RoomSense;
import com.google.protobuf.InvalidProtocolBufferException;
import com.valletro.zalrivo.chat.room.request.RoomRequest;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;

public class BindDateRoomModel extends BaseRoomModel {

    /**
     * Optional. Each use is null-checked, so leaving it unset only drops the expiry notification,
     * and the failure result is still posted.
     */
    public ExpiredListener expiredListener;

    /**
     * targetUid is boxed so it can be omitted; a null leaves the request with only uid, room and
     * step.
     */
    public final LiveData<DataResult<RoomSense.MatchUserRsp>> matchUser(long uid, long roomId, long stepId, Long targetUid) {
        MutableLiveData<DataResult<RoomSense.MatchUserRsp>> result = new MutableLiveData<>();
        RoomSense.MatchUserReq.Builder builder = RoomSense.MatchUserReq.newBuilder()
                .setUid(uid)
                .setRoomId(roomId)
                .setStepId(stepId);
        // Guarded because unboxing a null Long into setTargetUid would throw NullPointerException.
        if (targetUid != null) {
            builder.setTargetUid(targetUid);
        }
        RoomSense.MatchUserReq req = builder.build();
        RoomRequest request = new RoomRequest<>().setRequest(req, "zalrivo.roomsense.matchuser");
        request.successCallback = packetData -> {
                    RoomSense.MatchUserRsp rsp = null;
                    try {
                        // parseFrom throws InvalidProtocolBufferException for malformed bytes,
                        // which the catch below turns into the generic failure.
                        rsp = RoomSense.MatchUserRsp.parseFrom(packetData.getData());
                        // A reply lacking a ret code falls through to the generic failure below
                        // rather than being read as code zero.
                        if (rsp != null && rsp.hasRetCode()) {
                            if (rsp.getRetCode() == 0) {
                                result.postValue(DataResult.success(rsp));
                            }
                            else {
                                // The failure is posted before the listener runs, but postValue
                                // delivers it later on the main thread, so onExpired may run
                                // before observers see the result.
                                result.postValue(DataResult.failureWithCode(rsp.getRetCode(), getErrorMessage(rsp.getRetCode())));
                                // 6101: the dating step has expired
                                if (rsp.getRetCode() == 6101 && expiredListener != null) {
                                    expiredListener.onExpired();
                                }
                            }
                        }
                        else {
                            result.postValue(DataResult.failure("请求异常"));
                        }
                    } catch (InvalidProtocolBufferException e) {
                        e.printStackTrace();
                        result.postValue(DataResult.failure("请求异常"));
                    }
                };
        // Transport failures use the same generic text as a malformed reply, and the expiry
        // listener is never called on this path.
        request.failureCallback = (failureType, command, code, msg) -> result.postValue(DataResult.failure("请求异常"));
        request.send();
        return result;
    }

    /**
     * Reads the room's current dating step. It takes no stepId and, unlike the other calls here,
     * never notifies expiredListener, even on 6101.
     */
    public final LiveData<DataResult<RoomSense.GetDatingSenseStepRsp>> getDatingSenseStep(long uid, long roomId) {
        MutableLiveData<DataResult<RoomSense.GetDatingSenseStepRsp>> result = new MutableLiveData<>();
        RoomSense.GetDatingSenseStepReq req = RoomSense.GetDatingSenseStepReq.newBuilder()
                .setUid(uid)
                .setRoomId(roomId)
                .build();
        RoomRequest request = new RoomRequest<>().setRequest(req, "zalrivo.roomsense.getdatingsensestep");
        request.successCallback = packetData -> {
                    RoomSense.GetDatingSenseStepRsp rsp = null;
                    try {
                        rsp = RoomSense.GetDatingSenseStepRsp.parseFrom(packetData.getData());
                        // Same outcome rules as the base class: code zero is success, any other
                        // present code becomes failureWithCode, and an absent code is a generic
                        // failure.
                        if (rsp != null && rsp.hasRetCode()) {
                            if (rsp.getRetCode() == 0) {
                                result.postValue(DataResult.success(rsp));
                            }
                            else {
                                // A 6101 reply still becomes an ordinary failureWithCode result,
                                // whose text the base provider maps for that code.
                                result.postValue(DataResult.failureWithCode(rsp.getRetCode(), getErrorMessage(rsp.getRetCode())));
                            }
                        }
                        else {
                            result.postValue(DataResult.failure("请求异常"));
                        }
                    } catch (InvalidProtocolBufferException e) {
                        e.printStackTrace();
                        result.postValue(DataResult.failure("请求异常"));
                    }
                };
        request.failureCallback = (failureType, command, code, msg) -> result.postValue(DataResult.failure("请求异常"));
        request.send();
        return result;
    }

    /**
     * Fetches the seat matching for one step; a 6101 reply both posts the failure and fires
     * expiredListener.
     */
    public final LiveData<DataResult<RoomSense.GetDatingSeatMatchingRsp>> getDatingSeatMatching(long uid, long roomId, long stepId) {
        MutableLiveData<DataResult<RoomSense.GetDatingSeatMatchingRsp>> result = new MutableLiveData<>();
        RoomSense.GetDatingSeatMatchingReq req = RoomSense.GetDatingSeatMatchingReq.newBuilder()
                .setUid(uid)
                .setRoomId(roomId)
                .setStepId(stepId)
                .build();
        RoomRequest request = new RoomRequest<>().setRequest(req, "zalrivo.roomsense.getdatingseatmatching");
        request.successCallback = packetData -> {
                    RoomSense.GetDatingSeatMatchingRsp rsp = null;
                    try {
                        rsp = RoomSense.GetDatingSeatMatchingRsp.parseFrom(packetData.getData());
                        if (rsp != null && rsp.hasRetCode()) {
                            if (rsp.getRetCode() == 0) {
                                result.postValue(DataResult.success(rsp));
                            }
                            else {
                                result.postValue(DataResult.failureWithCode(rsp.getRetCode(), getErrorMessage(rsp.getRetCode())));
                                // Same expiry rule as matchUser: the listener runs on whatever
                                // thread runs successCallback, after the failure has been posted.
                                if (rsp.getRetCode() == 6101 && expiredListener != null) {
                                    expiredListener.onExpired();
                                }
                            }
                        }
                        else {
                            result.postValue(DataResult.failure("请求异常"));
                        }
                    } catch (InvalidProtocolBufferException e) {
                        e.printStackTrace();
                        result.postValue(DataResult.failure("请求异常"));
                    }
                };
        request.failureCallback = (failureType, command, code, msg) -> result.postValue(DataResult.failure("请求异常"));
        request.send();
        return result;
    }

    /**
     * Sends stepId together with a ChangeStepType to change the dating step; an expired step
     * (6101) triggers the listener like the other step calls.
     */
    public final LiveData<DataResult<RoomSense.ChangeDatingSenseStepRsp>> changeDatingSenseStep(long uid, long roomId, long stepId, RoomSense.ChangeStepType changeStepType) {
        MutableLiveData<DataResult<RoomSense.ChangeDatingSenseStepRsp>> result = new MutableLiveData<>();
        RoomSense.ChangeDatingSenseStepReq req = RoomSense.ChangeDatingSenseStepReq.newBuilder()
                .setUid(uid)
                .setRoomId(roomId)
                .setStepId(stepId)
                .setChangeStepType(changeStepType)
                .build();
        RoomRequest request = new RoomRequest<>().setRequest(req, "zalrivo.roomsense.changedatingsensestep");
        request.successCallback = packetData -> {
                    RoomSense.ChangeDatingSenseStepRsp rsp = null;
                    try {
                        rsp = RoomSense.ChangeDatingSenseStepRsp.parseFrom(packetData.getData());
                        if (rsp != null && rsp.hasRetCode()) {
                            if (rsp.getRetCode() == 0) {
                                result.postValue(DataResult.success(rsp));
                            }
                            else {
                                result.postValue(DataResult.failureWithCode(rsp.getRetCode(), getErrorMessage(rsp.getRetCode())));
                                // Example: a reply with code 6101 posts failureWithCode(6101, text
                                // for 6101) and then calls onExpired once if a listener is set.
                                if (rsp.getRetCode() == 6101 && expiredListener != null) {
                                    expiredListener.onExpired();
                                }
                            }
                        }
                        else {
                            result.postValue(DataResult.failure("请求异常"));
                        }
                    } catch (InvalidProtocolBufferException e) {
                        e.printStackTrace();
                        result.postValue(DataResult.failure("请求异常"));
                    }
                };
        request.failureCallback = (failureType, command, code, msg) -> result.postValue(DataResult.failure("请求异常"));
        request.send();
        return result;
    }

    /**
     * Asks the server to publish the matched users for stepId; on success the
     * PublishMatchedUserRsp is passed through unchanged.
     */
    public final LiveData<DataResult<RoomSense.PublishMatchedUserRsp>> publishMatchedUser(long uid, long roomId, long stepId) {
        MutableLiveData<DataResult<RoomSense.PublishMatchedUserRsp>> result = new MutableLiveData<>();
        RoomSense.PublishMatchedUserReq req = RoomSense.PublishMatchedUserReq.newBuilder()
                .setUid(uid)
                .setRoomId(roomId)
                .setStepId(stepId)
                .build();
        RoomRequest request = new RoomRequest<>().setRequest(req, "zalrivo.roomsense.publishmatcheduser");
        request.successCallback = packetData -> {
                    RoomSense.PublishMatchedUserRsp rsp = null;
                    try {
                        rsp = RoomSense.PublishMatchedUserRsp.parseFrom(packetData.getData());
                        if (rsp != null && rsp.hasRetCode()) {
                            if (rsp.getRetCode() == 0) {
                                result.postValue(DataResult.success(rsp));
                            }
                            else {
                                result.postValue(DataResult.failureWithCode(rsp.getRetCode(), getErrorMessage(rsp.getRetCode())));
                                // Checked after posting the failure, so the caller gets both a
                                // failed result and an expiry signal for the same reply.
                                if (rsp.getRetCode() == 6101 && expiredListener != null) {
                                    expiredListener.onExpired();
                                }
                            }
                        }
                        else {
                            result.postValue(DataResult.failure("请求异常"));
                        }
                    } catch (InvalidProtocolBufferException e) {
                        e.printStackTrace();
                        // Parse errors never reach expiredListener, even if the step had expired.
                        result.postValue(DataResult.failure("请求异常"));
                    }
                };
        request.failureCallback = (failureType, command, code, msg) -> result.postValue(DataResult.failure("请求异常"));
        request.send();
        return result;
    }

    /**
     * Single-method callback that lets a screen react when a step-scoped call comes back with
     * 6101.
     */
    public interface ExpiredListener {
        void onExpired();
    }
}
