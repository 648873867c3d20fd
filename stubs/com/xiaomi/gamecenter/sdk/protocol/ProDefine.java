// Stand-in for the game-center SDK's service addresses (com.xiaomi.gamecenter.sdk.protocol.ProDefine,
// not served). The SDK's account and order services are not rebuilt and their addresses are not in
// the tree: both point at this machine, and no request is sent to them (MilinkBaseRequest).
package com.xiaomi.gamecenter.sdk.protocol;

public final class ProDefine {
    public static final String MILINK_OVERSEA_ACCOUNT_URL = "http://127.0.0.1/account";
    public static final String MILINK_OVERSEA_ORDER_URL = "http://127.0.0.1/order";

    private ProDefine() {
    }
}
