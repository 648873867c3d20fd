// Replacement for the MiLink SDK (com.mi.milink.sdk, not served): the callback of an async send.
package com.mi.milink.sdk.session.common;

import com.mi.milink.sdk.aidl.PacketData;

public interface ResponseListener {
    void onDataSendSuccess(int code, PacketData packetData);

    void onDataSendFailed(int code, String message);
}
