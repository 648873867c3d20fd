// Stand-in for the game-center SDK's app entry (com.xiaomi.gamecenter.sdk.entry.MiAppEntry, not
// served): the app info the SDK's sign-in works for; its new app id is the app info's id.
package com.xiaomi.gamecenter.sdk.entry;

public class MiAppEntry {
    private final MiAppInfo appInfo;

    public MiAppEntry(MiAppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public String getNewAppId() {
        return appInfo == null ? null : appInfo.getAppId();
    }
}
