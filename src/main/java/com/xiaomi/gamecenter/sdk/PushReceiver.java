/*
 * Push handler contract: canReceive filters by command, receive handles the packet.
 */
package com.xiaomi.gamecenter.sdk;

import com.mi.milink.sdk.aidl.PacketData;

/**
 * Push Receiver
 */
public interface PushReceiver {

    boolean canReceive(String cmd);

    void receive(PacketData packetData);
}
