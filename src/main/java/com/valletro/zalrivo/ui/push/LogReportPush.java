/*
 * Push receiver that accepts only the FETCH_LOG command and, when a packet arrives, ignores its
 * contents and calls handleReceived, which subclasses implement.
 */
package com.valletro.zalrivo.ui.push;

import android.text.TextUtils;

import com.zalrivo.model.pb.PushMsg;
import com.mi.milink.sdk.aidl.PacketData;
import com.xiaomi.gamecenter.sdk.PushReceiver;

public abstract class LogReportPush implements PushReceiver {

    @Override
    public boolean canReceive(String pushCmd) {
        return TextUtils.equals(pushCmd, PushMsg.PushCmd.FETCH_LOG.name());
    }

    @Override
    public void receive(PacketData packetData) {
        handleReceived();
    }

    protected abstract void handleReceived();

}
