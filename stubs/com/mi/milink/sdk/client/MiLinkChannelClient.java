// Replacement for the MiLink SDK (com.mi.milink.sdk, not served): the channel-mode client of the link.
package com.mi.milink.sdk.client;

import com.mi.milink.sdk.aidl.PacketData;
import com.mi.milink.sdk.session.common.ResponseListener;

public class MiLinkChannelClient {
    private MiLinkObserver observer;
    private int logLevel;

    public void setMilinkStateObserver(MiLinkObserver observer) {
        this.observer = observer;
    }

    public void setEventListener(IEventListener listener) {
        MiLinkClient.setEventListener(listener);
    }

    public void setPacketListener(IPacketListener listener) {
        MiLinkClient.setPacketListener(listener);
    }

    /** Opens the channel: the observer learns that the service is connected and logged in. */
    public void initUseChannelMode() {
        if (observer != null) {
            observer.onServiceConnected(System.currentTimeMillis());
            observer.onLoginStateUpdate(2);
        }
    }

    public void setMiLinkLogLevel(int level) {
        logLevel = level;
    }

    public PacketData sendDataBySimpleChannel(PacketData packet, int timeout) {
        return MiLinkClient.sendSync(packet, timeout);
    }

    public void sendAsyncWithResponse(PacketData packet, int timeout, ResponseListener listener) {
        MiLinkClient.sendAsync(packet, timeout, listener);
    }

    public void logoff() {
        MiLinkClient.logoff();
        if (observer != null) {
            observer.onLoginStateUpdate(0);
        }
    }
}
