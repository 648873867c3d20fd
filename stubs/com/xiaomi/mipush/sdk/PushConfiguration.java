// Plain stand-in for the Mi Push SDK (com.xiaomi.mipush.sdk, not served): which vendor channels push may use.
package com.xiaomi.mipush.sdk;

/**
 * Nothing reads these flags: the stub registerPush ignores this configuration and opens no vendor
 * channel.
 */
public class PushConfiguration {
    private boolean cosPush;
    private boolean ftosPush;
    private boolean hmsPush;

    public static class PushConfigurationBuilder {
        private final PushConfiguration configuration = new PushConfiguration();

        public PushConfigurationBuilder openCOSPush(boolean open) {
            configuration.cosPush = open;
            return this;
        }

        public PushConfigurationBuilder openFTOSPush(boolean open) {
            configuration.ftosPush = open;
            return this;
        }

        public PushConfigurationBuilder openHmsPush(boolean open) {
            configuration.hmsPush = open;
            return this;
        }

        public PushConfiguration build() {
            return configuration;
        }
    }
}
