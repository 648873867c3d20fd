/*
 * Receives push packets for the dispatch-order-create command, decodes their bytes as a dispatch
 * order message and passes it to a subclass hook; decoding failures are only logged.
 */
package com.valletro.zalrivo.im.pushcallback;

import com.zalrivo.model.pb.PushMsg;
import com.mi.milink.sdk.aidl.PacketData;
import kotlin.jvm.internal.Intrinsics;
import com.xiaomi.gamecenter.sdk.PushReceiver;

import timber.log.Timber;

public abstract class OrderCenterEndPushCallback implements PushReceiver {
    @Override
    public boolean canReceive(String str) {
        // Intrinsics.areEqual tolerates null, so a null command yields false instead of throwing.
        return Intrinsics.areEqual(str, PushMsg.PushCmd.DISPATCH_ORDER_CREATE_MESSAGE.name());
    }

    public abstract void onDispatchOrderMessage(PushMsg.DispatchOrderMessage dispatchOrderMessage);

    @Override
    public void receive(PacketData packetData) {
        if (packetData != null) {
            byte[] data = packetData.getData();
            if (data != null) {
                try {
                    PushMsg.DispatchOrderMessage dispatchOrderMessage = PushMsg.DispatchOrderMessage.parseFrom(data);
                    if (dispatchOrderMessage != null) {
                        onDispatchOrderMessage(dispatchOrderMessage);
                    }
                } catch (Exception e) {
                    // The try also wraps the hook call, so an exception thrown by a subclass is
                    // caught and logged here too.
                    Timber.d("OrderCenterEndPushCallback receive parse error:%s", e.toString());
                }
            }
        }
    }
}
