// Replacement for the MiLink SDK (com.mi.milink.sdk, not served): the callback of an async send.
package com.mi.milink.sdk.client;

import com.mi.milink.sdk.aidl.PacketData;

public interface SendPacketListener {
    void onResponse(PacketData packetData);

    void onFailed(int errorCode, String errorMsg);
}
