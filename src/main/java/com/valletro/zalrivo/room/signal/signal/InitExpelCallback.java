/*
 * Handles the server reply to a request that removes a user from a seat. The payload is parsed as
 * an InitExpelRsp, and each outcome is posted to the owning RoomSignal's main-looper handler, so
 * reporting runs on the main thread. A zero return code only logs, because the posted success step
 * does nothing. A non-zero code, a parse error or a transport failure each end in onActionFailed
 * with ActionType.EXPEL_SEAT; the three cases differ only in message and error code.
 */
package com.valletro.zalrivo.room.signal.signal;

import com.zalrivo.model.pb.Seat;
import com.google.protobuf.InvalidProtocolBufferException;
import com.mi.milink.sdk.aidl.PacketData;
import com.mi.milink.sdk.session.common.ResponseListener;
import com.valletro.zalrivo.common.utils.LogInfo;
import com.valletro.zalrivo.room.signal.R;
import com.valletro.zalrivo.room.signal.action.ActionType;

public final class InitExpelCallback implements ResponseListener {
    /**
     * uid, targetUid, roomId and positionId are only written into log lines; none of them changes
     * the outcome.
     */
    final long uid;
    final long targetUid;
    final long roomId;
    final long positionId;
    final RoomSignal signal;

    public InitExpelCallback(RoomSignal signal, long uid, long targetUid, long roomId, long positionId) {

        this.signal = signal;
        this.uid = uid;
        this.targetUid =targetUid;
        this.roomId = roomId;
        this.positionId =positionId;
    }

    @Override
    public final void onDataSendSuccess(int i, PacketData packetData) {
        try {
            Seat.InitExpelRsp rsp = Seat.InitExpelRsp.parseFrom(packetData.getData());
            if (rsp != null && rsp.getRetCode() == 0) {
                LogInfo.log("驱逐下座成功 uid = " + uid + " targetId= " + targetUid + " roomId= " + roomId + " positionId= " + positionId);
                signal.handler.post(() -> onExpelSucceeded());
            } else {
                LogInfo.log("驱逐下麦失败 targetUid: " + targetUid);
                String message = null;
                if(rsp != null) {
                    // Known codes get a fixed text from getErrorMessage. Unknown codes give null
                    // and fall back to the init_expel_failure resource: code 4050 keeps its mapped
                    // text, while code 1 gets the resource.
                    message = RoomSignal.getErrorMessage(rsp.getRetCode());
                }
                String msg = message;
                if (msg == null) msg = RoomSignal.getString2(R.string.init_expel_failure);
                // Copied into a final local so the posted lambda can capture it.
                String message1 = msg;
                signal.handler.post(()->onExpelFailed(message1,rsp));
            }
        } catch (InvalidProtocolBufferException e1) {
            e1.printStackTrace();
            LogInfo.log("驱逐下麦失败 解析失败 targetUid: " + targetUid);
            // A parse failure has no server code, so onExpelParseFailed reports -1 as the error
            // code.
            signal.handler.post(()-> onExpelParseFailed());
        }
    }

    private void onExpelSucceeded() {
        // 成功时无需额外处理
    }

    private void onExpelFailed(String msg, Seat.InitExpelRsp rsp) {
        signal.onActionFailed(ActionType.EXPEL_SEAT,msg,rsp.getRetCode());
    }

    private void onExpelParseFailed() {
        signal.onActionFailed(ActionType.EXPEL_SEAT,RoomSignal.getString2(R.string.init_expel_failure),-1);
    }

    @Override
    public final void onDataSendFailed(int i, String s) {
        LogInfo.log("驱逐下麦失败 targetUid: " + targetUid + " i: " + i + " s: " + s);
        // The transport's code i is passed through as errCode.
        signal.handler.post(()->onExpelSendFailed(i));
    }

    private void onExpelSendFailed(int i) {
        signal.onActionFailed(ActionType.EXPEL_SEAT,RoomSignal.getString2(R.string.init_expel_failure),i);
    }
}
