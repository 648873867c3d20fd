// Replacement for the MiLink SDK (com.mi.milink.sdk, not served): one server address of the app's config.
package com.mi.milink.sdk.session.common;

public class ServerProfile {
    public final String serverIP;
    public final int serverPort;
    public final int protocol;
    public final int serverType;

    public ServerProfile(String serverIP, int serverPort, int protocol, int serverType) {
        this.serverIP = serverIP;
        this.serverPort = serverPort;
        this.protocol = protocol;
        this.serverType = serverType;
    }
}
