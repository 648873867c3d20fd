// Stand-in for the game-center SDK's network helper (com.xiaomi.gamecenter.sdk.utils.NetworkUtils,
// not served): the called member only, the system's HTTP user agent.
package com.xiaomi.gamecenter.sdk.utils;

public final class NetworkUtils {
    private NetworkUtils() {
    }

    public static String getUserAgent() {
        String agent = System.getProperty("http.agent");
        return agent == null ? "" : agent;
    }
}
