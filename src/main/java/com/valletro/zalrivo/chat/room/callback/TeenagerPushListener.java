/*
 * Accepts only pushes whose command equals the TEENAGE_CLOSE name. It passes just the command
 * string to the subclass hook, which runs through BackgroundExecutor rather than inline on the
 * receiving call; receive is final, so every subclass keeps that hand-off.
 */
package com.valletro.zalrivo.chat.room.callback;

import android.text.TextUtils;

import com.zalrivo.model.pb.PushMsg;
import com.mi.milink.sdk.aidl.PacketData;
import com.xiaomi.gamecenter.sdk.BackgroundExecutor;
import com.xiaomi.gamecenter.sdk.PushReceiver;

public abstract class TeenagerPushListener implements PushReceiver {
    @Override
    public boolean canReceive(String command) {
        return TextUtils.equals(PushMsg.PushCmd.TEENAGE_CLOSE.name(), command);
    }

    @Override
    public final void receive(PacketData data) {
        BackgroundExecutor.getInstance().execute(() -> {
            onReceivedPush(data.getCommand());
        });
    }

    public abstract void onReceivedPush(String command);
}
