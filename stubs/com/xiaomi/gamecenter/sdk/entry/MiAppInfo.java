// Stand-in for the MiGameCenter SDK's app entry (com.xiaomi.gamecenter.sdk.entry.MiAppInfo, not
// served): the app id and key the app hands to the payment SDK.
package com.xiaomi.gamecenter.sdk.entry;

public class MiAppInfo {
    private String appId;
    private String appKey;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }
}
