// Replacement for the MiLink SDK (com.mi.milink.sdk, not served): what the app tells the link about itself.
package com.mi.milink.sdk.data;

import com.mi.milink.sdk.config.IIpInfoManager;

public class ClientAppInfo {
    public final int appId;
    public String appName;
    public String packageName;
    public String releaseChannel;
    public String versionName;
    public int versionCode;
    public int linkMode;
    public IIpInfoManager.AppIpConfig ipConfig;

    private ClientAppInfo(int appId) {
        this.appId = appId;
    }

    public static class Builder {
        private final ClientAppInfo info;

        public Builder(int appId) {
            info = new ClientAppInfo(appId);
        }

        public Builder setAppName(String appName) {
            info.appName = appName;
            return this;
        }

        public Builder setPackageName(String packageName) {
            info.packageName = packageName;
            return this;
        }

        public Builder setIPConfig(IIpInfoManager.AppIpConfig ipConfig) {
            info.ipConfig = ipConfig;
            return this;
        }

        public Builder setReleaseChannel(String releaseChannel) {
            info.releaseChannel = releaseChannel;
            return this;
        }

        public Builder setVersionName(String versionName) {
            info.versionName = versionName;
            return this;
        }

        public Builder setVersionCode(int versionCode) {
            info.versionCode = versionCode;
            return this;
        }

        public Builder setLinkMode(int linkMode) {
            info.linkMode = linkMode;
            return this;
        }

        public ClientAppInfo build() {
            return info;
        }
    }
}
