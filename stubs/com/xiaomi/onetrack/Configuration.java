// Plain stand-in for the OneTrack analytics SDK's Configuration (com.xiaomi.onetrack), which no
// registry serves: the builder members the app calls.
package com.xiaomi.onetrack;

/**
 * Nothing here acts on these settings: the stub OneTrack sends no events, whatever the appId,
 * channel, mode or international values say.
 */
public class Configuration {
    public final String appId;
    public final String channel;
    public final boolean international;
    public final OneTrack.Mode mode;

    Configuration(Builder builder) {
        appId = builder.appId;
        channel = builder.channel;
        international = builder.international;
        mode = builder.mode;
    }

    public static class Builder {
        private String appId;
        private String channel;
        private boolean international;
        private OneTrack.Mode mode = OneTrack.Mode.APP;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setInternational(boolean international) {
            this.international = international;
            return this;
        }

        public Builder setMode(OneTrack.Mode mode) {
            this.mode = mode;
            return this;
        }

        public Configuration build() {
            return new Configuration(this);
        }
    }
}
