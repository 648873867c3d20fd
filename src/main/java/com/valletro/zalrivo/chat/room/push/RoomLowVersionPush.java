/*
 * Turns an UPGRADE_VERSION push into an onUpgradeVersion call on the BackgroundExecutor, leaving
 * the response to the subclass.
 */
package com.valletro.zalrivo.chat.room.push;

import android.text.TextUtils;

import com.zalrivo.model.pb.PushMsg;
import com.mi.milink.sdk.aidl.PacketData;
import com.xiaomi.gamecenter.sdk.PushReceiver;
import com.xiaomi.gamecenter.sdk.BackgroundExecutor;

public abstract class RoomLowVersionPush implements PushReceiver {

    @Override
    public boolean canReceive(String s) {
        if (TextUtils.equals(s, PushMsg.PushCmd.UPGRADE_VERSION.name())){
            return true;
        }
        return false;
    }

    @Override
    public void receive(PacketData data) {
        // The payload is never parsed, but a packet with null data is still dropped before its
        // command is checked.
        if (data == null || data.getData() == null) {
            return;
        }
        if (PushMsg.PushCmd.UPGRADE_VERSION.name().equals(data.getCommand())) {
            BackgroundExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    dispatchUpgradeVersion();
                }
            });
        }
    }

    private void dispatchUpgradeVersion() {
        onUpgradeVersion();
    }

    /**
     * Takes no arguments, since nothing from the packet is passed on.
     */
    public abstract void onUpgradeVersion();

}
