// Replacement for the MiLink SDK (com.mi.milink.sdk, not served): link events for the app.
package com.mi.milink.sdk.client;

public interface IEventListener {
    void onEventGetServiceToken();

    void onEventServiceTokenExpired();

    void onEventShouldCheckUpdate();

    void onEventInvalidPacket();

    void onEventKickedByServer(int type, long time, String message);
}
