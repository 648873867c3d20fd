/*
 * Receives a push packet, parses its bytes as a star-mate stage message and hands the result to a
 * subclass hook. canReceive selects this receiver by command name. receive parses on the caller's
 * thread, then submits the hook call to BackgroundExecutor.
 */
package com.valletro.zalrivo.account.personal.chat.push;

import com.zalrivo.model.pb.PushMsg;
import com.zalrivo.model.pb.UserMate;
import com.google.protobuf.InvalidProtocolBufferException;
import com.mi.milink.sdk.aidl.PacketData;
import com.xiaomi.gamecenter.sdk.BackgroundExecutor;
import com.xiaomi.gamecenter.sdk.PushReceiver;

import timber.log.Timber;

public abstract class StarMateLevelUpPush implements PushReceiver {

    @Override
    public boolean canReceive(String cmd) {
        // The command is compared against the enum constant's name, so a null cmd gives false.
        return PushMsg.PushCmd.STAR_MATE_LEVEL_UP.name().equals(cmd);
    }


    @Override
    public void receive(PacketData data) {
        if (data != null && data.getData() != null) {
            try {
                // A malformed payload throws here and is only printed, so the hook is not called
                // for it.
                UserMate.StarMateStageInfo info = UserMate.StarMateStageInfo.parseFrom(data.getData());
                BackgroundExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        Timber.i("收到满心升级通知 : %s", info.toString());
                        StarMateLevelUpPush.this.onStarMateLevelUp(info);
                    }
                });
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * Subclasses get each successfully parsed info object here, from the Runnable that receive
     * submits.
     */
    public abstract void onStarMateLevelUp(UserMate.StarMateStageInfo info);
}
