/*
 * canReceive accepts two commands, and receive acts on UPDATE_USER_ROLE. It parses that push into
 * a UserRoleMessage and hands it to onUserRoleMessage on the BackgroundExecutor.
 */
package com.valletro.zalrivo.chat.room.push;

import android.text.TextUtils;

import com.zalrivo.model.pb.PushMsg;
import com.google.protobuf.InvalidProtocolBufferException;
import com.mi.milink.sdk.aidl.PacketData;
import com.xiaomi.gamecenter.sdk.PushReceiver;
import com.xiaomi.gamecenter.sdk.BackgroundExecutor;

public abstract class RoomMessagePush implements PushReceiver {

    @Override
    public boolean canReceive(String s) {
        if (PushMsg.PushCmd.UPDATE_USER_ROLE.name().equals(s)) {
            return true;
        }
        if (TextUtils.equals(PushMsg.PushCmd.USER_PICTURE_MESSAGE.name(), s)) {
            return true;
        }
        return false;
    }

    @Override
    public void receive(PacketData data) {
        // A null packet or payload returns early, and a payload that fails to parse is printed
        // with no task queued.
        if (data == null || data.getData() == null) {
            return;
        }

        if (PushMsg.PushCmd.UPDATE_USER_ROLE.name().equals(data.getCommand())) {
            try {
                final PushMsg.UserRoleMessage msg = PushMsg.UserRoleMessage.parseFrom(data.getData());
                BackgroundExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        dispatchUserRoleMessage(msg);
                    }
                });
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }
    }

    private void dispatchUserRoleMessage(PushMsg.UserRoleMessage msg) {
        if (msg != null) {
            onUserRoleMessage(msg);
        }
    }

    /**
     * Runs on the executor thread and is never called with a null message.
     */
    public abstract void onUserRoleMessage(PushMsg.UserRoleMessage msg);

}
