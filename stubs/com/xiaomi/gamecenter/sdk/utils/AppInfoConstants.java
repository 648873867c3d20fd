// Stand-in for the game-center SDK's app constants (com.xiaomi.gamecenter.sdk.utils, not served):
// the advertising id (oaid), which nothing here fills, so order requests leave it out.
package com.xiaomi.gamecenter.sdk.utils;

public final class AppInfoConstants {
    public static String oaid;

    private AppInfoConstants() {
    }
}
