/*
 * Fetches a room's mode step info and maps room-mode error codes to Chinese prompt text.
 * getRoomModeStepInfo builds the request, subscribes through RxUtil and returns its
 * ExternalLiveData at once. The reply arrives later as one of three results: success holding only
 * the step info, a failure with its code, or a fixed network-error message. RoomModeInfoCallback
 * and RoomOperationCallback also call getModeErrorMessage, through getCustomMessage.
 */
package com.valletro.zalrivo.chat.room.presenter;

import androidx.lifecycle.ExternalLiveData;
import androidx.lifecycle.LiveData;

import com.zalrivo.model.pb.RoomMode;
import com.valletro.zalrivo.common.base.rxjava.NetObservable;
import com.valletro.zalrivo.common.base.rxjava.RxUtil;
import com.valletro.zalrivo.common.base.rxjava.SimpleNetObserver;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;

public class NewMicRoomModel extends BaseRoomModel {

    /**
     * 获取房间模式步骤信息
     */
    public final LiveData<DataResult<RoomMode.ModeStepInfo>> getRoomModeStepInfo(long uid, long roomId) {
        // A new LiveData is made on each call, so each caller observes only its own request.
        ExternalLiveData<DataResult<RoomMode.ModeStepInfo>> liveData = new ExternalLiveData<>();

        RoomMode.GetRoomModeStepInfoReq req = RoomMode.GetRoomModeStepInfoReq.newBuilder()
                .setRoomId(roomId)
                .setUid(uid)
                .build();
        RxUtil.subscribe(
                NetObservable.create(req, "zalrivo.roommode.getroommodestepinfo",
                        RoomMode.GetRoomModeStepInfoRsp.parser()),
                new SimpleNetObserver<RoomMode.GetRoomModeStepInfoRsp>() {
                    @Override
                    public int extractCode(RoomMode.GetRoomModeStepInfoRsp data) {
                        return data.getRetCode();
                    }

                    @Override
                    public void onSuccess(RoomMode.GetRoomModeStepInfoRsp data) {
                        // Publishes only the nested step info, not the whole reply.
                        liveData.setValue(DataResult.success(data.getStepInfo()));
                    }

                    @Override
                    public String getCustomMessage(int retCode) {
                        // Supplies code-specific text for failures; getModeErrorMessage gives null
                        // for codes it does not list.
                        return NewMicRoomModel.this.getModeErrorMessage(retCode);
                    }

                    @Override
                    public void onFailure(int retCode, String error) {
                        liveData.setValue(DataResult.failureWithCode(retCode, error));
                    }

                    @Override
                    public void onException(Throwable e) {
                        liveData.setValue(DataResult.failure("网络异常"));
                    }
                });

        return liveData;
    }

    /**
     * 房间模式接口错误码对应的提示文案，未知错误码返回 null
     */
    String getModeErrorMessage(int code) {
        // 12011 is a rejected application that can be resent after a countdown. 12012 is a
        // duplicate of an application still waiting for confirmation.
        if (code == 12011) {
            return "您的申请已被驳回，倒计时结束可再次申请";
        }
        if (code == 12012) {
            return "申请重复，已有一个申请正在等待被确认";
        }
        // Several codes share this "operation no longer valid" text.
        String invalidOperation = "操作失效";
        switch (code) {
            case 12000:
                return "PK模式暂时关闭";
            case 12001:
                return "没有pk房操作权限";
            case 12002:
            case 12003:
                return invalidOperation;
            // 12004 tells the user that a PK cannot be cancelled with three minutes left.
            case 12004:
                return "PK时间剩余3分钟，不可取消PK";
            case 12005:
            case 12006:
            case 120007:
            case 120008:
            case 120009:
            case 120010:
                return invalidOperation;
            // Any unlisted code, including 0, yields null.
            default:
                return null;
        }
    }

}
