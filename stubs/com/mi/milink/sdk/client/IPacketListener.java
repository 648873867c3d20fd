// Replacement for the MiLink SDK (com.mi.milink.sdk, not served): packets the server pushes.
package com.mi.milink.sdk.client;

import com.mi.milink.sdk.aidl.PacketData;

import java.util.ArrayList;

public interface IPacketListener {
    void onReceive(ArrayList<PacketData> packets);
}
