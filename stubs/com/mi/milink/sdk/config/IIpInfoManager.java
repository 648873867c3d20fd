// Replacement for the MiLink SDK (com.mi.milink.sdk, not served): the server addresses the app configures.
package com.mi.milink.sdk.config;

import com.mi.milink.sdk.session.common.ServerProfile;

public interface IIpInfoManager {
    class AppIpConfig {
        public final String domain;
        public final ServerProfile[] optimumServers;
        public final ServerProfile[] backupServers;

        public AppIpConfig(String domain, ServerProfile[] optimumServers, ServerProfile[] backupServers) {
            this.domain = domain;
            this.optimumServers = optimumServers;
            this.backupServers = backupServers;
        }
    }
}
