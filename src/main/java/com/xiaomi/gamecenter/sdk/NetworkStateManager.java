package com.xiaomi.gamecenter.sdk;

import androidx.lifecycle.LiveData;

/**
 * The network state a room screen follows (0: no network, 2: connected): the state the app's
 * connectivity receiver keeps.
 */
public final class NetworkStateManager {
    public LiveData<Integer> getNetworkState() {
        return BroadcastReceivers.INSTANCE.getConnectivityChangeReceiver().connectivityState;
    }

    public static final class Holder {
        private static final NetworkStateManager INSTANCE = new NetworkStateManager();

        public static NetworkStateManager getInstance() {
            return INSTANCE;
        }
    }
}
