/*
 * Push receiver for the BECOME_COUPLE command. It parses the packet payload as a
 * BecomeCoupleMessage, logs it and passes it to the subclass's onBecomeCouple through
 * BackgroundExecutor. A packet with no payload, or a payload that fails to parse, is dropped
 * without calling the subclass.
 */
package com.valletro.zalrivo.account.personal.chat.push;

import com.zalrivo.model.pb.PushMsg;
import com.google.protobuf.InvalidProtocolBufferException;
import com.mi.milink.sdk.aidl.PacketData;
import com.xiaomi.gamecenter.sdk.BackgroundExecutor;
import com.xiaomi.gamecenter.sdk.PushReceiver;

import timber.log.Timber;

public abstract class BecomeCouplePush implements PushReceiver {

    @Override
    public boolean canReceive(String command) {
        return PushMsg.PushCmd.BECOME_COUPLE.name().equals(command);
    }

    @Override
    public void receive(PacketData data) {
        if (null == data || null == data.getData()) {
            return;
        }

        try {
            PushMsg.BecomeCoupleMessage message = PushMsg.BecomeCoupleMessage.parseFrom(data.getData());
            // Parsing happens on the receiving thread; only the logging and the callback are
            // queued.
            BackgroundExecutor.getInstance().execute(() -> {
                Timber.i("收到专属关系通知 : %s", message.toString());
                onBecomeCouple(message);
            });
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    public abstract void onBecomeCouple(PushMsg.BecomeCoupleMessage becomeCoupleMessage);
}
