/*
 * Handles the reply to a user command such as KICKOUT or BAN aimed at targetUid, and passes
 * exactly one failure case on to the RoomSignal. When the reply code is 5008 and the command is
 * KICKOUT or BAN, an ActionType.FAILED_NOBILITY failure is posted to the signal's main-looper
 * handler with a command-specific string resource and the server code. A null packet is ignored;
 * success, other codes, parse errors and send failures are only logged.
 */
package com.valletro.zalrivo.room.signal.signal;

import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.Room;
import com.google.protobuf.InvalidProtocolBufferException;
import com.mi.milink.sdk.aidl.PacketData;
import com.mi.milink.sdk.session.common.ResponseListener;
import com.valletro.zalrivo.common.utils.LogInfo;
import com.valletro.zalrivo.room.signal.R;
import com.valletro.zalrivo.room.signal.action.ActionType;

public final class UserCommandResponseListener implements ResponseListener {
    /**
     * targetUid and command feed the log lines, and command also picks which rejection message is
     * reported.
     */
    final long targetUid;
    final Constant.RoomUserCommand command;
    final RoomSignal signal;

    public UserCommandResponseListener(RoomSignal signal,long targetUid, Constant.RoomUserCommand command) {
        this.signal = signal;

        this.targetUid = targetUid;
        this.command = command;
    }

    @Override

    public final void onDataSendSuccess(int i, PacketData packetData) {
        if (packetData != null) {
            try {
                Room.SendUserCommandRsp rsp = Room.SendUserCommandRsp.parseFrom(packetData.getData());
                if (rsp != null && rsp.getRetCode() == 0) {
                    LogInfo.log("给用户设置成功 targetUid: " + targetUid + " type : " + command);
                } else if (rsp != null) {
                    LogInfo.log("给用户设置失败 targetUid: " + targetUid + " type : " + command + " " + rsp.getMsg() + " retCode : "+ rsp.getRetCode());
                    // Code 5008 with any command other than KICKOUT or BAN is only logged.
                    if(rsp.getRetCode() == 5008) {
                        if (command == Constant.RoomUserCommand.KICKOUT) {
                            signal.handler.post(() -> onKickoutRejected(rsp));
                        } else if (command == Constant.RoomUserCommand.BAN) {
                            signal.handler.post(() -> onBanRejected(rsp));
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
                LogInfo.log("给用户设置失败 解析失败 ");
            }
        }
    }

    private void onKickoutRejected(Room.SendUserCommandRsp rsp) {
        signal.onActionFailed(ActionType.FAILED_NOBILITY,RoomSignal.getString2(R.string.nobility_not_forbiddent_kick),rsp.getRetCode());
    }

    private void onBanRejected(Room.SendUserCommandRsp rsp) {
        signal.onActionFailed(ActionType.FAILED_NOBILITY,RoomSignal.getString2(R.string.nobility_not_forbiddent_word),rsp.getRetCode());
    }

    @Override
    public final void onDataSendFailed(int i, String s) {
        // Send failures are never forwarded to the signal.
        LogInfo.log("给用户设置失败： i= " + i + " s: " + s);

    }
}
