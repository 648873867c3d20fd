package com.xiaomi.gamecenter.sdk;

import com.mi.milink.sdk.aidl.PacketData;

/**
 * The push-command side of the message service: the handlers its push commands go to.
 */
public final class PushCommandDispatcher {
    /** A handler for the push commands it accepts; handlePacket answers whether it consumed one. */
    public interface CommandListener {
        boolean isAccepted(PacketData data);

        boolean handlePacket(PacketData packetData);
    }

    private PushCommandDispatcher() {
    }
}
